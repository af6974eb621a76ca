package com.bramebex.readers.widget.empty;

import com.bramebex.readers.R;
import com.kingja.loadsir.callback.Callback;

/**
 * State page of an empty bookshelf, history or works list.
 */
public class EmptyShelfCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.widget_state_empty_shelf;
    }
}
