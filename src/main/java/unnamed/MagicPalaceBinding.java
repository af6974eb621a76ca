package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.ixrevel.widget.LevelRatingView;
import com.ixrevel.widget.MagicTextView;
import com.ixrevel.widget.UserInfoProgressBar;

/**
 * Binding of activity_magic_palace (MagicPalaceActivity); the class of layout and the type the screen holds,
 * which UserProfileBinding (layout-sw600dp) extends. The background image is in the phone layout only.
 */
public class MagicPalaceBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.palace_background, 1);
        sViewsWithIds.put(R.id.palace_level_rating, 2);
        sViewsWithIds.put(R.id.palace_title_info, 3);
        sViewsWithIds.put(R.id.palace_info_button, 4);
        sViewsWithIds.put(R.id.palace_progress_bar, 5);
        sViewsWithIds.put(R.id.palace_exp_text, 6);
        sViewsWithIds.put(R.id.palace_tip_text, 7);
        sViewsWithIds.put(R.id.palace_list, 8);
    }

    @NonNull
    public final LevelRatingView levelRating;
    /** Absent from the sw600dp layout. */
    @Nullable
    public final ImageView backgroundImage;
    @NonNull
    public final MagicTextView titleInfo;
    @NonNull
    public final ImageView infoButton;
    @NonNull
    public final TextView expText;
    @NonNull
    public final UserInfoProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tipText;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public MagicPalaceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private MagicPalaceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, 0,
                (LevelRatingView) bindings[2],
                (ImageView) bindings[1],
                (MagicTextView) bindings[3],
                (ImageView) bindings[4],
                (TextView) bindings[6],
                (UserInfoProgressBar) bindings[5],
                (RecyclerView) bindings[8],
                (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** For the variant of another resource folder, which maps its own layout. */
    protected MagicPalaceBinding(Object bindingComponent, View root, int localFieldCount, LevelRatingView levelRating, ImageView backgroundImage, MagicTextView titleInfo, ImageView infoButton, TextView expText, UserInfoProgressBar progressBar, RecyclerView recyclerView, TextView tipText) {
        super(bindingComponent, root, localFieldCount);
        this.levelRating = levelRating;
        this.backgroundImage = backgroundImage;
        this.titleInfo = titleInfo;
        this.infoButton = infoButton;
        this.expText = expText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tipText = tipText;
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
