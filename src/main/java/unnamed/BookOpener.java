package unnamed;

import android.content.Context;

import com.bramebex.readers.R;
import com.bramebex.readers.entity.BookBriefVo;

/**
 * Asks, over a paused video, whether to open the book it belongs to or go on watching; the user
 * must choose one.
 */
public class BookOpener {

    public void open(Context context, BookBriefVo book, final BookCallback callback) {
        String name = book.getBookName() == null ? "" : book.getBookName();
        TwoButtonDialog dialog = new TwoButtonDialog(context,
                context.getString(R.string.reader_open_book_message, name),
                R.string.reader_open_book_continue, R.string.reader_open_book_open) {
            @Override
            protected void onNegative() {
                callback.onContinue();
            }

            @Override
            protected void onPositive() {
                callback.onOpenBook();
            }
        };
        dialog.setCancelable(false);
        dialog.show();
    }
}
