/*
 * Draws a TextView's text at a heavier weight by changing its own Paint just before each draw. The
 * weight comes from the textWeight XML attribute or from setTextWeight, and onDraw applies it.
 * drawnWeight remembers what the previous draw set up, so onDraw can undo stroke or fake-bold
 * settings when the weight changes, because the same Paint object keeps them between draws.
 */
package xyz.doikki.videocontroller.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import xyz.doikki.videocontroller.R;

/**
 * 可指定字体粗细的TextView
 */

public class TextWeightView extends AppCompatTextView {

    public TextWeightView(Context context) {
        super(context);
        loadAttributes(null);
    }

    public TextWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public TextWeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    public int weight;

    /**
     * Weight applied on the last draw. It starts at 0, meaning no paint changes have been made
     * yet.
     */
    private int drawnWeight;

    public final void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextWeightView);
            // A missing attribute gives 0, which draws with the paint unchanged. With null attrs,
            // from the one-argument constructor, weight also stays 0.
            weight = typedArray.getInt(R.styleable.TextWeightView_textWeight, 0);
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        //系统自带正常的字体粗细不需要修改
        Paint current = getPaint();
        // Undoes settings left by the previous draw's weight. For example, going from 3 to 0
        // resets the style to FILL and the stroke width to 0. Moving between 2 and 3 skips the
        // reset, because the case below overwrites both values.
        if (drawnWeight == 1 && weight != 1) current.setFakeBoldText(false);
        if ((drawnWeight == 2 || drawnWeight == 3) && weight != 2 && weight != 3) {
            current.setStyle(Paint.Style.FILL);
            current.setStrokeWidth(0);
        }
        drawnWeight = weight;
        switch (weight) {
            // Weights 3 and 2 thicken glyphs by stroking their outlines as well as filling them: 3
            // uses a 2 × 0.75 = 1.5 px stroke and 2 uses 1.3 px. Weight 1 uses fake bold, and any
            // other value draws with the paint's own settings.
            case 3:
                Paint paint = getPaint();
                float strokeWidth = 2f * 0.75f;
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
            case 2:
                Paint paint2 = getPaint();
                float strokeWidth2 = 1.3f;
                paint2.setStrokeWidth(strokeWidth2);
                paint2.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
            case 1:
                getPaint().setFakeBoldText(true);
                break;
        }
        super.onDraw(canvas);
    }

    public void setTextWeight(int weight) {
        // Redraws only on a real change. postInvalidate may be called off the UI thread.
        if (this.weight != weight) {
            this.weight = weight;
            postInvalidate();
        }
    }

}
