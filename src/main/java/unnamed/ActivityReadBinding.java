/*
 * Gives typed access to the twenty-one views of one inflated reading layout, all found in a single
 * walk of the view tree when the binding is built. The public constructor has mapBindings fill a
 * 22-slot array from the static id table. The private constructor casts each slot into its final
 * field, clears the root's tag, registers the binding on the root and marks it dirty. The layout
 * has no variables or observed fields, so the dirty flag is the only state; invalidateAll,
 * hasPendingBindings and executeBindings share it under the instance lock, and executing only
 * clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bramebex.readers.R;
import com.bramebex.readers.ui.books.widget.VideoQuestionGuideView;
import com.bramebex.readers.widget.BookCaptionView;
import com.bramebex.readers.widget.BookLearnView;
import com.bramebex.readers.widget.BookPlayView;
import com.bramebex.readers.widget.BookShelfView;
import com.bramebex.readers.widget.BookSoundView;
import com.bramebex.readers.widget.BookVersionsView;
import com.bramebex.readers.widget.GuideView;
import com.ixrevel.bookcore.BookView;

/**
 * Binding of activity_read (ReadActivity, ReadPortraitActivity): the pages, the title bar with its buttons,
 * the landscape and portrait "more" panels, the page number, the guide-audio bar and the first-run guide.
 */
public class ActivityReadBinding extends ViewDataBinding {
    /**
     * Shared by every instance and filled once in the static block, before any constructor can
     * read it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.book_view, 1);
        // Each slot number must equal the index the private constructor casts from; for example
        // read_more_portrait at 15 becomes readMorePortrait.
        sViewsWithIds.put(R.id.read_title_bar, 2);
        sViewsWithIds.put(R.id.read_back_btn, 3);
        sViewsWithIds.put(R.id.read_title_content, 4);
        sViewsWithIds.put(R.id.read_shelf_btn, 5);
        sViewsWithIds.put(R.id.read_auto_play_btn, 6);
        sViewsWithIds.put(R.id.read_learn_btn, 7);
        sViewsWithIds.put(R.id.read_versions_btn, 8);
        sViewsWithIds.put(R.id.read_chat_btn, 9);
        sViewsWithIds.put(R.id.read_picture_menu, 10);
        sViewsWithIds.put(R.id.read_more_btn, 11);
        sViewsWithIds.put(R.id.read_more_landscape, 12);
        sViewsWithIds.put(R.id.read_caption_landscape_btn, 13);
        sViewsWithIds.put(R.id.read_sound_landscape_btn, 14);
        sViewsWithIds.put(R.id.read_more_portrait, 15);
        sViewsWithIds.put(R.id.read_caption_portrait_btn, 16);
        sViewsWithIds.put(R.id.read_sound_portrait_btn, 17);
        sViewsWithIds.put(R.id.read_page_text, 18);
        sViewsWithIds.put(R.id.read_guide_audio, 19);
        sViewsWithIds.put(R.id.guide_mask, 20);
        // The highest slot is 21, which is why the array size passed to mapBindings is 22.
        sViewsWithIds.put(R.id.guide_view, 21);
    }

    @NonNull
    public final BookView bookView;

    @NonNull
    public final View readTitleBar;

    @NonNull
    public final View readBackBtn;

    @NonNull
    public final View readTitleContent;

    @NonNull
    public final BookShelfView readShelfBtn;

    @NonNull
    public final BookPlayView readAutoPlayBtn;

    @NonNull
    public final BookLearnView readLearnBtn;

    @NonNull
    public final BookVersionsView readVersionsBtn;

    @NonNull
    public final View readChatBtn;

    @NonNull
    public final View readPictureMenu;

    @NonNull
    public final View readMoreBtn;

    @NonNull
    public final View readMoreLandscape;

    @NonNull
    public final BookCaptionView readCaptionLandscapeBtn;

    @NonNull
    public final BookSoundView readSoundLandscapeBtn;

    @NonNull
    public final View readMorePortrait;

    @NonNull
    public final BookCaptionView readCaptionPortraitBtn;

    @NonNull
    public final BookSoundView readSoundPortraitBtn;

    @NonNull
    public final TextView readPageText;

    @NonNull
    public final VideoQuestionGuideView readGuideAudio;

    @NonNull
    public final View guideMask;

    @NonNull
    public final GuideView guideView;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public ActivityReadBinding(DataBindingComponent bindingComponent, View root) {
        // 22 is root slot 0 plus slots 1 to 21. The null argument passes no included-layout
        // information.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    /**
     * Receives the array filled by mapBindings. A slot whose id the inflated layout lacks stays
     * null.
     */
    private ActivityReadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange can simply return false.
        super(bindingComponent, root, 0);
        // Each cast throws ClassCastException at construction if the layout's view with that id
        // has another type.
        this.bookView = (BookView) bindings[1];
        this.readTitleBar = (View) bindings[2];
        this.readBackBtn = (View) bindings[3];
        this.readTitleContent = (View) bindings[4];
        this.readShelfBtn = (BookShelfView) bindings[5];
        this.readAutoPlayBtn = (BookPlayView) bindings[6];
        this.readLearnBtn = (BookLearnView) bindings[7];
        this.readVersionsBtn = (BookVersionsView) bindings[8];
        this.readChatBtn = (View) bindings[9];
        this.readPictureMenu = (View) bindings[10];
        this.readMoreBtn = (View) bindings[11];
        this.readMoreLandscape = (View) bindings[12];
        this.readCaptionLandscapeBtn = (BookCaptionView) bindings[13];
        this.readSoundLandscapeBtn = (BookSoundView) bindings[14];
        this.readMorePortrait = (View) bindings[15];
        this.readCaptionPortraitBtn = (BookCaptionView) bindings[16];
        this.readSoundPortraitBtn = (BookSoundView) bindings[17];
        this.readPageText = (TextView) bindings[18];
        this.readGuideAudio = (VideoQuestionGuideView) bindings[19];
        this.guideMask = (View) bindings[20];
        this.guideView = (GuideView) bindings[21];
        // The root keeps no layout tag once its views are mapped.
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from the root later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, whose executeBindings clears the
        // flag.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under; without it
        // a 64-bit long write is not guaranteed to be seen whole.
        synchronized (this) {
            // True until executeBindings has cleared the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 1L rather than the initial -1L; only one bit is used, and any nonzero value
            // counts as pending.
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings for a later pass instead of running it now.
        requestRebind();
    }

    /**
     * Returning false tells the caller that no variable was accepted; nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change can ever arrive, and false requests no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs after requestRebind or executePendingBindings. With no expressions, the views keep
        // whatever callers set on them directly.
        synchronized (this) {
            // No expressions to evaluate: executing only clears the flags.
            mDirtyFlags = 0L;
        }
    }
}
