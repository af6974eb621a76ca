package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_home: the same views under the same ids as layout/activity_home,
 * so it binds them as HomeBinding does.
 */
public class HomeLargeBinding extends HomeBinding {

    public HomeLargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
