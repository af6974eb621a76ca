/*
 * Holds typed references to the views of one inflated layout, so callers can reach them without
 * searching by id. A concrete subclass passes each view to the protected constructor. That
 * constructor hands the root and the local field count to ViewDataBinding, then stores every view
 * in a final field, so the references never change after construction. No variables or binding
 * logic live here.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.widget.WidgetBook;

/**
 * Binding type of activity_book_finish (BookFinishActivity): the finished book, the collection and the
 * recommendations. The arrows exist only in the sw600dp layout. Its variants are BookFinishBinding (layout)
 * and BookFinishLargeBinding (layout-sw600dp).
 */
public abstract class ActivityBookFinishBinding extends ViewDataBinding {
    @NonNull
    public final View backButton;

    @NonNull
    public final TextView bookNameText;

    @NonNull
    public final RecyclerView collectionList;

    @NonNull
    public final View collectionTag;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final WidgetBook coverView;

    @NonNull
    public final RecyclerView favouriteList;

    @Nullable
    public final View leftArrow;

    @NonNull
    public final View loadSirTarget;

    @NonNull
    public final View parentDialogButton;

    @NonNull
    public final View parentLayout;

    @Nullable
    public final View rightArrow;

    @NonNull
    public final TextView sectionTitle;

    /**
     * Views are matched by position only, so a subclass must keep this exact argument order;
     * swapping two views of the same type, such as the two RecyclerViews, still compiles but binds
     * the wrong views.
     */
    protected ActivityBookFinishBinding(Object bindingComponent, View root, int localFieldCount, View backButton, TextView bookNameText, RecyclerView collectionList, View collectionTag, View contentLayout, WidgetBook coverView, RecyclerView favouriteList, View leftArrow, View loadSirTarget, View parentDialogButton, View parentLayout, View rightArrow, TextView sectionTitle) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.bookNameText = bookNameText;
        this.collectionList = collectionList;
        this.collectionTag = collectionTag;
        this.contentLayout = contentLayout;
        this.coverView = coverView;
        this.favouriteList = favouriteList;
        this.leftArrow = leftArrow;
        this.loadSirTarget = loadSirTarget;
        this.parentDialogButton = parentDialogButton;
        this.parentLayout = parentLayout;
        this.rightArrow = rightArrow;
        this.sectionTitle = sectionTitle;
    }
}
