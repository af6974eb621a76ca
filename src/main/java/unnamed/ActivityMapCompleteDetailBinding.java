package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bramebex.readers.R;

/**
 * Binding of activity_map_complete_detail: the completed level's card and work (MapCompleteDetailActivity).
 */
public class ActivityMapCompleteDetailBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.back_view, 1);
        sViewsWithIds.put(R.id.card_image, 2);
        sViewsWithIds.put(R.id.card_quality_mark, 3);
        sViewsWithIds.put(R.id.card_name_text, 4);
        sViewsWithIds.put(R.id.card_type_text, 5);
        sViewsWithIds.put(R.id.works_layout, 6);
        sViewsWithIds.put(R.id.works_cover, 7);
        sViewsWithIds.put(R.id.works_title_text, 8);
        sViewsWithIds.put(R.id.likes_number_text, 9);
        sViewsWithIds.put(R.id.read_button, 10);
    }

    @NonNull
    public final View backView;
    @NonNull
    public final ImageView cardImage;
    @NonNull
    public final TextView cardNameText;
    @NonNull
    public final View cardQualityMark;
    @NonNull
    public final TextView cardTypeText;
    @NonNull
    public final TextView likesNumberText;
    @NonNull
    public final View readButton;
    @NonNull
    public final ImageView worksCover;
    @NonNull
    public final View worksLayout;
    @NonNull
    public final TextView worksTitleText;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public ActivityMapCompleteDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ActivityMapCompleteDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.backView = (View) bindings[1];
        this.cardImage = (ImageView) bindings[2];
        this.cardQualityMark = (View) bindings[3];
        this.cardNameText = (TextView) bindings[4];
        this.cardTypeText = (TextView) bindings[5];
        this.worksLayout = (View) bindings[6];
        this.worksCover = (ImageView) bindings[7];
        this.worksTitleText = (TextView) bindings[8];
        this.likesNumberText = (TextView) bindings[9];
        this.readButton = (View) bindings[10];
        // The root keeps no layout tag once its views are mapped.
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
