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
 * Binding of activity_book_shelf: z the shelf list, A the view LoadSir covers, B the manage button, C cancel, D confirm (BookShelfActivity).
 */
public class ActivityBookShelfBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.shelf_manage, 1);
        sViewsWithIds.put(R.id.shelf_cancel, 2);
        sViewsWithIds.put(R.id.shelf_confirm, 3);
        sViewsWithIds.put(R.id.shelf_state, 4);
        sViewsWithIds.put(R.id.shelf_list, 5);
    }

    @NonNull
    public final View A;
    @NonNull
    public final View B;
    @NonNull
    public final View C;
    @NonNull
    public final TextView D;
    @NonNull
    public final RecyclerView z;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public ActivityBookShelfBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityBookShelfBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.B = (View) bindings[1];
        this.C = (View) bindings[2];
        this.D = (TextView) bindings[3];
        this.A = (View) bindings[4];
        this.z = (RecyclerView) bindings[5];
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
