package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The toolbar's back-to-top icon (ToolbarBinding); its image and clicks come from the layout and
 * the screen.
 */
public class MoveTopIcView extends AppCompatImageView {

    public MoveTopIcView(Context context) {
        super(context);
    }

    public MoveTopIcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveTopIcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
