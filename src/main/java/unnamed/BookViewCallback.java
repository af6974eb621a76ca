package unnamed;

import com.ixrevel.bookcore.pinyin.PinyinTextView;
import com.ixrevel.bookcore.rect.Rectangle;
import com.ixrevel.bookcore.win.InfoWindow;

/**
 * What a reader screen hears from BookView: page changes, taps on tap boxes, words and info
 * windows, image loads, and the page-turn gates.
 */
public interface BookViewCallback {
    /**
     * page is 1-based; chapterIndex is -1 for image pages.
     */
    void onPageSelected(int page, int pageCount, int chapterIndex);

    void onMove();

    /**
     * The page's image is shown and its tap boxes are in place (1-based page).
     */
    void loadImage(int page);

    /**
     * The page's image has arrived, before its tap boxes are placed (1-based page).
     */
    void loadImagePre(int page);

    void rectangleClick(Rectangle rectangle);

    void onLastPageSwipe();

    /**
     * A tap on a page outside every tap box.
     */
    void mapClick();

    /**
     * False keeps the book from turning to the 1-based page.
     */
    boolean canToPage(int page);

    /**
     * True hands touches to the page itself instead of turning pages.
     */
    boolean disableSwipe();

    /**
     * The zoom of the current image page has changed.
     */
    void onStateChanged();

    void clickWords(PinyinTextView.PinyinWord word);

    void infoWinClick(InfoWindow infoWindow);
}
