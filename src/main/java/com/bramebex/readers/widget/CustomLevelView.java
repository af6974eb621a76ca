/*
 * Level card built from an inflated layout: title, icon and animated level number on a white
 * rounded panel inside an outer rounded panel in the theme colour. XML attributes can set the
 * theme colour, title and icon. The colour attribute is handled before the drawables are built,
 * because initView reads themeColor once, for the outer background and the level text colour.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramebex.readers.R;

public class CustomLevelView extends LinearLayout {
    public LinearLayout outerLayout;
    public LinearLayout innerLayout;
    public TextView titleView;
    public ImageView iconView;
    public AnimatedNumberTextView levelView;
    public String themeColor = "#FDA2D8";

    public CustomLevelView(Context context) {
        super(context);
        initView(context, null);
    }

    public CustomLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The layout is inflated and attached to this view first, which is what lets the findViewById
     * lookups that follow find the child views.
     */
    public final void initView(Context context, AttributeSet attrs) {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.activity_custom_level, this, true);

        // 获取控件引用
        outerLayout = findViewById(R.id.outerLayout);
        innerLayout = findViewById(R.id.innerLayout);
        titleView = findViewById(R.id.titleView);
        iconView = findViewById(R.id.icon);
        levelView = findViewById(R.id.levelText);

        // 处理自定义属性
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomLevelView);
            // Index 0 is a colour string, 1 an icon resource (0 when absent), 2 the title.
            String backgroundColor = typedArray.getString(0);
            String title = typedArray.getString(2);
            int iconResId = typedArray.getResourceId(1, 0);
            typedArray.recycle();

            if (backgroundColor != null) {
                setBackgroundColor(backgroundColor);
            }
            if (title != null) {
                setTitle(title);
            }
            if (iconResId != 0) {
                setImageResource(iconResId);
            }
        }
        GradientDrawable outerDrawable = new GradientDrawable();
        outerDrawable.setShape(GradientDrawable.RECTANGLE);
        float cornerRadius = getResources().getDimension(R.dimen.dp_14);
        float innerCornerRadius = getResources().getDimension(R.dimen.dp_12);
        outerDrawable.setCornerRadius(cornerRadius);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so an XML
        // colour must be a valid colour string.
        outerDrawable.setColor(Color.parseColor(themeColor));
        outerLayout.setBackground(outerDrawable);

        GradientDrawable whiteDrawable = new GradientDrawable();
        whiteDrawable.setShape(GradientDrawable.RECTANGLE);
        whiteDrawable.setCornerRadius(innerCornerRadius);
        whiteDrawable.setColor(Color.WHITE);
        innerLayout.setBackground(whiteDrawable);

        levelView.setTextColor(Color.parseColor(themeColor));
    }

    /**
     * Takes a String, so it overloads rather than overrides View's int version; it only stores the
     * value that initView applies.
     */
    public void setBackgroundColor(String color) {
        this.themeColor = color;

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setImageResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setLevelText(String level) {
        levelView.setAnimText(level);
    }
}
