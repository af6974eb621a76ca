package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_college_level_details: the same views under the same ids as the default
 * layout, so it binds them as CollegeLevelDetailsBinding does.
 */
public class CollegeLevelDetailsLargeBinding extends CollegeLevelDetailsBinding {

    public CollegeLevelDetailsLargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
