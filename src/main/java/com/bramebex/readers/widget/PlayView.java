/*
 * Shows a play, pause or loading button as an image: a click asks a listener to start or pause
 * playback, and the host reports the actual state back through setStatus. The constructors read
 * the drawables and the padding flag from XML attributes, then install the click handler.
 * updateView is the only method that turns the status field into a drawable, padding and spinner
 * animation, so every status change must be followed by a call to it.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramebex.readers.R;

public class PlayView extends AppCompatImageView {
    public PlaybackListener bookPlayListener;
    /**
     * Starts paused, so the first updateView in readAttributes shows the pause drawable.
     */
    public STATUS status = STATUS.PAUSE;
    public Drawable pauseDrawable, playDrawable, loadingDrawable;
    public Animation loadingAnimation;

    /**
     * Fixed 14 dp insets, applied only when paddingEnabled is set; otherwise the view keeps
     * whatever padding it already had.
     */
    public int paddingLeft, paddingTop, paddingBottom, paddingRight;


    public boolean paddingEnabled;

    public static void notifyClick(PlayView view) {
        view.togglePlayback();
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final void readAttributes(AttributeSet attributes) {
        TypedArray attArray = this.getContext()
                .obtainStyledAttributes(attributes, R.styleable.PlayView);

        // Indices are positions in the PlayView styleable: 0 is the loading drawable, 1 the
        // padding flag, 2 the play drawable and 3 the pause drawable.
        pauseDrawable = attArray.getDrawable(3);
        playDrawable = attArray.getDrawable(2);
        loadingDrawable = attArray.getDrawable(0);
        paddingEnabled = attArray.getBoolean(1, false);


        // Recycled right after the last read, so the array is not touched again.
        attArray.recycle();
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.widget_play_loading);
        paddingLeft = dpToPx(14);
        paddingRight = dpToPx(14);
        paddingTop = dpToPx(14);
        paddingBottom = dpToPx(14);
        // Draws the initial status before any click can happen.
        updateView();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayView.notifyClick(PlayView.this);
            }
        });
    }

    /**
     * Only PAUSE and PLAY react; a click while LOADING or with no listener does nothing. From
     * PAUSE the spinner is shown before play() is called, so it is visible while play() runs. From
     * PLAY, pause() is called without changing status, so the icon stays until setStatus(false)
     * arrives.
     */
    public final void togglePlayback() {
        if (bookPlayListener != null) {
            if (status == PlayView.STATUS.PAUSE) {
                status = PlayView.STATUS.LOADING;
                updateView();
                bookPlayListener.play();

            } else if (status == PlayView.STATUS.PLAY) {
                bookPlayListener.pause();
            }
        }
    }

    public final void updateView() {
        if (status == STATUS.PLAY) {
            this.clearAnimation();
            if (paddingEnabled) {
                // Play and loading both use the plain 14 dp inset on every side.
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            this.setImageDrawable(playDrawable);
        } else if (status == STATUS.LOADING) {
            if (paddingEnabled) {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // The animation runs only in LOADING; the other branches clear it, so the spinner
            // stops when the status moves on.
            this.startAnimation(loadingAnimation);
            this.setImageDrawable(loadingDrawable);
        } else {
            // Pause clears the spinner, and its padding shift turns the 14 dp base into 16 dp left
            // and 12 dp right, keeping the total horizontal inset at 28 dp.
            this.clearAnimation();
            this.setImageDrawable(pauseDrawable);
            // shift the pause icon slightly to the right
            if (paddingEnabled)
                setPadding(paddingLeft + dpToPx(2), paddingTop, paddingRight - dpToPx(2), paddingBottom);
        }
    }

    public void setBookPlayListener(PlaybackListener playListener) {
        this.bookPlayListener = playListener;

    }

    public interface PlaybackListener {
        void play();

        void pause();
    }

    public static enum STATUS {
        PLAY,
        PAUSE,
        LOADING
    }

    /**
     * Sets the state reported by the player and redraws; true means playing, false means paused,
     * and either one ends a LOADING state.
     */
    public void setStatus(Boolean isPlay) {
        if (isPlay) this.status = STATUS.PLAY;
        else this.status = STATUS.PAUSE;
        updateView();
    }
}
