package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding type of activity_knowledge_tribe (KnowledgeTribeActivity): back button and the refreshable
 * video grid. Its variants are KnowledgeTribeBinding (layout) and KnowledgeTribeLargeBinding (layout-sw600dp).
 */
public abstract class ActivityKnowledgeTribeBinding extends ViewDataBinding {
    @NonNull
    public final View back;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    protected ActivityKnowledgeTribeBinding(Object bindingComponent, View root, int localFieldCount, View back, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
