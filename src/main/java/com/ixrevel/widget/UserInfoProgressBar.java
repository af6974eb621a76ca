/*
 * Horizontal progress bar drawn as two rounded rectangles. The first is a full-size background in
 * defaultColor; on top of it is a bar from the left edge in progressColor, whose width is the view
 * width times progress. Each setter stores its value and calls invalidate so the next onDraw uses
 * it. A single antialiased Paint is recolored for each rectangle.
 */
package com.ixrevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class UserInfoProgressBar extends View {
    public int defaultColor = 0xffffffff;
    public int progressColor = Color.parseColor("#933D00");
    public float progress = 0.0f;
    public float cornerRadius = 18f;
    public Paint paint;

    public UserInfoProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();

        // 绘制背景圆角
        paint.setColor(defaultColor);
        RectF backgroundRect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);

        // 绘制进度圆角
        paint.setColor(progressColor);
        // setProgress keeps progress within 0 to 1; for example, a width of 300 and progress of
        // 0.4 give a bar 120 pixels wide.
        float progressWidth = width * progress;
        RectF progressRect = new RectF(0, 0, progressWidth, height);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setDefaultColor(int color) {
        this.defaultColor = color;
        invalidate();
    }

    /**
     * Out-of-range input is clamped rather than rejected: -0.2 becomes 0 and 1.5 becomes 1.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > 1) {
            this.progress = 1;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public UserInfoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public UserInfoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
