/*
 * Shows one of two XML-supplied drawables as an open or closed sound toggle and reports taps to a
 * listener. A tap never changes the state itself. requestToggle asks the listener to close when
 * the state is IS_OPEN and to open otherwise. The icon changes only when the owner later calls
 * setAddStatus. The state starts as IS_OPEN.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramebex.readers.R;

public class BookSoundView extends AppCompatImageView {

    public Drawable openDrawable;
    public Drawable closeDrawable;
    public STATUS status = STATUS.IS_OPEN;
    public BookSoundListener listener;

    public BookSoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public BookSoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public final void initAttrs(AttributeSet attrs) {
        // Styleable index 0 is read as the open drawable and index 1 as the closed one; either is
        // null when its attribute is absent.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BookSoundView);
        openDrawable = ta.getDrawable(0);
        closeDrawable = ta.getDrawable(1);
        ta.recycle();

        if (status == STATUS.IS_OPEN) {
            setImageDrawable(openDrawable);
        } else {
            setImageDrawable(closeDrawable);
        }

        this.setOnClickListener(v -> {
            requestToggle();
        });
    }

    public final void requestToggle() {
        if (status == STATUS.IS_OPEN) {
            if (listener != null) {
                listener.requestClose();
            }
        } else {
            if (listener != null) {
                listener.requestOpen();
            }
        }
    }

    /**
     * A null argument leaves both state and icon unchanged; true maps to IS_OPEN, false to
     * IS_CLOSE, and the matching drawable is set at once.
     */
    public void setAddStatus(Boolean oddAdd) {
        if (oddAdd == null) {
            return;
        }
        if (oddAdd) {
            this.status = STATUS.IS_OPEN;
        }else{
            this.status = STATUS.IS_CLOSE;
        }

        if (status == STATUS.IS_OPEN) {
            setImageDrawable(openDrawable);
        } else {
            setImageDrawable(closeDrawable);
        }
    }
    public void setBookSoundListener(BookSoundListener listener) {
        this.listener = listener;
    }

    public interface BookSoundListener {
        void requestOpen();
        void requestClose();
    }

    public enum STATUS {
        IS_CLOSE,IS_OPEN;
    }
}
