package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout-sw600dp/activity_knowledge_tribe.
 */
public class KnowledgeTribeLargeBinding extends ActivityKnowledgeTribeBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public KnowledgeTribeLargeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private KnowledgeTribeLargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[1],
                (RecyclerView) bindings[3],
                (SmartRefreshLayout) bindings[2]);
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
