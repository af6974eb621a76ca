/*
 * Places children left to right and wraps to a new row when the next child, margins included,
 * would pass the width inside the padding. onMeasure splits children into rows and records each
 * row's height; onLayout walks those lists, so layout depends on the preceding measure pass.
 * Height is the sum of row heights plus vertical padding unless the height spec is EXACTLY.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    // 存储所有行的数据
    public List<List<View>> rows = new ArrayList<>();
    // 存储每一行的高度
    public List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 提供 LayoutParams 生成方法
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Together with the generateLayoutParams overrides, this makes every child carry
     * MarginLayoutParams, so the casts in onMeasure and onLayout succeed.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // 布局回调
    @Override
    public void onLayout(boolean Changed, int l, int t, int r, int b) {
        int currentX = getPaddingLeft();
        int currentY = getPaddingTop();

        // 遍历每一行的数据
        for (int i = 0; i < rows.size(); i++) {
            List<View> row = rows.get(i);
            int rowHeight = rowHeights.get(i);

            // 遍历每一行中的每个子视图
            for (View child : row) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int leftMargin = lp.leftMargin;
                int topMargin = lp.topMargin;
                int rightMargin = lp.rightMargin;

                // 计算子视图的布局位置
                int left = currentX + leftMargin;
                // Each row restarts at the left padding; the top margin is added per child, so
                // children align at the row top plus their own margin.
                int top = currentY + topMargin;
                int right = left + child.getMeasuredWidth();
                int bottom = top + child.getMeasuredHeight();

                // 布局子视图
                child.layout(left, top, right, bottom);

                // 更新x坐标
                currentX += child.getMeasuredWidth() + leftMargin + rightMargin;
            }

            // 更新x坐标和y坐标，准备下一行
            currentX = getPaddingLeft();
            // Rows advance by the recorded height, which already includes the tallest child's
            // vertical margins.
            currentY += rowHeight;
        }
    }

    // 测量回调
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilt on every measure so repeated passes do not pile up stale rows.
        rows.clear();
        rowHeights.clear();

        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int lineWidthUse = 0; // 当前行已使用的宽度
        int lineMaxHeight = 0; // 当前行的最大高度
        List<View> lineViews = new ArrayList<>(); // 当前行的子视图

        // 遍历所有子视图
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // With 300 px inside the padding and three 120 px children, the first two use 240 and
            // the third would need 360, so it opens a second row. A first child wider than the
            // space also wraps, leaving an empty row of height 0.
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 判断当前行是否能容纳该子视图
            if (lineWidthUse + childWidth > selfWidth - getPaddingLeft() - getPaddingRight()) {
                // 当前行已满，换行
                rows.add(lineViews);
                rowHeights.add(lineMaxHeight);
                lineViews = new ArrayList<>();
                // The wrapping child starts the new row, so its width and height seed the new
                // counters.
                lineWidthUse = childWidth;
                lineMaxHeight = childHeight;
            } else {
                // 当前行可以容纳该子视图
                lineWidthUse += childWidth;
                lineMaxHeight = Math.max(lineMaxHeight, childHeight);
            }

            // 将子视图添加到当前行
            lineViews.add(child);
        }

        // 添加最后一行
        rows.add(lineViews);
        // Runs even with no children, giving one empty row of height 0.
        rowHeights.add(lineMaxHeight);

        // 计算总高度
        int totalHeight = 0;
        for (int h : rowHeights) {
            totalHeight += h;
        }
        totalHeight += getPaddingTop() + getPaddingBottom();

        // 计算总宽度（这里简单处理，只计入内边距）
        int totalWidth = 0;
        totalWidth += getPaddingLeft() + getPaddingRight();

        // 设置测量尺寸
        int resultWidth = widthMode == MeasureSpec.EXACTLY ? selfWidth : totalWidth;
        int resultHeight = heightMode == MeasureSpec.EXACTLY ? selfHeight : totalHeight;
        setMeasuredDimension(resultWidth, resultHeight);
    }
}
