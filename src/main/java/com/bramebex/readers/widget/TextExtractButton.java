package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The toolbar's text button (ToolbarBinding); its text and clicks come from the layout and the
 * screen.
 */
public class TextExtractButton extends AppCompatTextView {

    public TextExtractButton(Context context) {
        super(context);
    }

    public TextExtractButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextExtractButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
