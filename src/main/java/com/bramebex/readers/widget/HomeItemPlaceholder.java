package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramebex.readers.R;
import com.bumptech.glide.Glide;

/**
 * The "more" tile of a home row (ManageHomeEightItem): an image (the collection's cover) and a line
 * under it over the tile's background; the row's owner handles its taps.
 */
public class HomeItemPlaceholder extends FrameLayout {
    public ImageView imageView;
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
        imageView = findViewById(R.id.placeholder_image);
        descView = findViewById(R.id.placeholder_desc);
    }

    public void setContent(String imageUrl, String desc) {
        Glide.with(this).load(imageUrl).into(imageView);
        descView.setText(desc);
    }
}
