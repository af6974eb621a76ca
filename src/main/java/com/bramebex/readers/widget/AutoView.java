/*
 * Endless horizontal background that follows a bound RecyclerView's scroll. Three identical
 * strips, each holding three screen-wide background tiles, are stacked in the same place; the
 * scroll listener turns each callback into a running offset via computeScrollDelta, and syncScroll
 * shifts the strips by that offset modulo the strip width so they tile seamlessly.
 * bindRecyclerView must be called before any scrolling or reset, because it measures the screen,
 * caches the strips and installs the listener; an AutoScrollListener receives the raw scroll
 * callbacks first.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;

import unnamed.DeviceUtils;
import unnamed.DrawableUtils;

/**
 * <p>
 * 功能：实现左右连续滚动的自定义View
 */

public class AutoView extends FrameLayout {

    // 存储View
    public LinearLayout layout1;
    public LinearLayout layout2;
    public LinearLayout layout3;

    // 背景Drawable
    public Drawable bgDrawable1;
    public Drawable bgDrawable2;
    public Drawable bgDrawable3;

    /**
     * Running horizontal distance scrolled, as returned by computeScrollDelta; syncScroll wraps it
     * into one strip width.
     */
    public int scrollOffset = 0;
    /**
     * Summed width of the items that have passed the left edge since the last reset; the first
     * visible item's own offset is added to it on each callback.
     */
    public int scrollBase;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public int screenWidth;
    /**
     * Placeholder until addScrollListener sets it to three screen widths, matching one strip of
     * three screen-wide AutoImageViews.
     */
    public int loopWidth = 5760;

    // 缓存布局引用
    public LinearLayout cachedLayout1;
    public LinearLayout cachedLayout2;
    public LinearLayout cachedLayout3;

    // 记录上一次滚动的位置
    public int lastFirstPosition = 0;
    /**
     * Width of the first visible item at the previous callback, added to scrollBase when a forward
     * scroll brings a new item to the front.
     */
    public int lastItemWidth;

    // 接口回调
    public AutoScrollListener autoScrollListener;

    public AutoView(Context context) {
        super(context);
        initViews();
    }

    public AutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AutoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public enum SwitchId {
        Layout_1,
        Layout_2,
        Layout_3
    }

    /**
     * Each strip gets all three backgrounds in order, each tile measuring one screen wide, so a
     * horizontal strip spans three screen widths.
     */
    public final void addImageViews(LinearLayout layout) {
        // 创建第一个ImageView
        AutoImageView imageView1 = new AutoImageView(getContext());
        imageView1.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView1.setBackground(bgDrawable1);

        // 创建第二个ImageView
        AutoImageView imageView2 = new AutoImageView(getContext());
        imageView2.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView2.setBackground(bgDrawable2);

        // 创建第三个ImageView
        AutoImageView imageView3 = new AutoImageView(getContext());
        imageView3.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView3.setBackground(bgDrawable3);

        // 将三个ImageView添加到layout中
        layout.addView(imageView1);
        layout.addView(imageView2);
        layout.addView(imageView3);
    }

    /**
     * 绑定RecyclerView
     */
    public void bindRecyclerView(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        // Required before scrolling or reset, since syncScroll and computeScrollDelta use the
        // fields set here.
        if (recyclerView == null || layoutManager == null) {
            throw new NullPointerException("AutoView:recyclerView is null or LinearLayoutManager is null");
        }
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        setupLayouts();
    }

    /**
     * Returns the field if already set, otherwise looks the strip up by the id initViews assigned
     * to it.
     */
    public LinearLayout getLayout(SwitchId id) {
        switch (id) {
            case Layout_1:
                if (layout1 == null) {
                    layout1 = findViewById(4081);
                }
                return layout1;
            case Layout_2:
                if (layout2 == null) {
                    layout2 = findViewById(4082);
                }
                return layout2;
            case Layout_3:
                if (layout3 == null) {
                    layout3 = findViewById(4083);
                }
                return layout3;
        }
        return null;
    }

    /**
     * 初始化View
     */
    public final void initViews() {
        // 初始化背景Drawable
        if (DeviceUtils.isAlternateMode()) {
            // Alternate mode selects the horizontal variants of all three backgrounds; the choice
            // is made once, at construction.
            bgDrawable1 = DrawableUtils.getDrawable(getContext(), R.drawable.ic_bg_1_horizontal);
        } else {
            bgDrawable1 = DrawableUtils.getDrawable(getContext(), R.drawable.ic_bg_1);
        }

        if (DeviceUtils.isAlternateMode()) {
            bgDrawable2 = DrawableUtils.getDrawable(getContext(), R.drawable.ic_bg_2_horizontal);
        } else {
            bgDrawable2 = DrawableUtils.getDrawable(getContext(), R.drawable.ic_bg_2);
        }

        if (DeviceUtils.isAlternateMode()) {
            bgDrawable3 = DrawableUtils.getDrawable(getContext(), R.drawable.ic_bg_3_horizontal);
        } else {
            bgDrawable3 = DrawableUtils.getDrawable(getContext(), R.drawable.ic_bg_3);
        }

        // 创建并添加第一个LinearLayout
        ViewGroup container1 = new FrameLayout(getContext());
        // Each strip sits in its own FrameLayout container and all three containers are added at
        // the same position, so they overlap and differ only by the scrollX that syncScroll gives
        // them.
        layout1 = new LinearLayout(getContext());
        layout1.setId(4081);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        addImageViews(layout1);
        container1.addView(layout1);

        // 创建并添加第二个LinearLayout
        ViewGroup container2 = new FrameLayout(getContext());
        layout2 = new LinearLayout(getContext());
        layout2.setId(4082);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        addImageViews(layout2);
        container2.addView(layout2);

        // 创建并添加第三个LinearLayout
        ViewGroup container3 = new FrameLayout(getContext());
        layout3 = new LinearLayout(getContext());
        layout3.setId(4083);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        addImageViews(layout3);
        container3.addView(layout3);

        // 将三个容器添加到AutoView中
        addView(container1);
        addView(container2);
        addView(container3);
    }

