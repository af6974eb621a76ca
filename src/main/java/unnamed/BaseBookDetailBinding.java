/*
 * Abstract holder for the book-details views that the phone and sw600dp layouts share. A subclass
 * finds the views in its own layout and passes them into the protected constructor, which only
 * stores them in the public final fields. The screen code can then use either layout's binding
 * through this one type.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.widget.BookShelfView;
import com.bramebex.readers.widget.WidgetBook;
import com.ixrevel.widget.TextWeightView;

/**
 * Binding type of activity_book_details: the book's cover, shelf toggle, title, info line, award, read count,
 * intro, tags and the read button. Its variants are BookDetailBinding (layout) and BookDetailLargeBinding
 * (layout-sw600dp).
 */
public abstract class BaseBookDetailBinding extends ViewDataBinding {
    @NonNull
    public final WidgetBook bookCover;

    @NonNull
    public final BookShelfView detailsAddShelf;

    @NonNull
    public final TextView detailsAuthor;

    @NonNull
    public final TextView detailsAward;

    @NonNull
    public final ImageView detailsBack;

    @NonNull
    public final ImageView detailsBackground;

    @NonNull
    public final TextView detailsIntro;

    @NonNull
    public final TextView detailsReadCount;

    @NonNull
    public final LinearLayout detailsReadLayout;

    @NonNull
    public final TextView detailsStart;

    @NonNull
    public final RecyclerView detailsTags;

    @NonNull
    public final TextWeightView detailsTitle;

    /**
     * Parameters follow the alphabetical order of the field names, not the order of views in the
     * layout, so a subclass must reorder its slots to match. Two TextViews passed in swapped order
     * would still compile and would bind the wrong views. localFieldCount is the number of
     * observed fields handed to ViewDataBinding; the shown subclass passes 0.
     */
    protected BaseBookDetailBinding(Object bindingComponent, View root, int localFieldCount, WidgetBook bookCover, BookShelfView detailsAddShelf, TextView detailsAuthor, TextView detailsAward, ImageView detailsBack, ImageView detailsBackground, TextView detailsIntro, TextView detailsReadCount, LinearLayout detailsReadLayout, TextView detailsStart, RecyclerView detailsTags, TextWeightView detailsTitle) {
        super(bindingComponent, root, localFieldCount);
        this.bookCover = bookCover;
        this.detailsAddShelf = detailsAddShelf;
        this.detailsAuthor = detailsAuthor;
        this.detailsAward = detailsAward;
        this.detailsBack = detailsBack;
        this.detailsBackground = detailsBackground;
        this.detailsIntro = detailsIntro;
        this.detailsReadCount = detailsReadCount;
        this.detailsReadLayout = detailsReadLayout;
        this.detailsStart = detailsStart;
        this.detailsTags = detailsTags;
        this.detailsTitle = detailsTitle;
    }
}
