/*
 * Image toggle between two reading versions, driven from outside: a tap only notifies the
 * listener, and status and the shown drawable change only through setReadChinese. In state IS_ZW
 * the view shows originalDrawable and a tap calls requestOriginal. In IS_YB it shows
 * chineseDrawable and a tap calls requestChinese. The initial state is IS_ZW.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramebex.readers.R;

public class BookVersionsView extends AppCompatImageView {
    public Drawable originalDrawable;
    public Drawable chineseDrawable;
    public STATUS status = STATUS.IS_ZW;
    public BookVersionsListener listener;

    public BookVersionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public BookVersionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public final void initAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BookVersionsView);
        // Index 0 of the styleable supplies originalDrawable and index 1 chineseDrawable; a
        // missing attribute gives null.
        originalDrawable = ta.getDrawable(0);
        chineseDrawable = ta.getDrawable(1);
        ta.recycle();

        if (status == STATUS.IS_ZW) {
            setImageDrawable(originalDrawable);
        } else {
            setImageDrawable(chineseDrawable);
        }

        setOnClickListener(this::onViewClick);
    }

    private void onViewClick(View v) {
        notifyVersionChange();
    }

    /**
     * isChinese and getStatus give the same answer: true exactly when status is IS_ZW.
     */
    public boolean isChinese() {
        return status == STATUS.IS_ZW;
    }

    public final void notifyVersionChange() {
        if (status == STATUS.IS_ZW) {
            if (listener != null) {
                listener.requestOriginal();
            }
        } else {
            if (listener != null) {
                listener.requestChinese();
            }
        }
    }

    public boolean getStatus() {
        return status == STATUS.IS_ZW;
    }
    public void setBookVersionsListener(BookVersionsListener listener) {
        this.listener = listener;
    }

    /**
     * Null is ignored; true selects IS_ZW and false IS_YB, then the drawable is refreshed so the
     * icon and status stay in step.
     */
    public void setReadChinese(Boolean mReadChnese) {
        if (mReadChnese == null) {
            return;
        }
        if (mReadChnese) {
            this.status = STATUS.IS_ZW;
        }else{
            this.status = STATUS.IS_YB;
        }
        if (status == STATUS.IS_ZW) {
            setImageDrawable(originalDrawable);
        } else {
            setImageDrawable(chineseDrawable);
        }
    }
    public interface BookVersionsListener {
        void requestOriginal();

        void requestChinese();
    }

    public enum STATUS {
        IS_ZW, IS_YB
    }
}
