package com.bramebex.readers.widget.empty;

import com.bramebex.readers.R;
import com.kingja.loadsir.callback.Callback;

/**
 * State page of a list with nothing in it.
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.widget_state_empty;
    }
}
