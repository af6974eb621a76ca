package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.widget.MoveTopIcView;
import com.bramebex.readers.widget.TextExtractButton;

/**
 * Binding type of activity_pilot_map: the level map with its title, back, locate and back-to-top
 * buttons. BaseMapActivity reads the map list as recyclerView, PilotMapActivity as mapRecycler:
 * one view. Its variants are ToolbarBinding (layout) and PilotMapLargeBinding (layout-sw600dp).
 */
public abstract class PilotMapBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Space topSpace;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView locateButton;
    @NonNull
    public final MoveTopIcView topImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView mapRecycler;
    @NonNull
    public final TextExtractButton titleView;

    protected PilotMapBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout,
            Space topSpace, ImageView backButton, ImageView locateButton, MoveTopIcView topImage,
            RecyclerView recyclerView, TextExtractButton titleView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.topSpace = topSpace;
        this.backButton = backButton;
        this.locateButton = locateButton;
        this.topImage = topImage;
        this.recyclerView = recyclerView;
        this.mapRecycler = recyclerView;
        this.titleView = titleView;
    }
}
