/*
 * Shows one of two drawables, read from XML attributes, depending on whether the item is marked as
 * added. The status starts as NOT_ADDED and changes only through setAddStatus, which also swaps
 * the image. The constructors read the drawables, show the initial one and install a click
 * handler.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramebex.readers.R;

public class RankingImageView extends AppCompatImageView {
    public STATUS status = STATUS.NOT_ADDED;
    public Drawable addedDrawable, notAddedDrawable;

    public interface BookShelfListener {}

    public enum STATUS {
        IS_ADDED,
        NOT_ADDED
    }

    public static void notifyClick(RankingImageView view) {
        view.handleClick();
    }

    public RankingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public RankingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attributes) {
        TypedArray attArray = this.getContext()
                .obtainStyledAttributes(attributes, R.styleable.RankingImageView);
        // Index 0 of the RankingImageView styleable is the added drawable and index 1 the
        // not-added one.
        addedDrawable = attArray.getDrawable(0);
        notAddedDrawable = attArray.getDrawable(1);
        attArray.recycle();
        // status still holds its initial NOT_ADDED here, so the not-added drawable is shown first.
        if (status == STATUS.IS_ADDED) {
            this.setImageDrawable(addedDrawable);
        } else {
            this.setImageDrawable(notAddedDrawable);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RankingImageView.notifyClick(RankingImageView.this);
            }
        });
    }

    public final void handleClick() {
        STATUS added = STATUS.IS_ADDED;
    }


    public void setBookShelfListener(BookShelfListener shelfListener) {
    }

    public void setAddStatus(Boolean isAdded) {
        // A null leaves both the status and the image unchanged.
        if (isAdded == null) return;
        if (isAdded) this.status = STATUS.IS_ADDED;
        else {
            this.status = STATUS.NOT_ADDED;
        }

        // The image is set again from the new status on every call, even when the status did not
        // change.
        if (status == STATUS.IS_ADDED) {
            this.setImageDrawable(addedDrawable);
        } else {
            this.setImageDrawable(notAddedDrawable);
        }

    }
}
