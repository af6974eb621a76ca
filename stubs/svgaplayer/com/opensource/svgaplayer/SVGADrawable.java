// Stand-in for SVGAPlayer 2.6's SVGADrawable (com.opensource.svgaplayer): draws the current frame of an
// animation. The placeholder has no artwork: it draws a disc whose filled sector grows with the frame.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class SVGADrawable extends Drawable {

    private static final int BACK_COLOR = 0x663F51B5;
    private static final int FRONT_COLOR = 0xFFFFC107;

    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int currentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    void setCurrentFrame(int frame) {
        if (currentFrame != frame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        float size = Math.min(getBounds().width(), getBounds().height());
        oval.set(getBounds().exactCenterX() - size / 2, getBounds().exactCenterY() - size / 2,
                getBounds().exactCenterX() + size / 2, getBounds().exactCenterY() + size / 2);
        paint.setColor(BACK_COLOR);
        canvas.drawOval(oval, paint);
        paint.setColor(FRONT_COLOR);
        // SVGAPlayer's drawable renders the entity's sprites here; this sweeps clockwise from the
        // top by (frame + 1) / frames of a turn: frame 4 of 10 fills 180 degrees.
        canvas.drawArc(oval, -90, 360f * (currentFrame + 1) / videoItem.getFrames(), true, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
