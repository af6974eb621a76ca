/*
 * Image toggle between the IS_SZ and IS_YD reading modes. A tap only asks the listener for the
 * other mode; updateStatus then records the new mode, swaps the icon and, if asked, stores it
 * through DataManager. The icon drawn matches the request a tap will send: readDrawable with
 * requestRead while in IS_SZ, learnDrawable with requestLearn while in IS_YD.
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
 *
 * 功能：变换书籍的阅读模式
 */
public class BookLearnView extends AppCompatImageView {

    public BookLearnListener listener;
    public Drawable readDrawable, learnDrawable;
    /**
     * With the default IS_YD, learnDrawable is shown after inflation.
     */
    public STATUS status = STATUS.IS_YD;//默认阅读模式

    public BookLearnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public BookLearnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * 初始化属性
     */
    public final void initAttrs(AttributeSet attrs) {
        // Styleable index 0 is read as readDrawable and index 1 as learnDrawable.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BookLearnView);
        readDrawable = typedArray.getDrawable(0);
        learnDrawable = typedArray.getDrawable(1);
        typedArray.recycle();

        if (status == STATUS.IS_SZ) {
            setImageDrawable(readDrawable);
        } else {
            setImageDrawable(learnDrawable);
        }
        setOnClickListener(this::onViewClicked);
    }

    public void setBookLearnListener(BookLearnListener listener) {
        this.listener = listener;
    }

    private void onViewClicked(View view) {
        dispatchClick();
    }

    /**
     * 默认阅读模式为阅读模式，
     *
     * @return true为识字模式，false为默认阅读模式
     */
    public boolean isRead() {
        // Same result as getStatus.
        return status == STATUS.IS_SZ;
    }

    /**
     * 进行识字模式、阅读模式的切换
     */
    public final void dispatchClick() {
        if (status == STATUS.IS_SZ) {
            if (listener != null) {
                listener.requestRead();
            }
        } else {
            if (listener != null) {
                listener.requestLearn();
            }
        }
    }

    /**
     * 获取当前模式
     *
     * @return true为识字模式，false为阅读模式
     */
    public boolean getStatus() {
        return status == STATUS.IS_SZ;
    }

    /**
     * A null readStatus returns before anything changes; otherwise save is unboxed, so it must not
     * be null.
     */
    public void updateStatus(Boolean readStatus, Boolean save) {
        if (readStatus == null) {
            return;
        }
        if (readStatus) {
            this.status = STATUS.IS_SZ;
        } else {
            this.status = STATUS.IS_YD;
        }
        if (this.status == STATUS.IS_SZ) {
            setImageDrawable(readDrawable);
        } else {
            setImageDrawable(learnDrawable);
        }

        //保存阅读模式
        if (save) {
            // Stored as given, e.g. updateStatus(true, true) shows readDrawable and stores true.
            DataManager.getInstance().setReadShowShizi(readStatus);
        }
    }

    public interface BookLearnListener {
        /**
         * 切换到阅读模式
         */
        void requestRead();

        /**
         * 切换到识字模式
         */
        void requestLearn();
    }

    public enum STATUS {
        IS_SZ,
        IS_YD
    }
}
