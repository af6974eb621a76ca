package com.bramebex.readers.widget.empty;

import com.bramebex.readers.R;
import com.kingja.loadsir.callback.Callback;

/**
 * State page of a pilot works list with no works yet.
 */
public class PilotWorksEmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.widget_state_pilot_works_empty;
    }
}
