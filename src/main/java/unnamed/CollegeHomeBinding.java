/*
 * Binds the college home layout's views without any data. The public constructor maps 18 slots
 * (the root plus the 17 ids in sViewsWithIds) from the inflated tree, casts each slot to its view
 * type and hands the views to BindingBase. With no variables or expressions, the only state is
 * mDirtyFlags: invalidateAll sets it and executeBindings clears it. So hasPendingBindings is true
 * from construction until the first rebind has run.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.bramebex.readers.widget.AutoView;
import com.bramebex.readers.widget.ShoppingImage;
import com.ixrevel.widget.TextWeightView;

/**
 * Binding of layout/activity_college_home.
 */
public class CollegeHomeBinding extends BindingBase {
    /**
     * Shared by every instance and filled once in the static block; mapBindings uses it to put
     * each view it finds into its slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.keyword, 1);
        sViewsWithIds.put(R.id.more, 2);
        sViewsWithIds.put(R.id.read_content, 3);
        sViewsWithIds.put(R.id.search, 4);
        sViewsWithIds.put(R.id.replay_btn, 5);
        sViewsWithIds.put(R.id.replay, 6);
        sViewsWithIds.put(R.id.category, 7);
        sViewsWithIds.put(R.id.imei, 8);
        sViewsWithIds.put(R.id.topView, 9);
        sViewsWithIds.put(R.id.banner_wrapper, 10);
        sViewsWithIds.put(R.id.banner_wrapper_default, 11);
        sViewsWithIds.put(R.id.hot_video, 12);
        sViewsWithIds.put(R.id.interaction_btn, 13);
        sViewsWithIds.put(R.id.reward_btn, 14);
        sViewsWithIds.put(R.id.splash_btn, 15);
        sViewsWithIds.put(R.id.sv_result, 16);
        sViewsWithIds.put(R.id.text_view, 17);
    }

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public CollegeHomeBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is one past the highest slot, 17, so the array has room for every id plus the root in
        // slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private CollegeHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is BindingBase's, not slot order: slot 7 (category) comes first and
        // slot 0 (the root) second to last.
        super(bindingComponent, root, 0,
                (AutoView) bindings[7],
                (TextView) bindings[14],
                (TextWeightView) bindings[12],
                (FrameLayout) bindings[10],
                (LinearLayout) bindings[15],
                (RecyclerView) bindings[16],
                (RecyclerView) bindings[17],
                (ShoppingImage) bindings[5],
                (ImageView) bindings[6],
                (ImageView) bindings[13],
                (ImageView) bindings[11],
                (ImageView) bindings[2],
                (ImageView) bindings[4],
                (RecyclerView) bindings[8],
                (TextView) bindings[3],
                (ConstraintLayout) bindings[1],
                (DrawerLayout) bindings[0],
                (RelativeLayout) bindings[9]);
        ((View) bindings[0]).setTag(null);
        // With the root's tag cleared above, this registers the binding on the root view.
        setRootTag(root);
        // Runs after all fields are set, so the rebind it schedules sees a complete binding.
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
            // Any nonzero value marks pending work; 1 is the only flag this binding sets after
            // construction.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * No observable fields are bound, so a field change never asks for a rebind.
     */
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
