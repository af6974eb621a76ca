package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bramebex.readers.R;

/**
 * A book card of the home rows (ManageHomeEightItem): HomeItem's cover, title, pay badge and "more"
 * mask, plus a top-three rank badge and a corner tag for the kind of book.
 */
public class HomeItem2 extends HomeItem {
    public ImageView rankIcon;

    public HomeItem2(Context context) {
        super(context);
    }

    public HomeItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeItem2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the book: the cover (a remote path), the pay badge when pay is true, and the corner tag
     * 1 for an English book, 2 for a video book, 3 for a text book, none for a picture book.
     */
    public void setBookData(String cover, int englishType, int bookType, String name, String desc, boolean pay) {
        bindData(cover, pay ? 1 : 0, 0, name, desc, false);
        if (englishType == 1) {
            updateTag(1);
        } else if (bookType == 2) {
            updateTag(2);
        } else if (bookType == 1) {
            updateTag(3);
        } else {
            updateTag(0);
        }
    }

    /**
     * Ranks 1 to 3 get their badge; any other rank shows none.
     */
    public void setRank(int rank) {
        if (rankIcon == null) rankIcon = findViewById(R.id.rank_icon);
        switch (rank) {
            case 1:
                rankIcon.setImageResource(R.drawable.ic_home_item_six_top_one);
                break;
            case 2:
                rankIcon.setImageResource(R.drawable.ic_home_item_six_top_two);
                break;
            case 3:
                rankIcon.setImageResource(R.drawable.ic_home_item_six_top_three);
                break;
            default:
                rankIcon.setVisibility(View.GONE);
                return;
        }
        rankIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the card into the "more" entry; a tap on it goes to the listener's onMoreClick.
     */
    public void showMore() {
        showMaskLayer();
    }
}
