// Stand-in for BaseRecyclerViewAdapterHelper 2.9's util.MultiTypeDelegate (com.chad.library), written from
// this project's callers: the adapter asks it for an item's view type and for the layout of that type.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

/**
 * Maps each item to a view type, and each view type to the layout registered for it.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    /**
     * The view type of one item; it must be a type given to {@link #registerItemType}.
     */
    public abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /**
     * The layout registered for a view type.
     *
     * @throws IllegalArgumentException when no layout was registered for it
     */
    @LayoutRes
    public int getLayoutId(int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) {
            throw new IllegalArgumentException("no layout registered for item type " + viewType);
        }
        return layouts.valueAt(index);
    }
}
