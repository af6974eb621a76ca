package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_user_setting: the same views under the same ids as the default
 * layout, so it binds them as UserSettingBinding does.
 */
public class UserSettingLargeBinding extends UserSettingBinding {

    public UserSettingLargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
