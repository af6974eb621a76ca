/*
 * Binds a book-detail layout that declares no variables. The static table gives each child view id
 * a slot, mapBindings fills a thirteen-slot array from the inflated root, and the three-argument
 * constructor hands slots 1 to 12 to the superclass and keeps slot 0 as the root layout. The dirty
 * flags only record whether a rebind is pending. executeBindings clears them and sets no view
 * values, so filling the views is left to other code.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.ixrevel.widget.TextWeightView;
import com.bramebex.readers.widget.BookShelfView;
import com.bramebex.readers.widget.WidgetBook;

public class BookDetailBinding extends BaseBookDetailBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array; index 0 is not listed because it holds
     * the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.details_background, 1);
        sViewsWithIds.put(R.id.details_add_shelf, 2);
        sViewsWithIds.put(R.id.details_title, 3);
        sViewsWithIds.put(R.id.details_author, 4);
        sViewsWithIds.put(R.id.details_read_layout, 5);
        sViewsWithIds.put(R.id.book_cover, 6);
        sViewsWithIds.put(R.id.details_start, 7);
        sViewsWithIds.put(R.id.details_back, 8);
        sViewsWithIds.put(R.id.details_tags, 9);
        sViewsWithIds.put(R.id.details_read_count, 10);
        sViewsWithIds.put(R.id.details_intro, 11);
        sViewsWithIds.put(R.id.details_award, 12);
    }

    public final RelativeLayout rootLayout;
    /**
     * Starts at -1, so a rebind counts as pending even before invalidateAll runs; the constructor
     * then sets it to 1 and executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    public BookDetailBinding(DataBindingComponent bindingCom, View root) {
        // 13 is the slot count: the root at index 0 plus the twelve ids in sViewsWithIds.
        this(bindingCom, root, mapBindings(bindingCom, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flags are set under the lock before requestRebind runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int bindingCom) {
        // No observable fields are bound, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public BookDetailBinding(DataBindingComponent bindingCom, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order; for
        // example slot 6 is passed first and slot 3 last.
        super(bindingCom, root, 0
                , (WidgetBook) bindings[6]
                , (BookShelfView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[12]
                , (ImageView) bindings[8]
                , (ImageView) bindings[1]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[7]
                , (RecyclerView) bindings[9]
                , (TextWeightView) bindings[3]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }
}
