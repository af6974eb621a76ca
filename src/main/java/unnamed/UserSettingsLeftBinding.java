/*
 * Maps the views of user_settings_left into fourteen slots, the root plus thirteen ids, and
 * exposes each mapped view as a public final field for the including binding and its activity.
 * With no variables or expressions, the only state is one dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bramebex.readers.R;

/**
 * Binding of user_settings_left, the user centre's profile column (included by activity_user_settings).
 */
public class UserSettingsLeftBinding extends ViewDataBinding {
    /**
     * Slot numbers here must match the indexes read in the private constructor and stay below 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.user_info_button, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.nickname_text, 4);
        sViewsWithIds.put(R.id.sex_text, 5);
        sViewsWithIds.put(R.id.birth_text, 6);
        sViewsWithIds.put(R.id.grade_text, 7);
        sViewsWithIds.put(R.id.age_button, 8);
        sViewsWithIds.put(R.id.age_recycler_view, 9);
        sViewsWithIds.put(R.id.peas_detail_button, 10);
        sViewsWithIds.put(R.id.rewards_text, 11);
        sViewsWithIds.put(R.id.purchase_button, 12);
        sViewsWithIds.put(R.id.exchange_button, 13);
    }

    @NonNull
    public final View ageButton;
    @NonNull
    public final TextView ageRecyclerView;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView birthText;
    @NonNull
    public final View exchangeButton;
    @NonNull
    public final TextView gradeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final View peasDetailButton;
    @NonNull
    public final View purchaseButton;
    @NonNull
    public final TextView rewardsText;
    @NonNull
    public final TextView sexText;
    @NonNull
    public final View userInfoButton;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public UserSettingsLeftBinding(DataBindingComponent bindingComponent, View root) {
        // The count 14 is the root in slot 0 plus the 13 mapped ids; the included-layouts argument
        // is null because this layout includes none.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private UserSettingsLeftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that no observable local fields are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        // Each cast must match the type of the view with that id in the layout, else construction
        // throws ClassCastException; ageRecyclerView, for one, must be a TextView.
        this.userInfoButton = (View) bindings[1];
        this.avatarImage = (ImageView) bindings[2];
        this.nameText = (TextView) bindings[3];
        this.nicknameText = (TextView) bindings[4];
        this.sexText = (TextView) bindings[5];
        this.birthText = (TextView) bindings[6];
        this.gradeText = (TextView) bindings[7];
        this.ageButton = (View) bindings[8];
        this.ageRecyclerView = (TextView) bindings[9];
        this.peasDetailButton = (View) bindings[10];
        this.rewardsText = (TextView) bindings[11];
        this.purchaseButton = (View) bindings[12];
        this.exchangeButton = (View) bindings[13];
        // The root keeps no layout tag once its views are mapped.
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding on the root returns it.
        setRootTag(root);
        // Sets the flag and requests a rebind, which later runs executeBindings so that nothing is
        // reported pending afterwards.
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
            // Only bit 1 is used; any non-zero value means pending.
            mDirtyFlags = 1L;
        }
        // requestRebind defers the pass instead of running executeBindings at once.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind from here.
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
