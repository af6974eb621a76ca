/*
 * Image toggle for whether a book is on the user's shelf. A tap asks the listener to add or remove
 * the book without changing anything itself; the caller then calls setAddStatus, which shows
 * removeDrawable for a shelved book and addDrawable otherwise. Unlike the reading-mode and
 * auto-play toggles, nothing is persisted here.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramebex.readers.R;

/**
 *
 * 功能：切换用户的书架
 */
public class BookShelfView extends AppCompatImageView {

    public BookShelfListener listener;
    public Drawable addDrawable, removeDrawable;

    /**
     * Starts as not shelved, so addDrawable is shown until setAddStatus is called.
     */
    public STATUS status = STATUS.NOT_ADDED;

    public BookShelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public BookShelfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * 初始化属性
     */
    public final void initAttrs(AttributeSet attrs) {
        // Index 0 is read as removeDrawable and index 1 as addDrawable.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BookShelfView);
        removeDrawable = a.getDrawable(0);
        addDrawable = a.getDrawable(1);
        a.recycle();

        if (status == STATUS.IS_ADDED) {
            setImageDrawable(removeDrawable);
        } else {
            setImageDrawable(addDrawable);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(BookShelfView.this);
            }
        });

    }

    /**
     * 处理点击事件
     */
    public static void handleClick(BookShelfView bookView) {
        bookView.dispatchToggle();
    }

    public final void dispatchToggle() {
        // Decided by the status last set, so with the default status a tap requests adding.
        if (status == STATUS.IS_ADDED) {
            if (listener != null){
                listener.requestRemove();
            }
        } else {
            if (listener != null){
                listener.requestAdd();
            }
        }
    }

    public void setAddStatus(Boolean addStatus) {
        // A null status changes nothing.
        if (addStatus == null) return;
        if (addStatus) {
            this.status = STATUS.IS_ADDED;
        } else {
            this.status = STATUS.NOT_ADDED;
        }

        if (this.status == STATUS.IS_ADDED) {
            setImageDrawable(removeDrawable);
        } else {
            setImageDrawable(addDrawable);
        }
    }

    /**
     * Replaces any earlier listener; without one, taps are ignored.
     */
    public void setBookShelfListener(BookShelfListener listener) {
        this.listener = listener;
    }

    public interface BookShelfListener {
        /**
         * 保存到书架
         */
        void requestAdd();

        /**
         * 从书架删除
         */
        void requestRemove();
    }

    public enum STATUS {
        IS_ADDED,
        NOT_ADDED
    }
}
