/*
 * Image toggle for a book's auto-play setting. A tap only asks the listener to add or remove
 * auto-play; updateAddStatus then records the status, shows removeDrawable when auto-play is on
 * and addDrawable when off, and can persist the value through DataManager. With no listener set, a
 * tap does nothing.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramebex.readers.R;
import com.bramebex.readers.base.DataManager;

/**
 *
 * 功能：切换书籍的自动播放
 */

public class BookPlayView extends AppCompatImageView {

    public BookPlayListener listener;
    public Drawable addDrawable, removeDrawable;

    /**
     * Starts off, so addDrawable is shown after inflation until updateAddStatus says otherwise.
     */
    public STATUS status = STATUS.NOT_ADDED;

    public BookPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public BookPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * 初始化属性
     */
    public final void initAttrs(AttributeSet attrs) {
        // Index 0 is read as addDrawable and index 1 as removeDrawable, the reverse of
        // BookShelfView's order.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BookPlayView);
        // 获取自定义的图像资源
        removeDrawable = a.getDrawable(1);
        addDrawable = a.getDrawable(0);
        a.recycle();

        if (status == STATUS.IS_ADDED) {
            setImageDrawable(removeDrawable);
        } else {
            setImageDrawable(addDrawable);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(BookPlayView.this);
            }
        });
    }

    /**
     * 处理点击事件
     */
    public static void handleClick(BookPlayView bookView) {
        bookView.dispatchToggle();
    }

    /**
     * Reflects only the last value passed to updateAddStatus, not the stored preference.
     */
    public boolean isAdded() {
        return status == STATUS.IS_ADDED;
    }

    public final void dispatchToggle() {
        // On requests removal and off requests adding; the status stays as is until
        // updateAddStatus is called.
        if (status == STATUS.IS_ADDED) {
            if (listener != null) {
                listener.requestRemove();
            }
        } else {
            if (listener != null) {
                listener.requestAdd();
            }
        }
    }

    /**
     * 更新书籍的自动播放状态
     *
     * @param addStatus 是否自动播放，true-自动，false-不自动
     * @param isSave    是否需要保存状态
     */
    public void updateAddStatus(Boolean addStatus, boolean isSave) {
        // Null is ignored entirely, including the save.
        if (addStatus == null) {
            return;
        }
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

        //保存自动播放
        if (isSave) {
            DataManager.getInstance().setReadShowAutoPlay(addStatus);
        }
    }


    public void setBookPlayListener(BookPlayListener listener) {
        this.listener = listener;
    }

    public interface BookPlayListener {
        /**
         * 请求自动播放
         */
        void requestAdd();

        /**
         * 取消自动播放
         */
        void requestRemove();
    }

    public enum STATUS {
        IS_ADDED,
        NOT_ADDED
    }
}
