/*
 * A LoadSir Callback whose onCreateView gives LoadSir the loading layout to inflate as that
 * state's page.
 */
package com.bramebex.readers.widget.empty;

import com.bramebex.readers.R;
import com.kingja.loadsir.callback.Callback;

/**
 * State page shown while loading.
 */
public class LoadCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.widget_state_loading;
    }
}
