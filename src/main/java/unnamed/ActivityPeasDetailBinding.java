package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of activity_peas_detail: the points ledger with its tabs and refresh layout (PeasDetailActivity).
 */
public class ActivityPeasDetailBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.peas_detail_back, 1);
        sViewsWithIds.put(R.id.peas_detail_num, 2);
        sViewsWithIds.put(R.id.peas_detail_rules, 3);
        sViewsWithIds.put(R.id.peas_detail_get, 4);
        sViewsWithIds.put(R.id.peas_detail_tab, 5);
        sViewsWithIds.put(R.id.peas_detail_refresh, 6);
        sViewsWithIds.put(R.id.peas_detail_rv, 7);
        sViewsWithIds.put(R.id.peas_detail_empty, 8);
    }

    @NonNull
    public final View peasDetailBack;
    @NonNull
    public final View peasDetailEmpty;
    @NonNull
    public final View peasDetailGet;
    @NonNull
    public final TextView peasDetailNum;
    @NonNull
    public final SmartRefreshLayout peasDetailRefresh;
    @NonNull
    public final View peasDetailRules;
    @NonNull
    public final RecyclerView peasDetailRv;
    @NonNull
    public final TabLayout peasDetailTab;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public ActivityPeasDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityPeasDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.peasDetailBack = (View) bindings[1];
        this.peasDetailNum = (TextView) bindings[2];
        this.peasDetailRules = (View) bindings[3];
        this.peasDetailGet = (View) bindings[4];
        this.peasDetailTab = (TabLayout) bindings[5];
        this.peasDetailRefresh = (SmartRefreshLayout) bindings[6];
        this.peasDetailRv = (RecyclerView) bindings[7];
        this.peasDetailEmpty = (View) bindings[8];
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
