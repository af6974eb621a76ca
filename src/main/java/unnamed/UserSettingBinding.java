/*
 * Maps the views of activity_user_setting into a slot array and passes them to the
 * ActivityUserSettingBinding constructor. A single dirty flag, guarded by the binding's lock,
 * tracks whether executeBindings has run since the last invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bramebex.readers.R;
import com.ixrevel.widget.UserInfoProgressBar;

/**
 * Binding of layout/activity_user_setting.
 */
public class UserSettingBinding extends ActivityUserSettingBinding {
    /**
     * Each id here must have a distinct slot below the count passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.skip_button, 3);
        sViewsWithIds.put(R.id.natural_title, 4);
        sViewsWithIds.put(R.id.natural_panel, 5);
        sViewsWithIds.put(R.id.progress_view, 6);
        sViewsWithIds.put(R.id.countdown_label, 7);
        sViewsWithIds.put(R.id.baby_group, 8);
        sViewsWithIds.put(R.id.name_input, 9);
        sViewsWithIds.put(R.id.gender_group, 10);
        sViewsWithIds.put(R.id.male_radio, 11);
        sViewsWithIds.put(R.id.female_radio, 12);
        sViewsWithIds.put(R.id.birthday_input, 13);
        sViewsWithIds.put(R.id.grade_input, 14);
        sViewsWithIds.put(R.id.confirm_button, 15);
    }

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public UserSettingBinding(DataBindingComponent bindingComponent, View root) {
        // There are 16 slots: the root in slot 0 plus the 15 mapped ids, so adding an id means
        // raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private UserSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order: slot 8
        // (baby_group) comes first and slot 2 (title_view) last. The 0 is the count of observable
        // local fields, matching onFieldChange returning false. Each cast must match the view's
        // type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0,
                (View) bindings[8],
                (View) bindings[1],
                (TextView) bindings[13],
                (ImageView) bindings[15],
                (View) bindings[7],
                (RadioButton) bindings[12],
                (RadioGroup) bindings[10],
                (TextView) bindings[14],
                (RadioButton) bindings[11],
                (EditText) bindings[9],
                (View) bindings[5],
                (View) bindings[4],
                (UserInfoProgressBar) bindings[6],
                (View) bindings[3],
                (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // Marks the new binding dirty and schedules a rebind.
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
            // Any non-zero value counts as pending, and 1 is the only bit this binding uses.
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
        // No observable fields are registered, so no field change requests a rebind.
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
