/*
 * Ring-shaped progress control the user fills by dragging a finger clockwise from the top, with
 * touch angle mapped to a 0–100 value. onDraw paints a track, a progress arc, an icon at the arc's
 * end when one is set, and centre text. Releasing before 100 animates the value back to 0 over one
 * second on a shared Handler; at 100 it stays filled and further drags are ignored. The Handler
 * queue is cleared on touch down, at each new animation and on detach, so at most one animation
 * loop runs.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bramebex.readers.R;

public class CircularProgressView extends View {
    public Paint trackPaint;
    public Paint progressPaint;
    public Paint textPaint;
    public RectF arcRect;

    public int trackColor = Color.parseColor("#F5EEE4");
    public int progressColor = Color.parseColor("#FFB656");
    public String centerText = "画一圈";
    public int textColor = Color.parseColor("#666666");
    public float textSize = 12f;

    public int progress = 0;
    public Bitmap iconBitmap;
    public Handler handler = new Handler();
    public boolean dragging = false;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public final void initAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        // Styleable indices: 0 icon resource, 1 centre text, 2 text colour, 3 text size in pixels;
        // each absent one keeps the field default, and -1 marks no icon.
        textColor = ta.getColor(2, textColor);
        textSize = ta.getDimension(3, textSize);
        String text = ta.getString(1);
        if (text != null) {
            centerText = text;
        }

        int iconRes = ta.getResourceId(0, -1);
        if (iconRes != -1) {
            iconBitmap = BitmapFactory.decodeResource(getResources(), iconRes);
        }

        ta.recycle();

        // 初始化画笔
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(40f);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(40f);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        arcRect = new RectF();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    public void animateProgress(float targetProgress, long duration) {
        handler.removeCallbacksAndMessages(null);
        final float startProgress = this.progress;
        final long startTime = System.currentTimeMillis();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = System.currentTimeMillis() - startTime;
                // t is the elapsed fraction clamped to 1, giving linear interpolation: from 60
                // toward 0 over 1000 ms, a frame at 250 ms gives t = 0.25 and progress 45.
                float t = Math.min(1f, (float) elapsed / duration);
                float newProgress = startProgress + (targetProgress - startProgress) * t;

                setProgress(Math.round(newProgress));

                if (t < 1f) {
                    // Frames are about 16 ms apart; the loop stops once t reaches 1, after the
                    // final value has been set.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    public final float angleFromTouch(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        // atan2 measures clockwise from 3 o'clock because screen y grows downward; adding 90 moves
        // zero to 12 o'clock. Straight right gives 90, straight up 0, up-left gives -45, wrapped
        // to 315.
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90;
        return (float) (angle < 0 ? angle + 360 : angle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景圆环
        canvas.drawArc(arcRect, -90, 360, false, trackPaint);

        // 绘制进度圆环
        float sweepAngle = 360f * (progress / 100f);
        // Both arcs start at -90 degrees, 12 o'clock; progress 25 sweeps 90 degrees.
        canvas.drawArc(arcRect, -90, sweepAngle, false, progressPaint);

        // 绘制图标
        if (iconBitmap != null) {
            double angle = Math.toRadians((360f * (progress / 100f)) - 90);
            // The icon centre lies on a circle of half the smaller side less 40 px, at the
            // progress angle.
            float radius = (Math.min(getWidth(), getHeight()) - 40) / 2f;
            double cx = getWidth() / 2f + radius * Math.cos(angle);
            double cy = getHeight() / 2f + radius * Math.sin(angle);

            int targetSize = 55;
            // Rescaled to 55 px square on every draw, then shifted 20 px up and left of the
            // centred position.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(iconBitmap, targetSize, targetSize, true);

            float left = (float) (cx - scaledBitmap.getWidth() / 2) - 20;
            float top = (float) (cy - scaledBitmap.getHeight() / 2) - 20;
            canvas.drawBitmap(scaledBitmap, left, top, null);
        }



        // 绘制中心文字
        float textWidth = textPaint.measureText(centerText);
        float x = (getWidth() - textWidth) / 2;
        float y = (getHeight() + textSize) / 2f;
        canvas.drawText(centerText, x, y, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float strokeWidth = 20f;
        // Insetting by 20 px, half the 40 px stroke, keeps the stroke, which is centred on the arc
        // path, inside the view bounds.
        arcRect.set(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Cancels a running return-to-zero animation so it does not fight the drag.
                handler.removeCallbacksAndMessages(null);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging && progress < 100) {
                    float angle = angleFromTouch(event.getX(), event.getY());
                    // A finger at 90 degrees maps to progress 25.
                    int newProgress = Math.round((angle / 360f) * 100);
                    // A change of more than half the ring means the touch crossed 12 o'clock
                    // backwards rather than going around, so it is not applied.
                    if (Math.abs(newProgress - progress) <= 50) {
                        setProgress(newProgress);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (progress<100){
                    // Only an unfinished ring springs back; at 100 the value is kept.
                    animateProgress(0, 1000);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setProgress(int progress) {
        // Values above 100 are capped at 100; lower values pass through unchanged.
        this.progress = progress > 100 ? 100 : progress;
        invalidate();
        new StringBuilder().append("setProgress: ").append(this.progress);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
    }

    public interface OnCompleteListener {
    }
}
