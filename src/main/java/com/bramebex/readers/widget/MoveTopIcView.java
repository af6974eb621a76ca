package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramebex.readers.R;

/**
 * The toolbar's back-to-top icon (ToolbarBinding); its image and clicks come from the layout and
 * the screen. On the level map it points the way the list was moved (setMoveImage).
 */
public class MoveTopIcView extends AppCompatImageView {

    public MoveTopIcView(Context context) {
        super(context);
    }

    public MoveTopIcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveTopIcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The next-levels arrow after a move toward the end of the map, else the earlier-levels one. */
    public void setMoveImage(boolean next) {
        setImageResource(next ? R.drawable.pilot_map_move_next_ic : R.drawable.pilot_map_move_pre_ic);
    }
}
