/*
 * Data-binding class for a layout that declares no variables: it finds the layout's views once,
 * hands them to the base class, and keeps a single dirty flag. VIEWS_WITH_IDS assigns each view id
 * a slot in the array built by mapBindings. The constructor casts those slots to the base class's
 * fields, and executeBindings only clears the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.ixrevel.widget.TextWeightView;
import com.bramebex.readers.widget.AutoView;
import com.bramebex.readers.widget.ShoppingImage;

public class ContentLayoutBinding extends BindingBase {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Slots 1 to 17 come from this table; slot 0, absent from it, is the one the constructor casts
     * to DrawerLayout.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.category, 1);
        VIEWS_WITH_IDS.put(R.id.imei, 2);
        VIEWS_WITH_IDS.put(R.id.keyword, 3);
        VIEWS_WITH_IDS.put(R.id.more, 4);
        VIEWS_WITH_IDS.put(R.id.read_content, 5);
        VIEWS_WITH_IDS.put(R.id.replay, 6);
        VIEWS_WITH_IDS.put(R.id.replay_btn, 7);
        VIEWS_WITH_IDS.put(R.id.search, 8);
        VIEWS_WITH_IDS.put(R.id.topView, 9);
        VIEWS_WITH_IDS.put(R.id.banner_wrapper, 10);
        VIEWS_WITH_IDS.put(R.id.banner_wrapper_default, 11);
        VIEWS_WITH_IDS.put(R.id.hot_video, 12);
        VIEWS_WITH_IDS.put(R.id.interaction_btn, 13);
        VIEWS_WITH_IDS.put(R.id.reward_btn, 14);
        VIEWS_WITH_IDS.put(R.id.splash_btn, 15);
        VIEWS_WITH_IDS.put(R.id.sv_result, 16);
        VIEWS_WITH_IDS.put(R.id.text_view, 17);
    }

    /**
     * Starts at -1 so every bit counts as dirty before the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public ContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 18 slots cover index 0 plus the 17 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
    }
    public ContentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // slot 14 (reward_btn) is passed second as a TextView, so a new view must be added both to
        // the table and to this list.
        super(bindingComponent, root, 0
                , (AutoView) bindings[1]
                , (TextView) bindings[14]
                , (TextWeightView) bindings[12]
                , (FrameLayout) bindings[10]
                , (LinearLayout) bindings[15]
                , (RecyclerView) bindings[16]
                , (RecyclerView) bindings[17]
                , (ShoppingImage) bindings[7]
                , (ImageView) bindings[6]
                , (ImageView) bindings[13]
                , (ImageView) bindings[11]
                , (ImageView) bindings[4]
                , (ImageView) bindings[8]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[3]
                , (DrawerLayout) bindings[0]
                , (RelativeLayout) bindings[9]
        );
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets the flag to 1 and requests a rebind, so the first binding pass is
        // scheduled right after construction.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the instance lock, the same lock invalidateAll and executeBindings write
            // under.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        // No values are bound here; the method only marks the binding clean.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
