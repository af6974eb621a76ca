/*
 * Image button for sound on or off, with the open and closed drawables read from XML. The status
 * starts as IS_OPEN. setAddStatus changes the status and the image together, and getAddStatus
 * reports whether the sound is open.
 */
package xyz.doikki.videocontroller.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import xyz.doikki.videocontroller.R;

public class VideoVoiceView extends AppCompatImageView {

    public Drawable openImage, notCloseImage;

    public VideoVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public VideoVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    public STATUS status = STATUS.IS_OPEN;

    public final void initFromAttributes(AttributeSet attrs) {
        // Either drawable is null when its attribute is missing.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BookVoiceView);
        openImage = typedArray.getDrawable(R.styleable.BookVoiceView_is_open_image);
        notCloseImage = typedArray.getDrawable(R.styleable.BookVoiceView_not_close_image);
        typedArray.recycle();
        // This is always true at this point, because status is initialized to IS_OPEN before this
        // body runs, so the open image is shown first.
        if (status == STATUS.IS_OPEN)
            setImageDrawable(openImage);
        else
            setImageDrawable(notCloseImage);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    // Clicking does not change the state; the listener has no callbacks.
    public final void toggle() {
        STATUS closedStatus = STATUS.IS_CLOSE;
    }

    public enum STATUS {
        IS_CLOSE, IS_OPEN
    }

    //仅查看是否是开启状态
    public boolean getAddStatus() {
        return status == STATUS.IS_OPEN;
    }

    //设置开启或者关闭状态
    public void setAddStatus(Boolean add) {
        // null keeps the current status and image.
        if (add == null) {
            return;
        }
        // true means open and false means closed, matching what getAddStatus returns.
        if (add)
            status = STATUS.IS_OPEN;
        else
            status = STATUS.IS_CLOSE;
        if (status == STATUS.IS_OPEN)
            setImageDrawable(openImage);
        else
            setImageDrawable(notCloseImage);
    }

    public void setBookSoundListener(SoundListener listener) {
    }

    public interface SoundListener {
    }
}
