package com.bramebex.readers.widget.empty;

import com.bramebex.readers.R;
import com.kingja.loadsir.callback.Callback;

/**
 * State page of a failed load, set lower on the screen; a tap on it reloads.
 */
public class ErrorSpaceCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.widget_state_error_space;
    }
}
