/*
 * Shows a row of up to three star images for a level from 0 to 3. Every constructor calls
 * createStars, which adds three hidden stars with view ids 1, 2 and 3. settingStar finds the stars
 * again by those ids, while hideStars and applyMargins use the stored fields. setLevel is the main
 * entry: for 0 it hides all stars, and otherwise it shows the first n stars either at once or step
 * by step through a ValueAnimator. The margin setters only store pixel values, and applyMargins
 * must be called afterwards to apply them.
 */
package com.bramebex.readers.college.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.bramebex.readers.R;

public class CollegeLevelStarView extends LinearLayout {

    /**
     * Last level accepted by setLevel; it starts at 0 to match the hidden stars and lets setLevel
     * skip a repeated value.
     */
    public int level = 0;
    public int topMargin = 0;
    public int bottomMargin = 0;
    /**
     * These defaults are raw pixels, but the margin setters convert from dp, so 4 means 4 px until
     * a setter runs.
     */
    public int rightMargin = 4;
    public int leftMargin = 4;
    public ImageView firstStar;
    public ImageView secondStar;
    public ImageView thirdStar;

    public CollegeLevelStarView(Context context) {
        super(context);
        createStars();
    }

    public static void updateStar(CollegeLevelStarView v, int level) {
        v.settingStar(level);
    }

    /**
     * Returns without change if any star id is missing. A level outside 1 to 3 matches no case and
     * leaves visibility as it was. Each case shows the first n stars and sets the rest to GONE, so
     * going from 3 to 1 hides stars two and three.
     */
    private void settingStar(int level) {
        ImageView firstStar = findViewById(1);
        ImageView secondStar = findViewById(2);
        ImageView thirdStar = findViewById(3);
        if (firstStar == null) {
            return;
        } else if (secondStar == null) {
            return;
        } else if (thirdStar == null) {
            return;
        }
        switch (level) {
            case 1:
                // first star
                if (firstStar.getVisibility() != VISIBLE) {
                    firstStar.setVisibility(VISIBLE);
                }
                if (secondStar.getVisibility() == VISIBLE) {
                    secondStar.setVisibility(GONE);
                }
                if (thirdStar.getVisibility() == VISIBLE) {
                    thirdStar.setVisibility(GONE);
                }
                break;
            case 2:
                // two stars
                if (firstStar.getVisibility() != VISIBLE) {
                    firstStar.setVisibility(VISIBLE);
                }
                if (secondStar.getVisibility() != VISIBLE) {
                    secondStar.setVisibility(VISIBLE);
                }
                if (thirdStar.getVisibility() == VISIBLE) {
                    thirdStar.setVisibility(GONE);
                }
                break;
            case 3:
                // three stars
                if (firstStar.getVisibility() != VISIBLE) {
                    firstStar.setVisibility(VISIBLE);
                }
                if (secondStar.getVisibility() != VISIBLE) {
                    secondStar.setVisibility(VISIBLE);
                }
                if (thirdStar.getVisibility() != VISIBLE) {
                    thirdStar.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * The LayoutParams object taken from the first star is given to all three stars, so they share
     * one size and one set of margins.
     */
    public void applyMargins() {
        if (firstStar == null) {
            return;
        } else if (secondStar == null) {
            return;
        } else if (thirdStar == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstStar.getLayoutParams();
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        params.bottomMargin = bottomMargin;
        params.rightMargin = rightMargin;
        firstStar.setLayoutParams(params);
        secondStar.setLayoutParams(params);
        thirdStar.setLayoutParams(params);

    }

    public final void hideStars() {
        if (firstStar == null) {
            return;
        } else if (secondStar == null) {
            return;
        } else if (thirdStar == null) {
            return;
        }
        if (firstStar.getVisibility() == VISIBLE) {
            firstStar.setVisibility(GONE);
        }
        if (secondStar.getVisibility() == VISIBLE) {
            secondStar.setVisibility(GONE);
        }
        if (thirdStar.getVisibility() == VISIBLE) {
            thirdStar.setVisibility(GONE);
        }
    }

    /**
     * Scales by display density and truncates: at density 1.5, 23 dp gives 34.5, which is cast to
     * 34 px.
     */
    public int dpToPx(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One LayoutParams of 24 by 23 dp is shared by all three stars. Ids 1, 2 and 3 must stay in
     * step with the lookups in settingStar. The stars start GONE, so nothing shows until a
     * positive level is set.
     */
    public final void createStars() {

        firstStar = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(24), dpToPx(23));
        firstStar.setLayoutParams(params);
        firstStar.setId(1);
        firstStar.setVisibility(GONE);
        firstStar.setImageResource(R.drawable.college_ic_level_details_item_star);
        addView(firstStar);

        secondStar = new ImageView(getContext());
        secondStar.setLayoutParams(params);
        secondStar.setId(2);
        secondStar.setVisibility(GONE);
        secondStar.setImageResource(R.drawable.college_ic_level_details_item_star);
        addView(secondStar);

        thirdStar = new ImageView(getContext());
        thirdStar.setLayoutParams(params);
        thirdStar.setId(3);
        thirdStar.setVisibility(GONE);
        thirdStar.setImageResource(R.drawable.college_ic_level_details_item_star);
        addView(thirdStar);
    }

    /**
     * Ignores the current level and any negative value. A level above 3 is stored but changes
     * nothing on screen. The field is updated at once, before any animation ends, so a call made
     * during the animation compares against the target.
     */
    public void setLevel(int currentLevel, boolean isAnime) {
        if (currentLevel == level) {
            return;
        } else if (currentLevel < 0) {
            return;
        }
        if (currentLevel == 0) {
            hideStars();
            level = currentLevel;
            return;
        } else {
            if (isAnime) {
                // Counts from 1 to the target over one second per level: level 3 takes 3000 ms and
                // passes 1, 2 and 3, adding one star at each step.
                ValueAnimator animator = ValueAnimator.ofInt(1, currentLevel);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        CollegeLevelStarView.updateStar(CollegeLevelStarView.this, animatedValue);
                    }
                });
                animator.setRepeatCount(0);
                animator.setDuration(currentLevel * 1000L);
                animator.start();
            } else {
                settingStar(currentLevel);
            }
        }
        level = currentLevel;
    }

    /**
     * Only stores the pixel value; applyMargins must run afterwards for it to show.
     */
    public void setMarginBottomStar(int bottom) {
        this.bottomMargin = dpToPx(bottom);
    }

    public void setMarginLeftStar(int left) {
        this.leftMargin = dpToPx(left);
    }

    public void setMarginRightStar(int right) {
        this.rightMargin = dpToPx(right);
    }

    public void setMarginTopStar(int top) {
        this.topMargin = dpToPx(top);
    }

    public CollegeLevelStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createStars();
    }

    public CollegeLevelStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createStars();
    }
}
