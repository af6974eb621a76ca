/*
 * Finds the phone book-finish views by id and passes them into ActivityBookFinishBinding's
 * constructor. The phone layout has no arrow views, so two of the thirteen view arguments are
 * null. Otherwise it follows the same dirty-flag lifecycle as the other bindings here:
 * invalidateAll sets the flag and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.bramebex.readers.widget.WidgetBook;

/**
 * Binding of layout/activity_book_finish.
 */
public class BookFinishBinding extends ActivityBookFinishBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.book_name_text, 2);
        sViewsWithIds.put(R.id.parent_dialog_button, 3);
        sViewsWithIds.put(R.id.load_sir_target, 4);
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.cover_view, 6);
        sViewsWithIds.put(R.id.section_title, 7);
        sViewsWithIds.put(R.id.collection_tag, 8);
        sViewsWithIds.put(R.id.collection_list, 9);
        sViewsWithIds.put(R.id.favourite_list, 10);
        sViewsWithIds.put(R.id.parent_layout, 11);
    }

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public BookFinishBinding(DataBindingComponent bindingComponent, View root) {
        // The array holds 12 entries: the root in slot 0 plus the eleven ids in slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private BookFinishBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments come in the base's order, not slot order. For example, collection_list
        // (slot 9) goes third and section_title (slot 7) goes last. The 8th and 12th arguments are
        // null; in the sw600dp binding they receive left_arrow and right_arrow, so those base
        // fields stay null with this layout.
        super(bindingComponent, root, 0,
                (View) bindings[1],
                (TextView) bindings[2],
                (RecyclerView) bindings[9],
                (View) bindings[8],
                (View) bindings[5],
                (WidgetBook) bindings[6],
                (RecyclerView) bindings[10],
                null,
                (View) bindings[4],
                (View) bindings[3],
                (View) bindings[11],
                null,
                (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so the binding can be found again from the view.
        setRootTag(root);
        // Runs after the super call has stored every view, so the scheduled rebind sees them all.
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
            // One bit is enough because the layout has no variables to track separately.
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
        // No observable fields are registered, so no field change ever triggers a rebind.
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
