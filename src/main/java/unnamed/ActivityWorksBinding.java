package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;

/**
 * Binding of activity_works: back button, total likes and the works list (WorksActivity).
 */
public class ActivityWorksBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_total_likes, 2);
        sViewsWithIds.put(R.id.rv_works, 3);
    }

    @NonNull
    public final View ivBack;
    @NonNull
    public final RecyclerView rvWorks;
    @NonNull
    public final TextView tvTotalLikes;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public ActivityWorksBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityWorksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivBack = (View) bindings[1];
        this.tvTotalLikes = (TextView) bindings[2];
        this.rvWorks = (RecyclerView) bindings[3];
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
