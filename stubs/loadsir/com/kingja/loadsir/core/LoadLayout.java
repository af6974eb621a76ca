// Stand-in for LoadSir 1.3.8's core.LoadLayout (com.kingja.loadsir): the FrameLayout that takes the
// registered view's place and holds it with at most one state page on top.
package com.kingja.loadsir.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

@SuppressLint("ViewConstructor")
public class LoadLayout extends FrameLayout {

    private final View successView;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private View stateView;

    LoadLayout(Context context, View successView, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.successView = successView;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
    }

    void showSuccess() {
        removeStateView();
        successView.setVisibility(VISIBLE);
    }

    /**
     * Unlike LoadSir, this stub builds a new page view even when that page is already shown, and
     * switches on the calling thread, where LoadSir posts the switch to the main thread.
     */
    void showCallback(Class<? extends Callback> type) {
        Callback callback = null;
        for (Callback c : callbacks) {
            if (c.getClass() == type) {
                callback = c;
                break;
            }
        }
        if (callback == null) {
            throw new IllegalArgumentException(type.getName() + " was not added to LoadSir");
        }
        removeStateView();
        stateView = callback.inflate(getContext(), this);
        stateView.setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        addView(stateView);
        successView.setVisibility(INVISIBLE);
    }

    private void removeStateView() {
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
    }
}
