/*
 * Wraps the card draw screen's inflated layout. On construction, mapBindings walks the view tree
 * and fills a 15-slot array, with the root at slot 0 and each id from sViewsWithIds at its listed
 * slot. The private constructor then casts each slot into a typed field, tags the root and marks
 * the binding dirty. Because the layout has no variables, executeBindings only clears the dirty
 * flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bramebex.readers.R;
import com.bramebex.readers.widget.ExtractView;

/**
 * Binding of activity_extract: the card draw with its card, buttons and the draw animation (ExtractActivity).
 */
public class ActivityExtractBinding extends ViewDataBinding {
    /**
     * Static and filled once in the block below, so every instance shares one id-to-slot table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.extract_view, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.map_button_top, 3);
        sViewsWithIds.put(R.id.hand_guide_button, 4);
        sViewsWithIds.put(R.id.works_button, 5);
        sViewsWithIds.put(R.id.car_button, 6);
        // Slot numbers here must agree with the casts in the private constructor: slot 7 is read
        // back as an ImageView, so moving card_image_view to another slot could throw
        // ClassCastException or bind the wrong view.
        sViewsWithIds.put(R.id.card_image_view, 7);
        sViewsWithIds.put(R.id.card_name_text, 8);
        sViewsWithIds.put(R.id.type_name_text, 9);
        sViewsWithIds.put(R.id.quality_badge, 10);
        sViewsWithIds.put(R.id.standard_label, 11);
        sViewsWithIds.put(R.id.map_button, 12);
        sViewsWithIds.put(R.id.action_button, 13);
        sViewsWithIds.put(R.id.action_text, 14);
    }

    @NonNull
    public final View actionButton;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final View backButton;
    @NonNull
    public final View carButton;
    @NonNull
    public final ImageView cardImageView;
    @NonNull
    public final TextView cardNameText;
    @NonNull
    public final ExtractView extractView;
    @NonNull
    public final View handGuideButton;
    @NonNull
    public final View mapButton;
    @NonNull
    public final View mapButtonTop;
    @NonNull
    public final View qualityBadge;
    @NonNull
    public final View standardLabel;
    @NonNull
    public final TextView typeNameText;
    @NonNull
    public final View worksButton;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    /**
     * The slot count of 15 is the root plus the 14 ids above; the null argument means no included
     * layouts are mapped.
     */
    public ActivityExtractBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ActivityExtractBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields the binding observes no objects, which is why onFieldChange below
        // can return false unconditionally.
        super(bindingComponent, root, 0);
        this.extractView = (ExtractView) bindings[1];
        this.backButton = (View) bindings[2];
        this.mapButtonTop = (View) bindings[3];
        this.handGuideButton = (View) bindings[4];
        this.worksButton = (View) bindings[5];
        this.carButton = (View) bindings[6];
        this.cardImageView = (ImageView) bindings[7];
        this.cardNameText = (TextView) bindings[8];
        this.typeNameText = (TextView) bindings[9];
        this.qualityBadge = (View) bindings[10];
        this.standardLabel = (View) bindings[11];
        this.mapButton = (View) bindings[12];
        this.actionButton = (View) bindings[13];
        this.actionText = (TextView) bindings[14];
        // The root keeps no layout tag once its views are mapped.
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Lowers the flags from -1 to 1 and requests a rebind; once executeBindings runs they drop
        // to 0, so hasPendingBindings goes from true to false.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the writers, so a read sees the latest flag value.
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
        // Called after the lock is released, so the flag write is complete before a rebind is
        // scheduled.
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
