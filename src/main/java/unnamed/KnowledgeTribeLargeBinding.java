package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_knowledge_tribe: the same views under the same ids as the default
 * layout, so it binds them as KnowledgeTribeBinding does.
 */
public class KnowledgeTribeLargeBinding extends KnowledgeTribeBinding {

    public KnowledgeTribeLargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
