/*
 * Binds the sw600dp compilation details layout into the same fields as CompilationDetailsBinding.
 * It maps the same twelve ids into the same 13 slots with its own table, then passes the cast
 * views to the parent's protected constructor, skipping the parent's mapping. It keeps its own
 * mDirtyFlags, which its overrides of invalidateAll, executeBindings and hasPendingBindings read
 * and write.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of layout-sw600dp/activity_compilation_details.
 */
public class CompilationDetailsLargeBinding extends CompilationDetailsBinding {
    /**
     * Same ids and slots as the parent's table, so the same casts in the constructor stay valid; a
     * slot changed here must also be changed in the super call below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.compilation_image, 2);
        sViewsWithIds.put(R.id.compilation_image_black, 3);
        sViewsWithIds.put(R.id.compilation_name, 4);
        sViewsWithIds.put(R.id.compilation_intro, 5);
        sViewsWithIds.put(R.id.compilation_tags, 6);
        sViewsWithIds.put(R.id.compilation_top, 7);
        sViewsWithIds.put(R.id.compilation_back, 8);
        sViewsWithIds.put(R.id.compilation_btn, 9);
        sViewsWithIds.put(R.id.compilation_cancel, 10);
        sViewsWithIds.put(R.id.compilation_confirm, 11);
        sViewsWithIds.put(R.id.compilation_list, 12);
    }

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public CompilationDetailsLargeBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the root plus the twelve ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private CompilationDetailsLargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Same slot-to-field casts as the parent, for example slot 12 (compilation_list) becomes
        // compilationList; the argument order is that of the parent's protected constructor.
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[1],
                (ImageView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (ImageView) bindings[2],
                (View) bindings[3],
                (TextView) bindings[5],
                (View) bindings[0],
                (RecyclerView) bindings[12],
                (TextView) bindings[4],
                (RecyclerView) bindings[6],
                (View) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Calls this class's invalidateAll, so this class's flag is set and a rebind is requested.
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
        // Clearing the flag is the whole rebind, as there are no variables to apply.
        synchronized (this) {
            // No expressions to evaluate: executing only clears the flags.
            mDirtyFlags = 0L;
        }
    }
}
