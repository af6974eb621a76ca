/*
 * Gives typed access to the fifteen views of a text reading layout, found in one tree walk at
 * construction. The public constructor passes a 16-slot size and the static id table to
 * mapBindings. The private constructor casts each slot to its field, registers the binding on the
 * root and calls invalidateAll. The layout has no variables or observed fields, so the only state
 * is the dirty flag, shared by invalidateAll, hasPendingBindings and executeBindings under the
 * instance lock, and executing just clears it.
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
import com.bramebex.readers.widget.BookShelfView;
import com.bramebex.readers.widget.BookSoundView;
import com.bramebex.readers.widget.PlayView;
import com.ixrevel.bookcore.BookView;

/**
 * Binding of activity_text_read (ReadTextActivity): the text pages, the cover, the title bar with shelf,
 * sound, stop and font buttons, and the read-aloud bar.
 */
public class ActivityTextReadBinding extends ViewDataBinding {
    /**
     * Read by the public constructor through mapBindings and filled once by the static block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.book_page_view, 1);
        // Each value must equal the bindings index cast in the private constructor; for example
        // fengmian_image_view at 2 becomes fengmianImageView.
        sViewsWithIds.put(R.id.fengmian_image_view, 2);
        sViewsWithIds.put(R.id.top_view, 3);
        sViewsWithIds.put(R.id.back_image_view, 4);
        sViewsWithIds.put(R.id.view_page_status, 5);
        sViewsWithIds.put(R.id.book_add_view, 6);
        sViewsWithIds.put(R.id.view_sound, 7);
        sViewsWithIds.put(R.id.globe_view, 8);
        sViewsWithIds.put(R.id.font_tv, 9);
        sViewsWithIds.put(R.id.read_pop, 10);
        sViewsWithIds.put(R.id.play_view, 11);
        sViewsWithIds.put(R.id.icon_tv, 12);
        sViewsWithIds.put(R.id.icon_play_tv, 13);
        sViewsWithIds.put(R.id.icon_pause_tv, 14);
        // The highest slot is 15, so the array needs 16 entries.
        sViewsWithIds.put(R.id.icon_status_tv, 15);
    }

    @NonNull
    public final BookView bookPageView;

    @NonNull
    public final ImageView fengmianImageView;

    @NonNull
    public final View topView;

    @NonNull
    public final View backImageView;

    @NonNull
    public final TextView viewPageStatus;

    @NonNull
    public final BookShelfView bookAddView;

    @NonNull
    public final BookSoundView viewSound;

    @NonNull
    public final View globeView;

    @NonNull
    public final View fontTv;

    @NonNull
    public final View readPop;

    @NonNull
    public final PlayView playView;

    @NonNull
    public final View iconTv;

    @NonNull
    public final View iconPlayTv;

    @NonNull
    public final View iconPauseTv;

    @NonNull
    public final View iconStatusTv;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public ActivityTextReadBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is slot 0 for the root plus slots 1 to 15; a new id at slot 16 would need this raised
        // to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private ActivityTextReadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: the base class observes nothing for this binding.
        super(bindingComponent, root, 0);
        // Casts run in slot order. bookPageView, bookAddView, viewSound and playView use custom
        // types and throw ClassCastException if the layout's view differs.
        this.bookPageView = (BookView) bindings[1];
        this.fengmianImageView = (ImageView) bindings[2];
        this.topView = (View) bindings[3];
        this.backImageView = (View) bindings[4];
        this.viewPageStatus = (TextView) bindings[5];
        this.bookAddView = (BookShelfView) bindings[6];
        this.viewSound = (BookSoundView) bindings[7];
        this.globeView = (View) bindings[8];
        this.fontTv = (View) bindings[9];
        this.readPop = (View) bindings[10];
        this.playView = (PlayView) bindings[11];
        this.iconTv = (View) bindings[12];
        this.iconPlayTv = (View) bindings[13];
        this.iconPauseTv = (View) bindings[14];
        this.iconStatusTv = (View) bindings[15];
        // The root keeps no layout tag once its views are mapped.
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root view so it can be retrieved from the root.
        setRootTag(root);
        // Leaves the flag set and schedules executeBindings, which clears it.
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
            // Any nonzero value means pending work; 1L sets the single bit this binding uses.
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
        // With zero observed fields registered, no change can arrive; returning false requests no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the same lock as hasPendingBindings, so a poll sees either the old flag or the
        // cleared one.
        synchronized (this) {
            // No expressions to evaluate: executing only clears the flags.
            mDirtyFlags = 0L;
        }
    }
}
