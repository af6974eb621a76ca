/*
 * Title bar that inflates layout_app_title into itself, looks up its back image and two text
 * views, then applies the optional back icon, title, backgrounds and right-hand text read from the
 * res-auto attributes. Tapping the back image finishes the hosting activity.
 */
package com.bramebex.readers.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramebex.readers.R;

/**
 *
 * 功能：自定义TitleBar
 */
public class AppTitleBar extends RelativeLayout {

    /**
     * Kept for onBackClicked, which casts it to Activity; the bar must be inflated with an
     * Activity context or that cast throws ClassCastException.
     */
    public Context mContext;

    public ImageView backImage;
    public TextView titleView;
    public TextView rightTitleView;

    /**
     * Only attribute-set constructors exist, because initViews reads attrs directly and cannot
     * handle a null set.
     */
    public AppTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public AppTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_app_title, this, true);
        mContext = context;
        backImage = findViewById(R.id.titleBackImage);
        titleView = findViewById(R.id.titleTextView);
        rightTitleView = findViewById(R.id.rightTextView);

        // attrs must not be null. Image and background ids and the texts are all read from the
        // res-auto namespace, so an attribute declared under another namespace is not
        // found. -1 means unset.
        int back = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", "titleBackSrc", -1);
        String title = attrs.getAttributeValue(
                "http://schemas.android.com/apk/res-auto", "titleText");
        int bg1 = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", "titleTextBg", -1);
        int bg2 = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", "titleRightBg", -1);
        String rightTitle = attrs.getAttributeValue(
                "http://schemas.android.com/apk/res-auto", "rightTitleText");
        if (back != -1) {
            backImage.setImageResource(back);
        }
        if (title != null) {
            titleView.setText(title);
        }
        if (bg1 != -1) {
            titleView.setBackgroundResource(bg1);
        }
        // The right-hand text view is made visible only when a rightTitleText value is given;
        // otherwise its visibility stays as the layout defines it.
        if (rightTitle != null){
            rightTitleView.setText(rightTitle);
            rightTitleView.setVisibility(VISIBLE);
        }
        if (bg2 != -1) {
            rightTitleView.setBackgroundResource(bg2);
        }
        // Listeners are attached after the lookups above, so layout_app_title must contain
        // titleBackImage and rightTextView.
        backImage.setOnClickListener(this::onBackClicked);

        rightTitleView.setOnClickListener(AppTitleBar::onRightClicked);
    }

    private void onBackClicked(View v) {
        ((Activity) mContext).finish();
    }

    public static void onRightClicked(View v) {

    }

    /**
     * A null title is ignored and the current text is kept.
     */
    public void setTitle(String title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
