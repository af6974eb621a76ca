/*
 * Shows a five-icon level rating plus a grading image loaded from a URL. Each constructor inflates
 * view_level_rating into this layout and binds the five rating icons and the grading image.
 * setRating and setGrading therefore work only after construction has run initViews. setRating
 * repaints every icon gray and then turns the first N yellow. setGrading passes its string through
 * UrlSigner.sign and loads the result with Glide.
 */
package com.ixrevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ixrevel.tope_base.R;

import unnamed.UrlSigner;

public class LevelRatingView extends LinearLayout {
    public ImageView ratingView1;
    public ImageView ratingView2;
    public ImageView ratingView3;
    public ImageView ratingView4;
    public ImageView ratingView5;
    public ImageView gradingView;

    public int rating = 3;

    public LevelRatingView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view, so
     * findViewById can then find the five icons and the grading image.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_level_rating, this);
        this.ratingView1 = findViewById(R.id.rating1);
        this.ratingView2 = findViewById(R.id.rating2);
        this.ratingView3 = findViewById(R.id.rating3);
        this.ratingView4 = findViewById(R.id.rating4);
        this.ratingView5 = findViewById(R.id.rating5);
        this.gradingView = findViewById(R.id.ratingGrading);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Glide ties the request to this view's lifecycle; the ic_magic_dan placeholder stays until
     * the image arrives.
     */
    public void setGrading(String grading) {
        Glide.with(this).load(UrlSigner.sign(grading)).placeholder(R.drawable.ic_magic_dan).into(gradingView);
    }

    /**
     * All five icons go gray first so that a lower rating clears icons an earlier call left
     * yellow. For example, setRating(4) followed by setRating(2) leaves icons 1 and 2 yellow and
     * icons 3 to 5 gray. Values outside 1 to 5 match no case and leave all five gray.
     */
    public void setRating(int rating) {
        ratingView1.setImageResource(R.drawable.ic_level_rating_gray);
        ratingView2.setImageResource(R.drawable.ic_level_rating_gray);
        ratingView3.setImageResource(R.drawable.ic_level_rating_gray);
        ratingView4.setImageResource(R.drawable.ic_level_rating_gray);
        ratingView5.setImageResource(R.drawable.ic_level_rating_gray);
        switch (rating) {
            case 1:
                ratingView1.setImageResource(R.drawable.ic_level_rating_yellow);
                break;

            case 2:
                ratingView1.setImageResource(R.drawable.ic_level_rating_yellow);
                ratingView2.setImageResource(R.drawable.ic_level_rating_yellow);
                break;

            case 3:
                ratingView1.setImageResource(R.drawable.ic_level_rating_yellow);
                ratingView2.setImageResource(R.drawable.ic_level_rating_yellow);
                ratingView3.setImageResource(R.drawable.ic_level_rating_yellow);
                break;

            case 4:
                ratingView1.setImageResource(R.drawable.ic_level_rating_yellow);
                ratingView2.setImageResource(R.drawable.ic_level_rating_yellow);
                ratingView3.setImageResource(R.drawable.ic_level_rating_yellow);
                ratingView4.setImageResource(R.drawable.ic_level_rating_yellow);
                break;

            case 5:
                ratingView1.setImageResource(R.drawable.ic_level_rating_yellow);
                ratingView2.setImageResource(R.drawable.ic_level_rating_yellow);
                ratingView3.setImageResource(R.drawable.ic_level_rating_yellow);
                ratingView4.setImageResource(R.drawable.ic_level_rating_yellow);
                ratingView5.setImageResource(R.drawable.ic_level_rating_yellow);
                break;
        }
    }

    /**
     * XML inflation constructor; like the other two, it runs initViews after the superclass setup.
     */
    public LevelRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LevelRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
