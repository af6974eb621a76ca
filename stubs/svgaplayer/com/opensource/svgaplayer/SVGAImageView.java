// Stand-in for SVGAPlayer 2.6's SVGAImageView (com.opensource.svgaplayer), written from this project's
// callers: an ImageView that plays the SVGADrawable it is given (set directly or by Glide) frame by frame
// on its own handler, `loops` times (0: forever), reporting to its SVGACallback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops;
    private SVGACallback callback;
    private boolean playing;
    private int frame;
    private int loopsPlayed;
    private final Runnable tick = this::nextFrame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * An SVGADrawable starts playing as soon as it is set; any other drawable stops the playing one.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof SVGADrawable) {
            startAnimation();
        } else {
            stop();
        }
    }

    /**
     * Plays the SVGADrawable from its first frame.
     */
    public void startAnimation() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        removeCallbacks(tick);
        playing = true;
        frame = 0;
        loopsPlayed = 0;
        showFrame(drawable);
    }

    /**
     * Stops at the current frame.
     */
    public void pauseAnimation() {
        if (playing) {
            stop();
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    /**
     * Stops and shows nothing.
     */
    public void clear() {
        stop();
        super.setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    private void stop() {
        playing = false;
        removeCallbacks(tick);
    }

    private void nextFrame() {
        SVGADrawable drawable = svgaDrawable();
        if (!playing || drawable == null) {
            return;
        }
        frame++;
        if (frame >= drawable.getVideoItem().getFrames()) {
            loopsPlayed++;
            if (loops > 0 && loopsPlayed >= loops) {
                playing = false;
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            frame = 0;
            if (callback != null) {
                callback.onRepeat();
            }
        }
        showFrame(drawable);
    }

    private void showFrame(SVGADrawable drawable) {
        SVGAVideoEntity video = drawable.getVideoItem();
        drawable.setCurrentFrame(frame);
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) video.getFrames());
        }
        postDelayed(tick, 1000L / video.getFPS());
    }
}
