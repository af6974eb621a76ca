package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bramebex.readers.R;

/**
 * Home module of several collections (more than three): up to six covers in two rows of three.
 */
public class HomeItemCollectionSix extends HomeItemCollectionThree {
  public static final int SLOTS = 6;

  public HomeItemCollectionSix(Context context) {
    this(context, null);
  }

  public HomeItemCollectionSix(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomeItemCollectionSix(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, SLOTS, R.layout.widget_home_collection_slot);
  }
}
