/*
 * Image toggle whose picture reflects an open or closed status. A tap never changes the status
 * itself; it asks the listener to open or close, and the caller then reports the result through
 * setAddStatus, which swaps the picture. With no listener set, a tap does nothing.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramebex.readers.R;

public class BookCaptionView extends AppCompatImageView {

    public BookShowInfoWinListener listener;
    public Drawable closeDrawable, openDrawable;

    /**
     * Starts open, so the open drawable is shown right after inflation.
     */
    public STATUS status = STATUS.IS_OPEN;

    public BookCaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化视图和属性
        initAttrs(attrs);
    }

    public BookCaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化视图和属性
        initAttrs(attrs);
    }

    /**
     * 初始化属性
     */
    public final void initAttrs(AttributeSet attrs) {
        // Styleable index 0 is read as the closed image and index 1 as the open one; a missing
        // attribute leaves null, and the view then shows no image for that state.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BookCaptionView);
        openDrawable = a.getDrawable(1);
        closeDrawable = a.getDrawable(0);
        a.recycle();

        if (status == STATUS.IS_OPEN) {
            setImageDrawable(openDrawable);
        } else {
            setImageDrawable(closeDrawable);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(BookCaptionView.this);
            }
        });
    }

    /**
     * 点击事件
     */
    public static void handleClick(BookCaptionView bookView) {
        bookView.toggle();
    }

    public void setAddStatus(Boolean status) {
        // Null leaves both the status and the image unchanged.
        if (status == null) {
            return;
        }
        if (status) {
            this.status = STATUS.IS_OPEN;
        } else {
            this.status = STATUS.IS_CLOSE;
        }

        if (this.status == STATUS.IS_OPEN) {
            setImageDrawable(openDrawable);
        } else {
            setImageDrawable(closeDrawable);
        }
    }

    public void setBookShowInfoWinListener(BookShowInfoWinListener listener) {
        this.listener = listener;
    }

    public final void toggle() {
        // Open requests close and closed requests open.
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

    public interface BookShowInfoWinListener {
        void requestOpen();

        void requestClose();
    }

    public enum STATUS {
        IS_CLOSE,
        IS_OPEN

    }
}
