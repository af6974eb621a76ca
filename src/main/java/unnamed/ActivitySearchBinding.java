package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of activity_search: search box, history and results (SearchActivity).
 */
public class ActivitySearchBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.search_edit_text, 2);
        sViewsWithIds.put(R.id.search_button, 3);
        sViewsWithIds.put(R.id.history_layout, 4);
        sViewsWithIds.put(R.id.delete_history_button, 5);
        sViewsWithIds.put(R.id.history_recycler_view, 6);
        sViewsWithIds.put(R.id.empty_layout, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.search_recycler_view, 9);
    }

    @NonNull
    public final View backButton;
    @NonNull
    public final View deleteHistoryButton;
    @NonNull
    public final View emptyLayout;
    @NonNull
    public final View historyLayout;
    @NonNull
    public final RecyclerView historyRecyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final View searchButton;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final RecyclerView searchRecyclerView;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public ActivitySearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivitySearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.backButton = (View) bindings[1];
        this.searchEditText = (EditText) bindings[2];
        this.searchButton = (View) bindings[3];
        this.historyLayout = (View) bindings[4];
        this.deleteHistoryButton = (View) bindings[5];
        this.historyRecyclerView = (RecyclerView) bindings[6];
        this.emptyLayout = (View) bindings[7];
        this.refreshLayout = (SmartRefreshLayout) bindings[8];
        this.searchRecyclerView = (RecyclerView) bindings[9];
        // The root keeps no layout tag once its views are mapped.
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has cleared the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate: executing only clears the flags.
            mDirtyFlags = 0L;
        }
    }
}
