/*
 * Draws an icon over the top half of the view and a caption along its bottom edge, both from XML
 * attributes, and can forward taps to a listener set later.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bramebex.readers.R;

public class CustomIconView extends View {
    public Drawable icon;

    public String text;
    public boolean clickEnabled;
    public OnClickListener clickListener;

    public CustomIconView(Context context) {
        super(context);
        initAttrs(null);
    }

    public CustomIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CustomIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Index 0 is the click flag (default false), 1 the icon, 2 the caption. Built without
     * attributes, none are read, so nothing is drawn and the view stays unclickable.
     */
    public final void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomIconView);
            icon = typedArray.getDrawable(1);
            text = typedArray.getString(2);
            clickEnabled = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }

        if (clickEnabled) {
            setClickable(true);
            // The handler reads clickListener at tap time, so setClickListener works before or
            // after construction; with the flag off no handler exists and setClickListener has no
            // effect.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (icon != null) {
            // 绘制图标，这里只简单地将图标绘制到画布上
            icon.setBounds(0, 0, getWidth(), getHeight()/2);
            icon.draw(canvas);
        }

        if (text != null) {
            // 绘制文字
            Paint textPaint = new Paint();
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_14)); // 从 dimens 资源文件中获取文字大小
            textPaint.setColor(getResources().getColor(R.color.default_loading_text)); // 从 colors 资源文件中获取文字颜色

            // x = 0 and the baseline at the view height put the caption flush with the left and
            // bottom edges.
            canvas.drawText(text, 0, getHeight(), textPaint);
        }
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
