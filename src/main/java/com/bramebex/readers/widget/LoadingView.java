/*
 * Draws a row of bobbing dots from one shared drawable. Every constructor calls initAnimators,
 * which builds one repeating 0-to-1 animator per dot with staggered start delays. Attaching to a
 * window starts the animators, and detaching cancels them. Every animation frame requests a
 * redraw, and onDraw shifts each dot down by its drawable height times its animator's current
 * value.
 */
package com.bramebex.readers.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bramebex.readers.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableUtils;

public class LoadingView extends View {
    public int dotCount = 5;
    public Drawable dot;
    public int dotSpacing = 15;//px
    public List<ValueAnimator> animators = new ArrayList<>();
    public final void initAnimators() {
        dot = DrawableUtils.getDrawable(getResources(), R.drawable.loading, null);
        for (int i = 0; i < dotCount; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    postInvalidate();
                }
            });
            // REVERSE with INFINITE makes each value run 0 to 1 and back again forever, so a dot
            // moves down and up instead of snapping back to the top.
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // Delay is i * dotCount * 25 ms, so 5 dots start at 0, 125, 250, 375 and 500 ms; this
            // delay applies only before the first run.
            animator.setStartDelay(i * dotCount * 25);
            animator.setDuration(350);
            animators.add(animator);
        }
    }

    public LoadingView(Context context) {
        super(context);
        initAnimators();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ValueAnimator animator : animators) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < dotCount; i++) {
            canvas.save();
            // The two half-height terms cancel, so the vertical shift is height * value: 0 at the
            // top and one full drawable height at the bottom. animators.get(i) needs at least
            // dotCount animators, so dotCount must not grow after initAnimators.
            canvas.translate((dot.getIntrinsicWidth() + dotSpacing) * i, dot.getIntrinsicHeight() / 2 +
                    dot.getIntrinsicHeight() * (float) animators.get(i).getAnimatedValue() - dot.getIntrinsicHeight() / 2);
            dot.setBounds(0, 0, dot.getIntrinsicWidth(), dot.getIntrinsicHeight());
            dot.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored. Width is dotCount drawables plus dotCount - 1 gaps, so a
        // 20 px dot gives 5*20 + 4*15 = 160 px. Height is two dot heights, enough for the full
        // bounce.
        setMeasuredDimension(dot.getIntrinsicWidth() * dotCount + dotSpacing * (dotCount - 1), dot.getIntrinsicHeight() * 2);
    }
}
