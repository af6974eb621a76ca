/*
 * Keeps final references to the answer review screen's views, which a concrete subclass hands in
 * through the protected constructor. ViewDataBinding first receives the root and the local field
 * count, and no variables or binding logic are held here.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.widget.AutoView;

/**
 * Binding type of activity_challenge_uncover (ChallengeUncoverActivity): the answer review list, its title,
 * start and back buttons. Its variants are ReaderItemBinding (layout) and ChallengeUncoverLargeBinding
 * (layout-sw600dp).
 */
public abstract class ActivityChallengeUncoverBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AutoView autoView;

    @NonNull
    public final TextView startView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView backView;

    /**
     * startView and titleView are both TextView, so their order in the argument list is checked by
     * position only, not by type.
     */
    protected ActivityChallengeUncoverBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, AutoView autoView, TextView startView, TextView titleView, ImageView backView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.autoView = autoView;
        this.startView = startView;
        this.titleView = titleView;
        this.backView = backView;
    }
}
