// Stand-in for LoadSir 1.3.8's callback.Callback (com.kingja.loadsir), written from this project's callers:
// a state page (empty, error, loading …) given by its layout; a tap on it asks the page's owner to reload.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One state page. Subclasses name its layout in {@link #onCreateView()}.
 */
public abstract class Callback {

    /**
     * The layout of this state page.
     */
    protected abstract int onCreateView();

    /**
     * Inflates this page's layout into a view for the given LoadLayout.
     */
    public final View inflate(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
