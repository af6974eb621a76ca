/*
 * Data-binding class for a card dialog layout. The constructor maps the inflated view tree into a
 * 20-slot array by view id, casts each slot into a typed field, and attaches the included
 * first-time hint as a child binding. The layout has no variables, so the dirty flag only records
 * that a rebind was requested. The pending check, invalidation and binding pass also pass through
 * to the included binding.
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
import com.bramebex.readers.widget.scroll.BindScrollViewTouch;

/**
 * Binding of guide_dialog_activity: the card dialog's front and back, its title and button, the animation
 * and the included first-time hint (GuideDialogActivity).
 */
public class GuideDialogActivityBinding extends ViewDataBinding {
    /**
     * 20 slots: the root, 18 views with ids and the included layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(20);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include sits under the root (binding index 0) and fills slot 19 of the bindings
        // array.
        sIncludes.setIncludes(0, new String[] {"pilot_guide_first"}, new int[] {19}, new int[] {R.layout.pilot_guide_first});
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.dialog_background, 1);
        sViewsWithIds.put(R.id.content_all, 2);
        sViewsWithIds.put(R.id.dialog_title, 3);
        sViewsWithIds.put(R.id.front_all, 4);
        sViewsWithIds.put(R.id.card_image, 5);
        sViewsWithIds.put(R.id.card_name, 6);
        sViewsWithIds.put(R.id.card_type_name, 7);
        sViewsWithIds.put(R.id.normal_label, 8);
        sViewsWithIds.put(R.id.limited_label, 9);
        sViewsWithIds.put(R.id.reverse_entry, 10);
        sViewsWithIds.put(R.id.reverse_all, 11);
        sViewsWithIds.put(R.id.reverse_card_image, 12);
        sViewsWithIds.put(R.id.reverse_name, 13);
        sViewsWithIds.put(R.id.reverse_scroll, 14);
        sViewsWithIds.put(R.id.reverse_tex, 15);
        sViewsWithIds.put(R.id.audio_image, 16);
        sViewsWithIds.put(R.id.dialog_button, 17);
        sViewsWithIds.put(R.id.anim_image, 18);
    }

    @NonNull
    public final ImageView animImage;
    @NonNull
    public final ImageView audioImage;
    @NonNull
    public final ImageView cardImage;
    @NonNull
    public final TextView cardName;
    @NonNull
    public final TextView cardTypeName;
    @NonNull
    public final View contentAll;
    @NonNull
    public final View dialogBackground;
    @NonNull
    public final TextView dialogButton;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    public final View frontAll;
    @NonNull
    public final PilotGuideFirstBinding guideFirstLayout;
    @NonNull
    public final View limitedLabel;
    @NonNull
    public final View normalLabel;
    @NonNull
    public final View reverseAll;
    @NonNull
    public final ImageView reverseCardImage;
    @NonNull
    public final View reverseEntry;
    @NonNull
    public final TextView reverseName;
    @NonNull
    public final BindScrollViewTouch reverseScroll;
    @NonNull
    public final TextView reverseTex;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public GuideDialogActivityBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once, and the private constructor then reads each view
        // from its result.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private GuideDialogActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, because the layout watches no variables.
        super(bindingComponent, root, 0);
        this.dialogBackground = (View) bindings[1];
        this.contentAll = (View) bindings[2];
        this.dialogTitle = (TextView) bindings[3];
        this.frontAll = (View) bindings[4];
        this.cardImage = (ImageView) bindings[5];
        this.cardName = (TextView) bindings[6];
        this.cardTypeName = (TextView) bindings[7];
        this.normalLabel = (View) bindings[8];
        this.limitedLabel = (View) bindings[9];
        this.reverseEntry = (View) bindings[10];
        this.reverseAll = (View) bindings[11];
        this.reverseCardImage = (ImageView) bindings[12];
        this.reverseName = (TextView) bindings[13];
        this.reverseScroll = (BindScrollViewTouch) bindings[14];
        this.reverseTex = (TextView) bindings[15];
        this.audioImage = (ImageView) bindings[16];
        this.dialogButton = (TextView) bindings[17];
        this.animImage = (ImageView) bindings[18];
        this.guideFirstLayout = (PilotGuideFirstBinding) bindings[19];
        // Links the included binding to this one as its container.
        setContainedBinding(this.guideFirstLayout);
        // The root keeps no layout tag once its views are mapped.
        ((View) bindings[0]).setTag(null);
        // Stores this binding as the root's tag, so it can be found again from the view.
        setRootTag(root);
        // Requests a first binding pass for this layout and the included one.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any own flag set means work is pending; only when the flags are clear does the
            // include decide.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return guideFirstLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because nothing is bound here except through the include.
            mDirtyFlags = 1L;
        }
        guideFirstLayout.invalidateAll();
        // Queues a pass of executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the same lock that invalidateAll sets them under.
            mDirtyFlags = 0L;
        }
        // Runs the included layout's pending bindings; this layout has none of its own.
        executeBindingsOn(guideFirstLayout);
    }
}
