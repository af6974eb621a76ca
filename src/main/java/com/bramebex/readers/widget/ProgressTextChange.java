/*
 * Draws the progress percentage as text on top of a progress bar, and repaints in white the part
 * of the text that lies over the filled area. onDraw picks a drawing mode from the integer state
 * set by setState. drawProgressText sets the paint colour, formats the text, places it centred or
 * offset, then composites a white overlay through an offscreen bitmap. The paint and its SRC_IN
 * transfer mode are created once in the constructor and shared by every draw.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import java.text.DecimalFormat;

public class ProgressTextChange extends ProgressBar {
    /**
     * The initial state 102 draws the percentage with the white overlay.
     */
    public int state = 102;
    /**
     * Offset in dp passed to computeTextX; at 0 the text lands exactly in the centre.
     */
    public int offset = 0;
    public Paint paint;
    public PorterDuffXfermode xfermode;

    public ProgressTextChange(Context context) {
        this(context, null);
    }

    public ProgressTextChange(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTextChange(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProgressTextChange(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initPaint();
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final void drawProgressText(Canvas canvas, int state, boolean isCentre) {
        this.applyColorForState(state);
        String text = this.formatText(state);

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        if (isCentre) {
            // drawText takes the left end of the baseline, so subtracting the bounds' centre from
            // the view centre puts the text's visual centre at the view centre.
            canvas.drawText(text, (this.getWidth() / 2) - rect.centerX(),
                    (this.getHeight() / 2) - rect.centerY(), this.paint);
        } else {
            // Non-centred text goes through computeTextX; with offset 0 that returns
            // rect.centerX(), so the x position matches the centred case.
            float textX = (this.getWidth() / 2) - computeTextX(rect.centerX(), offset, true);
            float textY = (this.getHeight() / 2) - rect.centerY();
            canvas.drawText(text, textX, textY, this.paint);

            // state 101 draws the plain text without the progress overlay
            if (state == 101) {
                return;
            }
            // redraw the text clipped to the progress area in white
            Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas(bitmap);
            newCanvas.drawText(text, textX, textY, this.paint);

            // With SRC_IN the white rectangle survives only where the bitmap already has text, so
            // text over the filled part turns white and the rest keeps its colour.
            this.paint.setXfermode(this.xfermode);
            this.paint.setColor(Color.WHITE);

            // The width scales with progress in integer arithmetic: a 300 px view at progress 40
            // of max 100 gives 300*40/100 = 120 px.
            newCanvas.drawRoundRect(new RectF(0, 0, this.getWidth() * this.getProgress() / this.getMax(),
                    this.getHeight()), 16, 16, this.paint);
            canvas.drawBitmap(bitmap, 0, 0, null);

            // Reset so later draws with the shared paint are normal; the white colour left on the
            // paint is replaced by applyColorForState at the start of the next draw.
            this.paint.setXfermode(null);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }


        }
    }

    /**
     * Example: offset 4 at density 2 gives dpToPx 8; with centerX 50 the distance is 108, so
     * absolute returns 54 - 4 = 50 and non-absolute returns 54.
     */
    public final float computeTextX(float centerX, int offset, boolean absolute) {
        float distance = dpToPx(offset) + 2 * centerX;
        if (absolute) {
            return distance / 2 - offset;
        }
        return distance / 2;
    }

    /**
     * States 101 to 103 give a whole-number percent, so progress 37 gives "37%"; any other state
     * gives an empty string and draws no text.
     */
    public final String formatText(int state) {
        String text = "";
        switch (state) {
            case 101:
            case 102:
            case 103:
                text = new DecimalFormat("#0").format(this.getProgress()) + "%";
                break;
        }
        return text;
    }

    public final void initPaint() {
        this.setIndeterminate(false);
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setTextAlign(Paint.Align.LEFT);
        // The size is in raw pixels and is not scaled by screen density.
        this.paint.setTextSize(24);
        this.paint.setTypeface(Typeface.MONOSPACE);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public final void applyColorForState(int state) {
        switch (state) {
            case 101:
            case 102:
            case 103:
                this.paint.setColor(Color.parseColor("#FFB656"));
                break;
            // State 104 and unknown states also set progress to 0 each time they are drawn.
            case 104:
                this.setProgress(0);
                this.paint.setColor(Color.parseColor("#FFB656"));
                break;
            default:
                this.setProgress(0);
                this.paint.setColor(Color.parseColor("#FFB656"));
                break;

        }
    }

    @Override

    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Unknown states draw like 101: plain text with no overlay.
        switch (this.state) {
            case 101:
                this.drawProgressText(canvas, 101, false);
                break;
            case 102:
                this.drawProgressText(canvas, 102, false);
                break;
            case 103:
                this.drawProgressText(canvas, 103, false);
                break;
            // 104 is the only centred mode.
            case 104:
                this.drawProgressText(canvas, 104, true);
                break;
            default:
                this.drawProgressText(canvas, 101, false);
                break;

        }
    }

    /**
     * Synchronized like onDraw; invalidate schedules a redraw in the new mode.
     */
    public synchronized void setState(int state) {
        this.state = state;
        this.invalidate();
    }
}
