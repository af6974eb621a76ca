/*
 * Text view that imitates heavier font weights by changing its own Paint just before each draw.
 * Weight 1 turns on fake bold, while weights 2 and 3 fill and stroke the glyphs with a stroke
 * width of 1.3 or 1.5. The weight comes from the textWeight XML attribute or from setTextWeight,
 * which undoes the previous weight's paint change before switching.
 */
package com.ixrevel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixrevel.tope_base.R;

public class TextWeightView extends AppCompatTextView {
    public int weight;

    public TextWeightView(Context context) {
        super(context);
        applyAttributes(null);
    }

    /**
     * With no attributes, as in the one-argument constructor, weight stays 0 and the text draws
     * with the unchanged paint.
     */
    public final void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TextWeightView);

            weight = array.getInt(R.styleable.TextWeightView_textWeight, 0);

            array.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (weight) {
            case 1:
                getPaint().setFakeBoldText(true);
                break;

            case 2:
                Paint paint  = getPaint();
                paint.setStrokeWidth(1.3f);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;

            case 3:
                paint  = getPaint();
                paint.setStrokeWidth(1.5f);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
        }

        super.onDraw(canvas);
    }

    /**
     * The paint keeps its settings between draws, so the old effect is cleared here. For example,
     * going from 2 to 1 sets the style back to FILL, and the next onDraw turns on fake bold.
     */
    public void setTextWeight(int weight) {
        if (this.weight != weight) {
            if (this.weight == 1) {
                getPaint().setFakeBoldText(false);
            } else if (this.weight == 2 || this.weight == 3) {
                getPaint().setStyle(Paint.Style.FILL);
            }
            this.weight = weight;
            postInvalidate();
        }
    }

    public TextWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public TextWeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }
}
