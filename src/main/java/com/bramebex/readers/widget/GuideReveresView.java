/*
 * Overlay that inflates a guide layout into itself and makes its guide_layout panel visible.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.bramebex.readers.R;

/**
 * 引导页
 */
public class GuideReveresView extends RelativeLayout {
    public RelativeLayout guideLayout;

    public GuideReveresView(Context context) {
        super(context);
        initView(context);
    }

    public GuideReveresView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuideReveresView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.activity_guide_reveres, this, true);
        guideLayout = findViewById(R.id.guide_layout);
        guideLayout.setVisibility(VISIBLE);
    }

    public void setOnGuideClickListener(OnClickListener listener) {
        // The listener goes on the inner guide_layout rather than this view; it relies on
        // initView, run by every constructor, having found that panel.
        guideLayout.setOnClickListener(listener);
    }
}
