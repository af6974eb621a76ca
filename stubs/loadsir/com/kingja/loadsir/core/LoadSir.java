// Stand-in for LoadSir 1.3.8's core.LoadSir (com.kingja.loadsir), written from this project's callers: the
// state pages are registered once (beginBuilder().addCallback(..).commit()); register(view, listener)
// puts a LoadLayout in the view's place that can show the view or one of those pages.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadSir {

    private static volatile LoadSir defaultLoadSir;

    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * The LoadSir set up by {@link Builder#commit()} (with no state pages before that).
     */
    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            synchronized (LoadSir.class) {
                if (defaultLoadSir == null) {
                    defaultLoadSir = new LoadSir(Collections.emptyList());
                }
            }
        }
        return defaultLoadSir;
    }

    /**
     * Replaces the target in its parent (same index and layout params) by a LoadLayout holding it;
     * the target stays shown until a state page is asked for.
     */
    public LoadService register(View target, Callback.OnReloadListener onReloadListener) {
        ViewGroup parent = (ViewGroup) target.getParent();
        LoadLayout loadLayout = new LoadLayout(target.getContext(), target, callbacks, onReloadListener);
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new LoadService(loadLayout);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        /**
         * Makes these state pages the default LoadSir's.
         */
        public void commit() {
            defaultLoadSir = new LoadSir(new ArrayList<>(callbacks));
        }
    }
}
