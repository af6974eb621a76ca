/*
 * TextView that shows text one character at a time, running a per-digit ValueAnimator from 0 up to
 * the digit's value and rewriting that slot of the shared chars array on every frame.
 */
package com.bramebex.readers.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 逐位滚动显示数字的TextView
 */
public class AnimatedNumberTextView extends AppCompatTextView {
    public char[] chars = new char[0];

    public AnimatedNumberTextView(Context context) {
        super(context);
    }

    public AnimatedNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Writes the animator's current integer as an ASCII digit into chars[index] and redisplays the
     * whole array, so several animators running at once each update only their own slot.
     */
    private void updateCharFrame(int index, ValueAnimator animation) {
        // 获取每个时间段的数字
        int currentNumber = (int) animation.getAnimatedValue();
        // 增加48是因为字符0对应的值是48
        char target = (char) (currentNumber + 48);
        chars[index] = target;
        setText(String.valueOf(chars));
    }

    public final void animateChar(final int index, char target) {
        if (Character.isDigit(target)) {
            int number = Character.getNumericValue(target);

            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, number);
            valueAnimator.setObjectValues();
            valueAnimator.addUpdateListener(animation -> updateCharFrame(index, animation));
            // 数字越大滚动越久
            valueAnimator.setDuration(number * 100L);
            valueAnimator.start();
        } else {
            // Non-digit characters are written at once with no animation.
            chars[index] = target;
            setText(String.valueOf(chars));
        }
    }

    public void setAnimText(CharSequence text) {
        // Empty or null text returns early and leaves the previous text shown.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        chars = text.toString().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            animateChar(i, chars[i]);
        }
    }
}
