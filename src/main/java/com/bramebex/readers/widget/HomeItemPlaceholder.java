package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bramebex.readers.R;

/**
 * The "more" tile of a home row (ManageHomeEightItem): a title and a line under it over the tile's
 * background; the row's owner handles its taps.
 */
public class HomeItemPlaceholder extends FrameLayout {
    public TextView titleView;
    public TextView descView;

    public HomeItemPlaceholder(Context context) {
        super(context);
        init();
    }

    public HomeItemPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeItemPlaceholder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_home_item_placeholder, this);
        titleView = findViewById(R.id.placeholder_title);
        descView = findViewById(R.id.placeholder_desc);
    }

    public void setContent(String title, String desc) {
        titleView.setText(title);
        descView.setText(desc);
    }
}
