/*
 * Clips an ImageView's drawing to a rounded rectangle. The constructor asks the subclass's
 * getCornerRadius for a single radius and fills all eight entries of cornerRadii, an x,y pair for
 * each corner. onDraw then clips to that shape at the view's current size before the image draws.
 * setRids swaps in another array, which Path.addRoundRect needs to hold at least eight values.
 */
package com.bramebex.readers.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角的ImageVIew
 */
@SuppressLint("AppCompatCustomView")
public abstract class YuanJiaoImg extends ImageView {

    public Context context;
    public ColorDrawable placeholder;
    public float[] cornerRadii = new float[]{10, 10, 10, 10, 10, 10, 10, 10};

    public YuanJiaoImg(Context context) {
        this(context, null);
    }


    public YuanJiaoImg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YuanJiaoImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        placeholder = new ColorDrawable(Color.parseColor("#555555"));
        // getCornerRadius runs inside this constructor, before subclass field initialisers, so
        // overrides must not depend on their own instance fields.
        float yuanjiao4 = getCornerRadius();
        cornerRadii = new float[]{yuanjiao4,yuanjiao4,yuanjiao4,yuanjiao4,yuanjiao4,yuanjiao4,yuanjiao4,yuanjiao4};
    }

    public abstract float getCornerRadius();

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        RectF rect = new RectF(0, 0, width, height);
        // The clip covers the full view bounds, not the area inside the padding.
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    /**
     * No invalidate is requested here, so the new radii show on the next draw.
     */
    public void setRids(float[] values) {
        cornerRadii = values;
    }
}
