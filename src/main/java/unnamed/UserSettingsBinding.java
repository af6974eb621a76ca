package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bramebex.readers.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of activity_user_settings: the user centre with its profile column, tabs and fragment container (AllSettingsActivity).
 */
public class UserSettingsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"user_settings_left"}, new int[] {1}, new int[] {R.layout.user_settings_left});
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.user_setting_tab, 3);
        sViewsWithIds.put(R.id.teacher_button, 4);
    }

    @NonNull
    public final View backButton;
    @NonNull
    public final UserSettingsLeftBinding settingContent;
    @NonNull
    public final View teacherButton;
    @NonNull
    public final TabLayout userSettingTab;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public UserSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private UserSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.settingContent = (UserSettingsLeftBinding) bindings[1];
        this.backButton = (View) bindings[2];
        this.userSettingTab = (TabLayout) bindings[3];
        this.teacherButton = (View) bindings[4];
        setContainedBinding(this.settingContent);
        // The root keeps no layout tag once its views are mapped.
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return settingContent.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        settingContent.invalidateAll();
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
            mDirtyFlags = 0L;
        }
        executeBindingsOn(settingContent);
    }
}
