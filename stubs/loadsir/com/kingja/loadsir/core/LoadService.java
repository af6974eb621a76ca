// Stand-in for LoadSir 1.3.8's core.LoadService (com.kingja.loadsir), written from this project's callers:
// shows the registered view again or one of the state pages in its place.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

public class LoadService {

    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    /**
     * Shows the registered view and drops the state page.
     */
    public void showSuccess() {
        loadLayout.showSuccess();
    }

    /**
     * Shows the state page of this class over the hidden registered view.
     *
     * @throws IllegalArgumentException when no such page was added to LoadSir
     */
    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    /**
     * The layout that stands where the registered view stood.
     */
    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
