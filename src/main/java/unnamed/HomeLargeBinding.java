package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.bramebex.readers.widget.AutoView;
import com.bramebex.readers.widget.HoverLoginView;
import com.bramebex.readers.widget.RecyclerViewTouch;
import com.bramebex.readers.widget.RefreshableView;
import com.bramebex.readers.widget.ShoppingImage;
import com.bramebex.readers.widget.drawer.HomeLeftDrawer;
import com.ixrevel.widget.TextWeightView;

/**
 * Binding of layout-sw600dp/activity_home; the views neither home screen reads stay null.
 */
public class HomeLargeBinding extends HomeFragmentBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.home_back, 1);
        sViewsWithIds.put(R.id.home_user_title_layout, 2);
        sViewsWithIds.put(R.id.home_user_head, 3);
        sViewsWithIds.put(R.id.home_user_name, 4);
        sViewsWithIds.put(R.id.home_magical_icon, 5);
        sViewsWithIds.put(R.id.home_magical_title, 6);
        sViewsWithIds.put(R.id.home_age_select, 7);
        sViewsWithIds.put(R.id.home_age_text, 8);
        sViewsWithIds.put(R.id.home_parent, 9);
        sViewsWithIds.put(R.id.home_shopping_mall, 10);
        sViewsWithIds.put(R.id.home_title_bar_rec, 11);
        sViewsWithIds.put(R.id.home_default_layout, 12);
        sViewsWithIds.put(R.id.auto_view, 13);
        sViewsWithIds.put(R.id.home_refresh_view, 14);
        sViewsWithIds.put(R.id.home_rec, 15);
        sViewsWithIds.put(R.id.home_blocked_layout, 16);
        sViewsWithIds.put(R.id.home_back_top, 17);
        sViewsWithIds.put(R.id.login_view, 18);
        sViewsWithIds.put(R.id.home_left_drawer, 19);
        sViewsWithIds.put(R.id.home_bottom_layout, 20);
        sViewsWithIds.put(R.id.home_bottom_all_books, 21);
        sViewsWithIds.put(R.id.home_bottom_bookshelf, 22);
        sViewsWithIds.put(R.id.home_bottom_update, 23);
        sViewsWithIds.put(R.id.home_bottom_placeholder, 24);
        sViewsWithIds.put(R.id.home_bottom_setting, 25);
    }

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public HomeLargeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    private HomeLargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                null,
                (AutoView) bindings[13],
                null,
                (HomeLeftDrawer) bindings[19],
                null,
                (LinearLayout) bindings[20],
                (TextWeightView) bindings[8],
                null,
                null,
                null,
                null,
                (ShoppingImage) bindings[10],
                null,
                null,
                null,
                (ImageView) bindings[17],
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                (RecyclerViewTouch) bindings[15],
                (RefreshableView) bindings[14],
                null,
                null,
                (HoverLoginView) bindings[18],
                null,
                (RecyclerView) bindings[11],
                (TextView) bindings[4],
                (TextView) bindings[6],
                (ImageView) bindings[3],
                (ImageView) bindings[5],
                (View) bindings[7],
                (View) bindings[9],
                (View) bindings[1],
                (View) bindings[21],
                (View) bindings[22],
                (View) bindings[23],
                (View) bindings[24],
                (View) bindings[25],
                (View) bindings[2],
                (View) bindings[16],
                (View) bindings[12]);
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
