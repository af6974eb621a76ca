/*
 * Lays out up to eight book cells in two rows of up to four columns, plus a placeholder view, and
 * reports taps to an OnManageClickListener. updateData copies the list into books and picks a
 * column count from its size, unless setFixedSize pinned one. It then resets slot visibility
 * through one of the hide methods, and either refreshItems or bindPlaceholderItems makes slots
 * visible and fills them through bindItem. bindItem tags each slot with its index in books, and
 * ItemClickListener reads that tag back to report the tapped book. The moreOpen, heatTopVisible
 * and sizeFixed flags are read only during updateData, so their setters take effect only on the
 * next call to it.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bramebex.readers.R;
import com.bramebex.readers.entity.BaseItemBookEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.DensityUtils;
import unnamed.DeviceUtils;
import unnamed.OnManageClickListener;

public class ManageHomeEightItem
  extends LinearLayout
{
  /**
   * When true, refreshItems gives each filled slot a 1-based rank that follows the book's position
   * in books.
   */
  public boolean heatTopVisible = false;
  /**
   * Holds its own copy of the last non-empty list passed to updateData and is cleared on empty
   * input; slot tags index into it.
   */
  public final List<BaseItemBookEntity> books = new ArrayList();
  /**
   * refreshItems treats slots 1 to 4 as the top row and slots 5 to 8 as the bottom row, while
   * placeholder mode fills slots 3 to 8 in order.
   */
  public HomeItem2 bookItem1;
  public HomeItem2 bookItem2;
  public HomeItem2 bookItem3;
  public HomeItem2 bookItem4;
  public HomeItem2 bookItem5;
  public HomeItem2 bookItem6;
  public HomeItem2 bookItem7;
  public HomeItem2 bookItem8;
  /**
   * Visible only in placeholder mode, where it takes the place of slots 1 and 2; a tap on it
   * reports onClickMore.
   */
  public HomeItemPlaceholder morePlaceholder;
  public OnManageClickListener manageListener;
  public View topLine;
  public View bottomLine;
  public LinearLayout shelfLayout;
  public LinearLayout headerLayout;
  /**
   * Lets a bottom-row slot with no book, or the last slot when the list overflows, show a more
   * entry instead of a book.
   */
  public boolean moreOpen = false;
  public boolean placeholderMode = false;
  /**
   * Sets the column count in use: Two, Four, Six and Eight give 1, 2, 3 and 4 columns of two rows.
   */
  public SizeType sizeType = SizeType.Eight;
  /**
   * When true, updateData keeps sizeType instead of deriving it from the list size.
   */
  public boolean sizeFixed = false;

  public enum SizeType {
    Two, Four, Six, Eight
  }

  public ManageHomeEightItem(Context context) {
    super(context);
    initView();
  }
  /**
   * Treats its argument as a dp value and converts it to pixels with the display density, dropping
   * any fraction.
   */
  public int dpToPx(int px) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics());
  }

  public ManageHomeEightItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ManageHomeEightItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Every constructor ends here, so all view fields are set before any setter can run.
   */
  public final void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.manage_home_eight_item, this);
    findViews();
  }

  /**
   * Each book slot gets its own ItemClickListener, which works from the tapped view's tag. This
   * must run after findViews has assigned the slots.
   */
  public final void bindClickListeners() {
    bookItem1.setOnItemClick(new ItemClickListener());
    bookItem2.setOnItemClick(new ItemClickListener());
    bookItem3.setOnItemClick(new ItemClickListener());
    bookItem4.setOnItemClick(new ItemClickListener());
    bookItem5.setOnItemClick(new ItemClickListener());
    bookItem6.setOnItemClick(new ItemClickListener());
    bookItem7.setOnItemClick(new ItemClickListener());
    bookItem8.setOnItemClick(new ItemClickListener());
    morePlaceholder.setOnClickListener(v -> {
      if (manageListener != null) manageListener.onClickMore();
    });
  }

  public final void findViews() {
    topLine = findViewById(R.id.eight_top_line);
    bottomLine = findViewById(R.id.eight_bottom_line);
    if (DeviceUtils.isTablet()) {
      ViewGroup.LayoutParams layoutParams = topLine.getLayoutParams();
      layoutParams.height = DensityUtils.dpToPx(getContext(), 20.0F);
      topLine.setLayoutParams(layoutParams);
      ViewGroup.LayoutParams layoutParams1 = bottomLine.getLayoutParams();
      layoutParams1.height = DensityUtils.dpToPx(getContext(), 20.0F);
      bottomLine.setLayoutParams(layoutParams1);
    } else {
      ViewGroup.LayoutParams layoutParams = topLine.getLayoutParams();
      layoutParams.height = dpToPx(0);
      topLine.setLayoutParams(layoutParams);
      ViewGroup.LayoutParams layoutParams1 = bottomLine.getLayoutParams();
      layoutParams1.height = dpToPx(0);
      bottomLine.setLayoutParams(layoutParams1);
    }
    shelfLayout = findViewById(R.id.eight_shelf_layout);
    headerLayout = findViewById(R.id.eight_header_layout);
    bookItem1 = findViewById(R.id.eight_book_item1);
    bookItem2 = findViewById(R.id.eight_book_item2);
    bookItem3 = findViewById(R.id.eight_book_item3);
    bookItem4 = findViewById(R.id.eight_book_item4);
    bookItem5 = findViewById(R.id.eight_book_item5);
    bookItem6 = findViewById(R.id.eight_book_item6);
    bookItem7 = findViewById(R.id.eight_book_item7);
    bookItem8 = findViewById(R.id.eight_book_item8);
    morePlaceholder = findViewById(R.id.eight_more_placeholder);
    // Listeners are bound last, once every slot field is set.
    bindClickListeners();
  }

  /**
   * Null or empty input clears books and only resets visibility, so every slot ends up invisible
   * or gone until data arrives. forcePlaceholder selects the placeholder layout for this call
   * only.
   */
  public void updateData(List<? extends BaseItemBookEntity> bookItems, boolean forcePlaceholder) {
    if (bookItems == null || bookItems.isEmpty()) {
      books.clear();
      if (sizeFixed) {
        applySizeVisibility();
      } else {
        hideTwoSlots();
      }
      return;
    }

    books.clear();
    books.addAll(bookItems);

    if (!sizeFixed) {
      // Example: 5 books select Six, which gives 3 columns; 9 books select Eight, and only the
      // first eight can reach a slot.
      if (books.size() <= 2) {
        sizeType = SizeType.Two;
      } else if (books.size() <= 4) {
        sizeType = SizeType.Four;
      } else if (books.size() <= 6) {
        sizeType = SizeType.Six;
      } else {
        sizeType = SizeType.Eight;
      }
    }

    // Hides every slot first, so each fill step below turns on only the slots it binds.
    applySizeVisibility();

    placeholderMode = forcePlaceholder;
    if (placeholderMode) {
      bindPlaceholderItems();
    } else {
      refreshItems();
    }
  }

  /**
   * Books run along the top row and then along the bottom row. Example with Six and 5 books: slots
   * 1, 2 and 3 get books 0, 1 and 2, and slots 5 and 6 get books 3 and 4. Slot 7 finds no book, so
   * it shows more when moreOpen is set and stays invisible otherwise.
   */
  public final void refreshItems() {
    int visibleCount = 0;
    boolean showMoreOnEighth = false;
    switch (sizeType) {
      case Two -> visibleCount = 1;
      case Four -> visibleCount = 2;
      case Six -> visibleCount = 3;
      case Eight -> visibleCount = 4;
    }
    // Only the Eight layout reaches slot 8 (index 7), because that slot belongs to the fourth
    // column. With nine or more books and moreOpen set, it shows more in place of book 7.
    if (books.size() > 8 && moreOpen) {
      showMoreOnEighth = true;
    }

    List<HomeItem2> leftItems = new ArrayList<>();
    leftItems.add(bookItem1);
    leftItems.add(bookItem2);
    leftItems.add(bookItem3);
    leftItems.add(bookItem4);
    leftItems.add(bookItem5);
    leftItems.add(bookItem6);
    leftItems.add(bookItem7);
    leftItems.add(bookItem8);


    // Column i holds book i on the top row and book i + visibleCount on the bottom row
    for (int i = 0; i < visibleCount; i++) {
      int leftIndex = i;
      int rightIndex = i + 4;
      int leftDataIndex = i;
      int rightDataIndex = i + visibleCount;
      int leftViewNumber = leftIndex + 1;
      // Bottom-row ranks follow the data index, so with Four the bottom slots show ranks 3 and 4.
      int rightViewNumber = rightDataIndex + 1;
      HomeItem2 leftItem = leftItems.get(leftIndex);
      if (leftItem != null) {
        leftItem.setVisibility(View.VISIBLE);
        if (leftDataIndex < books.size()) {
          if (heatTopVisible) {
            leftItem.setRank(leftViewNumber);
          }
          bindItem(leftDataIndex, leftItem);
        } else {
          // INVISIBLE rather than GONE, so the empty slot keeps its column's space.
          leftItem.setVisibility(View.INVISIBLE);
        }
      }
      HomeItem2 rightItem = leftItems.get(rightIndex);
      if (rightItem != null) {
        rightItem.setVisibility(View.VISIBLE);
        if (rightDataIndex < books.size()) {
          if (heatTopVisible) {
            rightItem.setRank(rightViewNumber);
          }
          if (rightIndex == 7 && showMoreOnEighth) {
            rightItem.showMore();
          } else {
            bindItem(rightDataIndex, rightItem);
          }
        } else {
          if (moreOpen) {
            rightItem.showMore();
          } else {
            rightItem.setVisibility(View.INVISIBLE);
          }
        }
      }
    }
  }

  /**
   * Slots beyond the chosen column count become GONE so they take no space. Slots in use become
   * INVISIBLE until a fill step shows them. The placeholder is set to GONE in every case.
   */
  public final void applySizeVisibility() {
    switch (sizeType) {
      case Two -> hideTwoSlots();
      case Four -> hideFourSlots();
      case Six -> hideSixSlots();
      case Eight -> hideEightSlots();
    }
  }

  /**
   * Four keeps slots 1, 2, 5 and 6 in the layout.
   */
  public final void hideFourSlots() {
    if (bookItem1 != null) bookItem1.setVisibility(View.INVISIBLE);
    if (bookItem2 != null) bookItem2.setVisibility(View.INVISIBLE);
    if (bookItem3 != null) bookItem3.setVisibility(View.GONE);
    if (bookItem4 != null) bookItem4.setVisibility(View.GONE);
    if (bookItem5 != null) bookItem5.setVisibility(View.INVISIBLE);
    if (bookItem6 != null) bookItem6.setVisibility(View.INVISIBLE);
    if (bookItem7 != null) bookItem7.setVisibility(View.GONE);
    if (bookItem8 != null) bookItem8.setVisibility(View.GONE);
    if (morePlaceholder != null) morePlaceholder.setVisibility(View.GONE);
  }

  public final void hideEightSlots() {
    if (bookItem1 != null) bookItem1.setVisibility(View.INVISIBLE);
    if (bookItem2 != null) bookItem2.setVisibility(View.INVISIBLE);
    if (bookItem3 != null) bookItem3.setVisibility(View.INVISIBLE);
    if (bookItem4 != null) bookItem4.setVisibility(View.INVISIBLE);
    if (bookItem5 != null) bookItem5.setVisibility(View.INVISIBLE);
    if (bookItem6 != null) bookItem6.setVisibility(View.INVISIBLE);
    if (bookItem7 != null) bookItem7.setVisibility(View.INVISIBLE);
    if (bookItem8 != null) bookItem8.setVisibility(View.INVISIBLE);
    if (morePlaceholder != null) morePlaceholder.setVisibility(View.GONE);
  }

  /**
   * Two keeps only slot 1 and slot 5 in the layout.
   */
  public final void hideTwoSlots() {
    if (bookItem1 != null) bookItem1.setVisibility(View.INVISIBLE);
    if (bookItem2 != null) bookItem2.setVisibility(View.GONE);
    if (bookItem3 != null) bookItem3.setVisibility(View.GONE);
    if (bookItem4 != null) bookItem4.setVisibility(View.GONE);
    if (bookItem5 != null) bookItem5.setVisibility(View.INVISIBLE);
    if (bookItem6 != null) bookItem6.setVisibility(View.GONE);
    if (bookItem7 != null) bookItem7.setVisibility(View.GONE);
    if (bookItem8 != null) bookItem8.setVisibility(View.GONE);
    if (morePlaceholder != null) morePlaceholder.setVisibility(View.GONE);
  }

  /**
   * Six keeps the first three columns in each row in the layout.
   */
  public final void hideSixSlots() {
    if (bookItem1 != null) bookItem1.setVisibility(View.INVISIBLE);
    if (bookItem2 != null) bookItem2.setVisibility(View.INVISIBLE);
    if (bookItem3 != null) bookItem3.setVisibility(View.INVISIBLE);
    if (bookItem4 != null) bookItem4.setVisibility(View.GONE);
    if (bookItem5 != null) bookItem5.setVisibility(View.INVISIBLE);
    if (bookItem6 != null) bookItem6.setVisibility(View.INVISIBLE);
    if (bookItem7 != null) bookItem7.setVisibility(View.INVISIBLE);
    if (bookItem8 != null) bookItem8.setVisibility(View.GONE);
    if (morePlaceholder != null) morePlaceholder.setVisibility(View.GONE);
  }

  /**
   * index must be below books.size(); refreshItems checks this before calling, and
   * bindPlaceholderItems loops within it. A null entry binds as an empty entity, and an empty
   * cover or name passes as an empty string. The last argument is true only when getPayTypeShow is
   * exactly "1".
   */
  public final void bindItem(int index, HomeItem2 itemView) {
    if (itemView == null) return;
    BaseItemBookEntity entity = books.get(index);
    itemView.setTag(index);
    if (null == entity) {
      entity = new BaseItemBookEntity();
    }
    int bookType = entity.getBookType();
    String realCover = entity.getCoverUrl();
    String realName = entity.getBookName();

    itemView.setBookData(TextUtils.isEmpty(realCover) ? "" : realCover,

            entity.getEnglishType(), bookType,
            TextUtils.isEmpty(realName) ? "" : realName,
            "", "1".equals(entity.getPayTypeShow()));
  }

  /**
   * Showing the placeholder makes slots 1 and 2 GONE. Hiding it brings slot 1 back only if there
   * is at least one book, and slot 2 only if there are two or more.
   */
  private void setShowPlaceholder(boolean show) {
    if (show) {
      if (bookItem1 != null) bookItem1.setVisibility(View.GONE);
      if (bookItem2 != null) bookItem2.setVisibility(View.GONE);
      if (morePlaceholder != null) morePlaceholder.setVisibility(View.VISIBLE);
    } else {
      if (books != null && !books.isEmpty()) {
        if (bookItem1 != null) bookItem1.setVisibility(View.VISIBLE);
      }
      if (books != null && books.size() > 1) {
        if (bookItem2 != null) bookItem2.setVisibility(View.VISIBLE);
      }
      if (morePlaceholder != null) morePlaceholder.setVisibility(View.GONE);
    }
  }

  /**
   * Four stops after four books and Six after six. Two and Eight are not capped by the loop, but
   * indexes past 5 match no slot. With more than six books and moreOpen set, slot 8 shows more
   * instead of book 5.
   */
  public final void bindPlaceholderItems() {
    setShowPlaceholder(placeholderMode);
    boolean overSixLimit = books.size() > 6;
    boolean showMoreInSix = overSixLimit && moreOpen;
    for (int i = 0; i < books.size(); i++) {
      if (i > 3 && sizeType == SizeType.Four) {
        break;
      }
      if (i > 5 && sizeType == SizeType.Six) {
        break;
      }
      // 布局顺序: 0->item3, 1->item4, 2->item5, 3->item6, 4->item7, 5->item8
      switch (i) {
        case 0:
          if (bookItem3 != null) bookItem3.setVisibility(View.VISIBLE);
          bindItem(i, bookItem3);
          break;
        case 1:
          if (bookItem4 != null) bookItem4.setVisibility(View.VISIBLE);
          bindItem(i, bookItem4);
          break;
        case 2:
          if (bookItem5 != null) bookItem5.setVisibility(View.VISIBLE);
          bindItem(i, bookItem5);
          break;
        case 3:
          if (bookItem6 != null) bookItem6.setVisibility(View.VISIBLE);
          bindItem(i, bookItem6);
          break;
        case 4:
          if (bookItem7 != null) bookItem7.setVisibility(View.VISIBLE);
          bindItem(i, bookItem7);
          break;
        case 5:
          if (bookItem8 != null) bookItem8.setVisibility(View.VISIBLE);
          if (showMoreInSix) {
            if (bookItem8 != null) bookItem8.showMore();
          } else {
            bindItem(i, bookItem8);
          }
          break;

        default:
          break;
      }
    }
  }

  /**
   * Only stores the listener; every tap handler does nothing while it is null.
   */
  public void setManageOnClickListener(OnManageClickListener manageListener) {
    this.manageListener = manageListener;
  }

  /**
   * An empty title leaves the placeholder content unchanged; desc is passed through as given.
   */
  public void setPlaceholderText(String title, String desc) {
    if (TextUtils.isEmpty(title)) return;
    morePlaceholder.setContent(title, desc);
  }

  /**
   * Shared handler type for the book slots; both callbacks do nothing until a manage listener is
   * set.
   */
  public class ItemClickListener implements HomeItem.OnHomeItemListener {

    @Override
    public void onItemClick(View v) {
      if (manageListener != null) {
        AppLogger.debug("click", "click " + v.getTag());
        // The second argument is the data index set by bindItem, the first the book at it.
        manageListener.onClickItem(books.get((Integer) v.getTag()), (Integer) v.getTag());
      }
    }

    @Override
    public void onMoreClick() {
      if (manageListener != null) {
        AppLogger.debug("click", "onMore ");
        manageListener.onClickMore();
      }
    }
  }

  /**
   * Always leaves placeholder mode off, since it passes false for forcePlaceholder.
   */
  public void setData(List<? extends BaseItemBookEntity> bookEntities) {
    updateData(bookEntities, false);

  }

  /**
   * Only stores the flag; the slots change on the next updateData.
   */
  public void setMoreOpen(boolean open) {
    this.moreOpen = open;
  }

  /**
   * The topLine check covers both lines, since findViews assigns them together. Hidden lines
   * become INVISIBLE, so they still take their height.
   */
  public void setBottomLineVisible(boolean visible) {
    if (topLine == null) return;
    if (visible) {
      topLine.setVisibility(View.VISIBLE);
      bottomLine.setVisibility(View.VISIBLE);
    } else {
      topLine.setVisibility(View.INVISIBLE);
      bottomLine.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Only stores the flag; ranks appear or disappear on the next updateData.
   */
  public void setHeatTopVisible(boolean heatTopVisible1) {
    this.heatTopVisible = heatTopVisible1;
  }

  /**
   * type is read only when fixed is true. Passing false keeps the current sizeType until the next
   * non-empty updateData derives a new one from the list size.
   */
  public void setFixedSize(boolean fixed, SizeType type) {
    this.sizeFixed = fixed;
    if (fixed) {
      this.sizeType = type;
    }
  }

  /**
   * Applies the same resource to both lines.
   */
  public void setShelfBackgroundResource(int resid) {
    if (topLine == null) return;
    topLine.setBackgroundResource(resid);
    bottomLine.setBackgroundResource(resid);

  }
}
