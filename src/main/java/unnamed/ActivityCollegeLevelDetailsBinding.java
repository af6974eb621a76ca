/*
 * Collects the level details screen's views into final fields that are set once, in the protected
 * constructor. A concrete subclass passes each view plus the local field count, which goes on to
 * ViewDataBinding; nothing is evaluated or bound here.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.widget.TagView;

/**
 * Binding type of activity_college_level_details (CollegeLevelDetailsActivity): the level's cover, title, tags,
 * figures and its links. Its variants are CollegeLevelDetailsBinding (layout) and
 * CollegeLevelDetailsLargeBinding (layout-sw600dp).
 */
public abstract class ActivityCollegeLevelDetailsBinding extends ViewDataBinding {
    @NonNull
    public final View backButton;

    @NonNull
    public final View collegeLevelDataExpand;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView expectedTimeView;

    @NonNull
    public final RecyclerView levelRecyclerView;

    @NonNull
    public final TextView readingVolumeView;

    @NonNull
    public final TagView tagView;

    @NonNull
    public final TextView titleView;

    /**
     * Views are matched by position: expectedTimeView, readingVolumeView and titleView share the
     * TextView type, so a subclass that swaps them still compiles but shows each figure in the
     * wrong view.
     */
    protected ActivityCollegeLevelDetailsBinding(Object bindingComponent, View root, int localFieldCount, View backButton, View collegeLevelDataExpand, ImageView coverImage, TextView expectedTimeView, RecyclerView levelRecyclerView, TextView readingVolumeView, TagView tagView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.collegeLevelDataExpand = collegeLevelDataExpand;
        this.coverImage = coverImage;
        this.expectedTimeView = expectedTimeView;
        this.levelRecyclerView = levelRecyclerView;
        this.readingVolumeView = readingVolumeView;
        this.tagView = tagView;
        this.titleView = titleView;
    }
}