    /**
     * 重置滚动相关的状态
     */
    public final void resetScrollState() {
        // Clears the offset and position bookkeeping so counting restarts from the first item;
        // loopWidth and the cached strips are kept.
        scrollOffset = 0;
        lastFirstPosition = 0;
        scrollBase = 0;
        lastItemWidth = 0;
    }

    /**
     * Sets loopWidth from screenWidth, so setupLayouts must measure the screen first (1080 px
     * gives 3240), then registers the listener that feeds every scroll into syncScroll.
     */
    public final void addScrollListener() {
        // 设置循环宽度为三个屏幕宽度
        loopWidth = screenWidth * 3;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (autoScrollListener != null) {
                    autoScrollListener.onScrollStateChanged2(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滑动距离回调
                super.onScrolled(recyclerView, dx, dy);
                // The outside listener is told before this view recomputes its offset.
                if (autoScrollListener != null) {
                    autoScrollListener.onScrolled2(recyclerView, dx, dy);
                }

                // A callback with dx of 0, such as a purely vertical one, keeps the previous
                // offset but still re-applies it.
                if (dx > 0) {
                    scrollOffset = computeScrollDelta(true);
                } else if (dx < 0) {
                    scrollOffset = computeScrollDelta(false);
                }

                syncScroll();
            }
        });
    }

    /**
     * 设置布局相关的配置
     */
    public final void setupLayouts() {
        // 获取屏幕宽度
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // 设置layout，缓存布局引用
        cachedLayout1 = getLayout(SwitchId.Layout_1);
        cachedLayout2 = getLayout(SwitchId.Layout_2);
        cachedLayout3 = getLayout(SwitchId.Layout_3);

        // 添加滚动监听
        addScrollListener();
    }

    /**
     * 同步三个布局的滚动位置
     */
    public final void syncScroll() {
        // 取模，确保滚动范围在三个View范围之内
        // 将滚动范围划分为三等份，每一份正好是三个View中的一个
        int modOffset = scrollOffset % loopWidth;

        // 应用到各个layout
        cachedLayout2.setScrollX(modOffset);
        // With loopWidth 3240 and scrollOffset 4000, modOffset is 760: strip 2 is drawn from x =
        // -760, strip 1 at scrollX -2480 follows it at x = 2480, and strip 3 at scrollX 4000
        // precedes it, so the view stays covered. Java's % keeps the sign, so a negative offset
        // yields a negative modOffset and shifts the strips right instead.
        cachedLayout1.setScrollX(modOffset - loopWidth);
        cachedLayout3.setScrollX(modOffset + loopWidth);
    }

    public void reset() {
        // Needs bindRecyclerView first, because syncScroll uses the cached strips.
        resetScrollState();
        syncScroll();
    }

    /**
     * 计算滚动距离
     *
     * @param isForward 是否向后续条目滚动
     */
    public final int computeScrollDelta(boolean isForward) {
        // Needs at least one visible item; with an empty list there is no first view to read.
        int visiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(visiblePosition);

        // 可见View左边的X坐标
        int firstViewScrollX = Math.abs(firstVisibleView.getLeft());

        // Example with 1000-px items: item 0 at left -300 gives 0 + 300 = 300; once item 1 becomes
        // first at left -100, scrollBase grows by item 0's stored width to 1000 and the result is
        // 1100. Only one width is added per callback in which the first position changes.
        if (isForward) {
            if (visiblePosition != lastFirstPosition) {
                scrollBase += lastItemWidth;
                lastFirstPosition = visiblePosition;
            }
        } else {
            // Backward, the new first item's own width is taken off, e.g. returning to item 0 at
            // left -900 gives 1000 - 1000 + 900 = 900.
            if (visiblePosition != lastFirstPosition) {
                scrollBase -= firstVisibleView.getWidth();
                lastFirstPosition = visiblePosition;
            }
        }

        int delta = scrollBase + firstViewScrollX;
        lastItemWidth = firstVisibleView.getWidth();

        return delta;
    }

    public static interface AutoScrollListener {
        void onScrolled2(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged2(RecyclerView recyclerView, int newState);
    }

    // 设置监听器的方法
    public void setAutoScrollListener(AutoScrollListener listener) {
        this.autoScrollListener = listener;
    }
}
