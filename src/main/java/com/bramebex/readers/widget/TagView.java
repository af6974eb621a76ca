/*
 * Shows the names of HomeTagEntity items as small single-line TextView chips that wrap across at
 * most maxLines rows. setListDataAndView copies the entities and notifies the adapter, whose
 * listener calls rebuildViews to replace every child with fresh views from getView. onMeasure then
 * groups the visible children into lines and fills in default margins. onLayout places the
 * children from lines and from the padding fields that onMeasure caches, so it depends on the
 * latest measure. Children past the last allowed row stay attached, but they are left out of lines
 * and so are never laid out.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramebex.readers.R;
import com.bramebex.readers.entity.HomeTagEntity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.DrawableUtils;

public class TagView extends ViewGroup {
    /**
     * Rows built by each onMeasure pass; each inner list is one row of visible children in child
     * order.
     */
    public ArrayList<ArrayList<View>> lines = new ArrayList<ArrayList<View>>();
    public TagViewAdapter adapter;
    /**
     * Defaults written into a child's horizontal margins in onMeasure; they are used as raw
     * pixels.
     */
    public int leftMargin = 0;
    public int rightMargin = 10;
    /**
     * Written to both the top and bottom margins of a child that has either of them at zero, so
     * the gap between two rows is twice this value.
     */
    public int lineSpacing = 4;
    /**
     * Copies of the view's padding, refreshed at the start of each onMeasure and read by onLayout.
     */
    public int topPadding;
    public int leftPadding;
    public int rightPadding;
    public int bottomPadding;
    /**
     * Minimum measured height in pixels; zero or less turns it off.
     */
    public int minHeight;
    /**
     * Row cap. With 5, a child that would open a sixth row stops measurement, and that child and
     * every later one are left out of lines.
     */
    public int maxLines = 5;

    public TagView(Context context) {
        this(context, null);
    }

    /**
     * Backing list read by the built-in adapter; setListDataAndView replaces its contents.
     */
    public List<HomeTagEntity> tagEntities = new ArrayList<>();

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every instance starts with the built-in adapter reading tagEntities, so
        // setListDataAndView works without calling setAdapter.
        installAdapter();
    }
    public int dpToPx(int dp) {
        // Converts dp to pixels using the display density and truncates the result; 4 dp at
        // density 2.0 gives 8 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds an anonymous adapter over tagEntities and registers it through setAdapter, which also
     * runs a first rebuild. Any Throwable raised along the way is caught and dropped.
     */
    public final void installAdapter() {
        try {
            TagViewAdapter adapter=new TagViewAdapter() {
                @Override
                public int getCount() {
                    // The count follows the current size of tagEntities each time it is called, so
                    // rebuildViews always sees the current data.
                    return tagEntities.size();
                }

                @Override
                public Object getItem(int index) {
                    return null;
                }

                @Override
                public long getItemId(int index) {
                    return 0;
                }

                @Override
                public View getView(int index) {
                    TextView tv = new TextView(getContext());
                    tv.setBackground(DrawableUtils.getDrawable(getContext(),
                            R.drawable.bg_square_h5_grey_tag));
                    tv.setTextColor(DrawableUtils.getColor(getContext(),R.color.color_9b9b9b));
                    // Screens whose smallest width is 600 dp or more get 10 sp text with 2 dp of
                    // vertical padding. Smaller screens get 8 sp text and no vertical padding.
                    int screenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
                    if(screenWidthDp>=600) {
                        tv.setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(2));
                        tv.setTextSize(10);
                    }else{
                        tv.setPadding(dpToPx(4), 0, dpToPx(4), 0);
                        tv.setTextSize(8);
                    }
                    tv.setMaxLines(1);
                    tv.setEllipsize(TextUtils.TruncateAt.END);

                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // These top and bottom margins are nonzero, so onMeasure keeps them. The left
                    // and right margins start at zero, so onMeasure replaces them with leftMargin
                    // and rightMargin.
                    layoutParams.topMargin = dpToPx(2);
                    layoutParams.bottomMargin = dpToPx(2);
                    tv.setLayoutParams(layoutParams);
                    HomeTagEntity homeTagEntity = tagEntities.get(index);
                    // A null or empty tag name shows as empty text.
                    tv.setText(TextUtils.isEmpty(homeTagEntity.getTagName())?"": homeTagEntity.getTagName());
                    return tv;
                }
            };
            setAdapter(adapter);
        }catch (Throwable throwable){}
    }

    /**
     * Removes all children and adds the result of getView for each index, in index order. With
     * zero items the view is left empty.
     */
    public final void rebuildViews() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        for (int index = 0; index < adapter.getCount(); index++) {
            View itemView = adapter.getView(index);
            if (itemView != null) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // Params that are not margin params are wrapped, and defaults are used when none
                // are set, because onMeasure and onLayout cast every child's params to
                // MarginLayoutParams.
                if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                    //noinspection ConstantConditions
                    layoutParams = new ViewGroup.MarginLayoutParams(
                            layoutParams != null ? layoutParams : generateDefaultLayoutParams());
                }
                addView(itemView, index, layoutParams);
            } else {
                // A null item view stops the rebuild; the children added before it stay attached.
                throw new NullPointerException("item layout is null, please check getView()...");
            }

        }
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin-aware params, which the casts in onMeasure and
        // onLayout need.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int tempTotalHeight = 0;
        int tempTotalWidth = 0;
        int tempMaxHeight = 0;
        int left, top, right, bottom;
        for (int i = 0; i < lines.size(); i++) {
            // tempMaxHeight is never reset between rows, so each row starts below the previous one
            // by the tallest height seen so far. With rows 20 and 30 tall, the third row starts at
            // 20+30=50. With rows 30 and 20 tall, it starts at 30+30=60.
            tempTotalHeight = tempTotalHeight + tempMaxHeight;
            tempTotalWidth = 0;

            ArrayList<View> viewArrayList = lines.get(i);
            for (View view : viewArrayList) {
                if (view.getVisibility() == View.GONE) {
                    //如果view的visibility为GONE，则直接跳过该view的layout。
                    continue;
                }
                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
                // x starts at leftPadding and moves on by each placed child's width plus both
                // margins. y is the row's start plus topPadding plus the child's top margin.
                left = tempTotalWidth + layoutParams.leftMargin + leftPadding;
                top = tempTotalHeight + layoutParams.topMargin + topPadding;
                right = tempTotalWidth + view.getMeasuredWidth() + layoutParams.leftMargin + leftPadding;
                bottom = tempTotalHeight + view.getMeasuredHeight() + layoutParams.topMargin + topPadding;
                view.layout(left, top, right, bottom);
                tempMaxHeight = Math.max(tempMaxHeight, layoutParams.topMargin + layoutParams.bottomMargin + view.getMeasuredHeight());
                tempTotalWidth = tempTotalWidth + layoutParams.leftMargin + layoutParams.rightMargin + view.getMeasuredWidth();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int suggestWidth = 0;
        int suggestHeight;
        int tempTotalHeight = 0;
        int tempMaxHeight = 0;
        // lines is rebuilt from scratch on every pass, so onLayout never sees rows from an earlier
        // measure.
        lines.clear();

        topPadding = getPaddingTop();
        leftPadding = getPaddingLeft();
        rightPadding = getPaddingRight();
        bottomPadding = getPaddingBottom();

        int layoutWidthModeSpec = MeasureSpec.getMode(widthMeasureSpec);
        int layoutHeightModeSpec = MeasureSpec.getMode(heightMeasureSpec);
        int layoutWidthSuggestSize = MeasureSpec.getSize(widthMeasureSpec);
        int layoutHeightSuggestSize = MeasureSpec.getSize(heightMeasureSpec);

        int usedWidthSize = 0;// 已经使用的宽度

        ArrayList<View> viewArrayList = new ArrayList<View>();
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);

            if (view.getVisibility() == View.GONE) {
                //如果view的visibility为GONE，则直接跳过该view的测量，大小直接当做0处理
                continue;
            }
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
            int childWidth = view.getMeasuredWidth();
            //注意，这里算宽度时，加上了左内边距
            if (index == 0) {
                // Only the child at index 0 carries leftPadding in its width. Later rows get it
                // instead by seeding usedWidthSize on wrap. If child 0 is GONE, no child gets it
                // here.
                childWidth = childWidth + leftPadding;
            }
            // A child's own margins are kept only when both sides are nonzero. Otherwise both are
            // overwritten, and the change stays in the child's params for later passes.
            if (layoutParams.leftMargin == 0 || layoutParams.rightMargin == 0) {
                layoutParams.leftMargin = leftMargin;
                layoutParams.rightMargin = rightMargin;
            }
            if (layoutParams.topMargin == 0 || layoutParams.bottomMargin == 0) {
                layoutParams.topMargin = lineSpacing;
                layoutParams.bottomMargin = lineSpacing;

            }
            childWidth = childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = view.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            usedWidthSize = usedWidthSize + childWidth;

            // Example: width 300 with 10 padding on each side, 100-wide chips and margins 0 and
            // 10. The first chip counts 120 and the second brings the total to 230. The third
            // reaches 340 > 290, wraps, and the new row starts at 110+10=120.
            if (usedWidthSize > layoutWidthSuggestSize - rightPadding) {
                // The child that would open a row past the cap ends the loop before it is added
                // anywhere.
                if(lines.size()+1>=maxLines){
                    break;
                }
                usedWidthSize = childWidth + leftPadding;
                tempTotalHeight = tempTotalHeight + tempMaxHeight;
                //首先把上一行加入总集合
                lines.add(viewArrayList);
                //新建一个viewArrayList，用来保存view
                viewArrayList = new ArrayList<View>();
                //加入list
                viewArrayList.add(view);
                // The child that opens a new row does not raise suggestWidth; only the children
                // after it in that row do.
                tempMaxHeight = childHeight;
            } else {
                viewArrayList.add(view);
                tempMaxHeight = Math.max(tempMaxHeight, childHeight);
                suggestWidth = Math.max(suggestWidth, usedWidthSize);
            }
        }
        //最后一行数据，因为上面的for都是在换行时，才将上一行加入回ViewGroup的
        if (lines.size() + 1 <= maxLines) {
            lines.add(viewArrayList); //最后把剩余的加进去
        }
        //高度累加
        suggestHeight = tempTotalHeight + topPadding + bottomPadding + tempMaxHeight;
        //宽度修改
        suggestWidth = suggestWidth + rightPadding;

        suggestWidth = (layoutWidthModeSpec == MeasureSpec.EXACTLY) ? layoutWidthSuggestSize : suggestWidth;
        suggestHeight = (layoutHeightModeSpec == MeasureSpec.EXACTLY) ? layoutHeightSuggestSize : suggestHeight;


        // minHeight is applied after the EXACTLY check, so it can raise even an exact height.
        if (minHeight > 0 && suggestHeight < minHeight) {
            suggestHeight = minHeight;
        }
        setMeasuredDimension(suggestWidth, suggestHeight);
    }

    /**
     * Rejects null, routes notifications to rebuildViews and notifies once, so the children match
     * the adapter at once.
     */
    public void setAdapter(TagViewAdapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("TagFlowAdapter is null, please check setAdapter(TagFlowAdapter adapter)...");
        }
        this.adapter = adapter;
        this.adapter.setOnNotifyDataSetChangedListener(new TagViewAdapter.OnNotifyDataSetChangedListener() {
            @Override
            public void onNotifyDataSetChanged() {
                rebuildViews();
            }
        });
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Takes effect at the next measure, and only for children whose left or right margin is still
     * zero then. Once both sides are nonzero, they are kept.
     */
    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setLineHeightMargin(int lineHeightMargin) {
        this.lineSpacing = lineHeightMargin;
    }

    /**
     * Copies the entries into tagEntities, so later edits to dataList do not reach this view; the
     * notify then rebuilds the children.
     */
    public void setListDataAndView(@NotNull List<HomeTagEntity> dataList) {
        tagEntities.clear();
        tagEntities.addAll(dataList);
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Not followed by a layout request; the new cap applies at the next measure pass.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * 设置最小高度
     * @param minHeight 像素值
     */
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        requestLayout();  // 强制重新布局
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * A minimal adapter: subclasses supply the count and the views. notifyDataSetChanged forwards
     * to the single listener last set, and does nothing when none is set.
     */
    public abstract static class TagViewAdapter {
        private OnNotifyDataSetChangedListener mOnNotifyDataSetChangedListener;

        public abstract int getCount();

        public abstract Object getItem(int index);

        public abstract long getItemId(int index);

        public abstract View getView(int index);

        public void notifyDataSetChanged() {
            if (mOnNotifyDataSetChangedListener != null) {
                mOnNotifyDataSetChangedListener.onNotifyDataSetChanged();
            }
        }

        public void setOnNotifyDataSetChangedListener(OnNotifyDataSetChangedListener listener) {
            this.mOnNotifyDataSetChangedListener = listener;
        }

        public interface OnNotifyDataSetChangedListener {
            void onNotifyDataSetChanged();
        }
    }
}
