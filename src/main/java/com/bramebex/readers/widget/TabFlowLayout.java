/*
 * Lays children out left to right, starting a new row when the next child plus its margins would
 * pass the width inside the padding. onMeasure fills rows and rowHeights with one height per row,
 * and onLayout places children only from those lists, so it relies on the latest measure pass.
 * Each child's params are cast to MarginLayoutParams, which generateLayoutParams supplies for
 * children inflated from XML. The view's own size is the widest row and the sum of the row
 * heights, each plus padding, unless the spec mode is EXACTLY.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TabFlowLayout extends ViewGroup {

    //存放所有View的集合，第一层集合中存放的一行，第二层集合中存放的是一行子View
    public List<List<View>> rows = new ArrayList<>();
    //存放每一行的最大高度
    public List<Integer> rowHeights = new ArrayList<>();

    public TabFlowLayout(Context context) {
        this(context, null);
    }

    public TabFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowSize = rows.size();
        for (int i = 0; i < rowSize; ++i) {
            List<View> viewList = rows.get(i);
            // rows and rowHeights are filled together in onMeasure, so index i pairs a row with
            // its tallest child-plus-vertical-margins height.
            int maxHeight = rowHeights.get(i);
            int viewSize = viewList.size();
            for (int j = 0; j < viewSize; ++j) {
                View child = viewList.get(j);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int leftMargin = lp.leftMargin;
                int topMargin = lp.topMargin;

                int cl = left + leftMargin;
                int ct = top + topMargin;
                int cr = cl + child.getMeasuredWidth();
                int cb = ct + child.getMeasuredHeight();
                child.layout(cl, ct, cr, cb);
                left += leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            }
            // Each row starts again at the left padding, and the next row begins below the full
            // height of this row's tallest child.
            left = getPaddingLeft();
            top += maxHeight;
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        rows.clear();
        rowHeights.clear();
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int rowWidth = 0;
        int maxRowWidth = 0;
        int rowMaxHeight = 0;
        List<View> rowViews = new ArrayList<>();
        int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View childAt = getChildAt(i);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = childAt.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = childAt.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            //如果加入当前child，就会超出最大宽度，则需要换行
            if (rowWidth + childWidth > selfWidth - (getPaddingLeft() + getPaddingRight())) {
                rows.add(rowViews);
                rowHeights.add(rowMaxHeight);
                //重置行宽，行高，和存放View的集合
                rowWidth = 0;
                // The new row's height starts from the child that wrapped, and the max below keeps
                // it current.
                rowMaxHeight = childHeight;
                rowViews = new ArrayList<>();
            }
            //累加和调整，以及将View放到集合中
            rowWidth += childWidth;
            // maxRowWidth counts margins but not padding; padding is added after the loop.
            maxRowWidth = Math.max(maxRowWidth, rowWidth);
            rowMaxHeight = Math.max(rowMaxHeight, childHeight);
            rowViews.add(childAt);
        }
        //最后一行在上面的循环中没有add到外层集合中，所以在这里需要补一次
        rows.add(rowViews);
        rowHeights.add(rowMaxHeight);
        //记录当前ViewGroup的最终宽高
        int width = maxRowWidth;
        int height = 0;
        //为了循环计算高度,因此放在外面
        for (Integer rowHeight : rowHeights) {
            height += rowHeight;
        }
        height += (getPaddingTop() + getPaddingBottom());
        width += (getPaddingLeft() + getPaddingRight());
        //如果是wrap_content设置为我们计算的值
        //否则：直接设置为父容器计算的值
        setMeasuredDimension((selfWidthMode == MeasureSpec.EXACTLY) ? selfWidth : width, (selfHeightMode == MeasureSpec.EXACTLY) ? selfHeight : height);
    }
}
