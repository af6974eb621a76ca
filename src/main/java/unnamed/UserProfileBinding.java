package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrevel.widget.MagicTextView;
import com.ixrevel.widget.UserInfoProgressBar;
import com.bramebex.readers.widget.LevelRatingView;

public class UserProfileBinding extends BaseUserProfileBinding {

    public static final ViewDataBinding.i sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids and values are slots in the bindings array; slot 0 is the root layout.
        sViewsWithIds.put(2131362808, 1);
        sViewsWithIds.put(2131362667, 2);
        sViewsWithIds.put(2131362668, 3);
        sViewsWithIds.put(2131362810, 4);
        sViewsWithIds.put(2131362809, 5);
        sViewsWithIds.put(2131362812, 6);
        sViewsWithIds.put(2131362811, 7);
    }

    public final RelativeLayout rootLayout;
    /**
     * Starts at -1 so every flag counts as dirty until the first clear.
     */
    public long mDirtyFlags = -1L;

    public UserProfileBinding(BindingComponent bindingCom, View root) {
        // 8 slots: the root plus the seven mapped views.
        this(bindingCom, root, ViewDataBinding.M(bindingCom, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean I() {
        synchronized (this) {
            // True while any flag is still set.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void J() {
        synchronized (this) {
            // Flags are set under the lock before R runs.
            this.mDirtyFlags = 1;
        }
        R();
    }

    @Override
    public boolean N(int index, Object object, int bindingCom) {
        // No observable variables are tracked, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void z() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing only clears the flags.
            this.mDirtyFlags = 0;
        }
    }

    public UserProfileBinding(BindingComponent bindingCom, View root, Object[] bindings) {
        // Each cast index must match its slot in sViewsWithIds; the second view argument is passed
        // as null.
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
        // The root's tag is cleared once the views are mapped.
        this.rootLayout.setTag(null);

        this.T(root);
        // Runs last, after every field is assigned.
        this.J();
    }
}
