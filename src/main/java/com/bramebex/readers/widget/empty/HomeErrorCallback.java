package com.bramebex.readers.widget.empty;

import com.bramebex.readers.R;
import com.kingja.loadsir.callback.Callback;

/**
 * State page of the home screen's failed load; a tap on it reloads.
 */
public class HomeErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.widget_state_home_error;
    }
}
