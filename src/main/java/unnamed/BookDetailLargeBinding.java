/*
 * Finds the sw600dp book-details views by id through mapBindings and passes them to
 * BaseBookDetailBinding. The layout has no variables or expressions, so its binding lifecycle
 * comes down to one dirty flag. invalidateAll sets the flag and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.bramebex.readers.widget.BookShelfView;
import com.bramebex.readers.widget.WidgetBook;
import com.ixrevel.widget.TextWeightView;

/**
 * Binding of layout-sw600dp/activity_book_details.
 */
public class BookDetailLargeBinding extends BaseBookDetailBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.details_background, 1);
        sViewsWithIds.put(R.id.details_back, 2);
        sViewsWithIds.put(R.id.details_title, 3);
        sViewsWithIds.put(R.id.details_add_shelf, 4);
        sViewsWithIds.put(R.id.book_cover, 5);
        sViewsWithIds.put(R.id.details_author, 6);
        sViewsWithIds.put(R.id.details_read_count, 7);
        sViewsWithIds.put(R.id.details_award, 8);
        sViewsWithIds.put(R.id.details_tags, 9);
        sViewsWithIds.put(R.id.details_intro, 10);
        sViewsWithIds.put(R.id.details_read_layout, 11);
        sViewsWithIds.put(R.id.details_start, 12);
    }

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public BookDetailLargeBinding(DataBindingComponent bindingComponent, View root) {
        // The array holds 13 entries: the root in slot 0 plus the twelve ids in slots 1 to 12.
        // Null means the layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private BookDetailLargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are taken by slot and reordered into the base constructor's order. For example,
        // slot 5 (book_cover) goes first and slot 3 (details_title) goes last.
        super(bindingComponent, root, 0,
                (WidgetBook) bindings[5],
                (BookShelfView) bindings[4],
                (TextView) bindings[6],
                (TextView) bindings[8],
                (ImageView) bindings[2],
                (ImageView) bindings[1],
                (TextView) bindings[10],
                (TextView) bindings[7],
                (LinearLayout) bindings[11],
                (TextView) bindings[12],
                (RecyclerView) bindings[9],
                (TextWeightView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so the binding can be found again from the view.
        setRootTag(root);
        // Called only after every field is assigned, because the scheduled rebind may run against
        // them.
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
            // Only bit 0 is used, and any nonzero value counts as pending.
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
