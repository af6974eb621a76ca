/*
 * Binds a user-profile layout that declares no variables. mapBindings fills an eight-slot array
 * using the static id table, and the three-argument constructor passes slots 1 to 7 to the
 * superclass and keeps slot 0 as the root layout. The dirty flags only record whether
 * executeBindings, which sets no view values, still has to run.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.ixrevel.widget.LevelRatingView;
import com.ixrevel.widget.MagicTextView;
import com.ixrevel.widget.UserInfoProgressBar;

public class UserProfileBinding extends MagicPalaceBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.palace_info_button, 1);
        sViewsWithIds.put(R.id.palace_level_rating, 2);
        sViewsWithIds.put(R.id.palace_title_info, 3);
        sViewsWithIds.put(R.id.palace_progress_bar, 4);
        sViewsWithIds.put(R.id.palace_exp_text, 5);
        sViewsWithIds.put(R.id.palace_tip_text, 6);
        sViewsWithIds.put(R.id.palace_list, 7);
    }

    public final RelativeLayout rootLayout;
    /**
     * Holds -1 until invalidateAll runs in the constructor, then 1, and 0 once executeBindings has
     * run; hasPendingBindings reports any non-zero value as pending.
     */
    public long mDirtyFlags = -1L;

    public UserProfileBinding(DataBindingComponent bindingCom, View root) {
        // 8 slots: the root at index 0 plus the seven ids in sViewsWithIds.
        this(bindingCom, root, mapBindings(bindingCom, root, 8, sIncludes, sViewsWithIds));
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public UserProfileBinding(DataBindingComponent bindingCom, View root, Object[] bindings) {
        // The superclass's second view parameter receives null, so that field stays null for this
        // layout and any code that reads it must allow for that.
        super(bindingCom, root, 0
                , (LevelRatingView) bindings[2]
                , null
                , (MagicTextView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[5]
                , (UserInfoProgressBar) bindings[4]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[6]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }
}
