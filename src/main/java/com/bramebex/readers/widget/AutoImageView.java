/*
 * Background tile view that always measures as wide as the screen and takes its height from the
 * parent's measure spec; AutoView places three of these side by side in each strip.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class AutoImageView extends View {
    public DisplayMetrics displayMetrics;
    public int navBarHeight;

    public AutoImageView(Context context) {
        super(context);
        initMetrics();
    }

    public AutoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics();
    }

    public AutoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMetrics();
    }

    public final void initMetrics() {
        displayMetrics = getResources().getDisplayMetrics();
        // 判断有无虚拟按键
        int resourceId = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // Only the existence of the framework config_showNavigationBar resource is checked, not
        // its value, so navBarHeight is read whenever that resource id is non-zero.
        if (resourceId != 0) {
            resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            navBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            navBarHeight = 0;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("init: ").append(navBarHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度永远等于屏幕宽度
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // The width spec is ignored entirely; with an UNSPECIFIED height spec the size carried in
        // the spec is used as is, which may be 0.
        setMeasuredDimension(displayMetrics.widthPixels, heightSpecSize);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
