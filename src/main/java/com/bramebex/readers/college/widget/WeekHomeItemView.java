/*
 * A RelativeLayout subclass with the three standard view constructors; only the constructor that
 * takes just a context calls init, so views inflated from XML skip it.
 */
package com.bramebex.readers.college.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WeekHomeItemView extends RelativeLayout {


    public WeekHomeItemView(Context context) {
        super(context);
        init();
    }

    public final void init() {

    }


    public WeekHomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekHomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
