/*
 * Image button showing whether an item is added, choosing between two drawables read from XML. A
 * click does not change the state itself: it asks the ShelfListener to add or remove. The status
 * and image change only when setAddStatus is called, which stores the status and swaps the image.
 */
package xyz.doikki.videocontroller.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import xyz.doikki.videocontroller.R;

/**
 * 加入书架按钮
 */

public class VideoShelfView extends AppCompatImageView {

    public Drawable notAddImage, addImage;

    public VideoShelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public VideoShelfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    public STATUS status = STATUS.NOT_ADDED;

    public final void initFromAttributes(AttributeSet attrs) {
        // A missing attribute gives a null drawable, so that state shows no image.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BookShelfView);
        addImage = typedArray.getDrawable(R.styleable.BookShelfView_is_add_image);
        notAddImage = typedArray.getDrawable(R.styleable.BookShelfView_not_add_image);
        typedArray.recycle();
        // status is still NOT_ADDED here, because field initializers run before this constructor
        // body, so the not-added image is shown first.
        if (status == STATUS.IS_ADDED)
            setImageDrawable(addImage);
        else
            setImageDrawable(notAddImage);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestToggle();
            }
        });
    }

    public final void requestToggle() {
        // With no listener set, a click does nothing.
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


    public ShelfListener listener;

    public enum STATUS {
        IS_ADDED, NOT_ADDED
    }

    public void setAddStatus(Boolean add) {
        // null leaves the status and image unchanged.
        if (add == null) {
            return;
        }
        if (add)
            status = STATUS.IS_ADDED;
        else
            status = STATUS.NOT_ADDED;
        if (status == STATUS.IS_ADDED)
            setImageDrawable(addImage);
        else
            setImageDrawable(notAddImage);
    }

    public void setBookShelfListener(ShelfListener listener) {
        this.listener = listener;
    }

    public interface ShelfListener {
        void requestAdd();

        void requestRemove();
    }
}
