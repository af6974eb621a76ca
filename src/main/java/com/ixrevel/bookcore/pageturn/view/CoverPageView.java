/*
 * Drives a cover-style horizontal page turn from touch input, with a Scroller finishing the motion
 * after release. dragOffset is the shared state: updateDrag derives it from finger travel and
 * clamps it to zero or below, startTurnAnimation scrolls from viewWidth + dragOffset to viewWidth,
 * and computeScroll turns each scroller X back into dragOffset. When the scroll ends, currentPage
 * changes by one in the chosen direction and the touch state resets, while animState makes
 * onTouchEvent ignore input until then. onMeasure has to run before any drag, because viewWidth
 * feeds every offset and the three page bitmaps are allocated there.
 */
package com.ixrevel.bookcore.pageturn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import unnamed.MeasureUtil;
import unnamed.PageFactory;
import unnamed.TouchPoint;

public class CoverPageView extends View {

    // 基础尺寸
    public int designWidth = 600;
    public int designHeight = 1000;
    /**
     * Measured size, written only in onMeasure; every offset and the animation duration are scaled
     * by viewWidth.
     */
    public int viewWidth, viewHeight;

    // Bitmap 页面
    public Bitmap currentBitmap, nextBitmap, prevBitmap;

    // 滚动与动画
    public Scroller scroller;
    /**
     * One-based page counter; onTouchUp starts a previous-page turn only while it is above 1, and
     * computeScroll moves it by one when a directed scroll ends.
     */
    public int currentPage = 1;
    /**
     * Kept at or below zero; a previous-page drag starts near -viewWidth, and a finished scroll
     * always brings it to 0.
     */
    public float dragOffset = 0;      // X 方向拖拽偏移
    public int animDuration = 300;

    // 翻页方向
    private static final int DIRECTION_NEXT = 2;
    private static final int DIRECTION_PREVIOUS = 1;
    private static final int DIRECTION_NONE = 0;
    /**
     * Chosen on ACTION_DOWN and read again on move, release and scroll end; the animState guard in
     * onTouchEvent keeps it fixed during a scroll.
     */
    public int turnDirection = DIRECTION_NEXT;

    private static final int ANIM_NONE = 0;
    private static final int ANIM_SCROLL = 2;

    // 状态
    public int animState = ANIM_NONE;
    public float touchDownX;

    // 触摸点
    public TouchPoint touchPoint;
    public GradientDrawable shadowDrawable;

    public CoverPageView(Context context) {
        super(context);
        init(context);
    }

    public CoverPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        // (-1, -1) marks no active touch; resetTouchPoint restores the same marker.
        touchPoint = new TouchPoint(-1, -1);
        // Linear interpolation keeps the speed constant, which fits startTurnAnimation scaling the
        // duration with the remaining distance.
        scroller = new Scroller(context, new LinearInterpolator());

        shadowDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x66000000, 0x00000000}
        );
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            float scrollX = scroller.getCurrX();
            float scrollY = scroller.getCurrY();

            // 更新拖拽偏移
            dragOffset = scrollX - viewWidth;

            // The scroll counts as complete on the frame where the position equals the final
            // target, so the page change and reset happen there and nowhere else.
            if (scroller.getFinalX() == scrollX && scroller.getFinalY() == scrollY) {
                // 动画完成
                if (turnDirection == DIRECTION_NEXT) {
                    currentPage++;
                } else if (turnDirection == DIRECTION_PREVIOUS) {
                    currentPage--;
                }
                resetTouchPoint();
                animState = ANIM_NONE;
            }

            // Invalidating each frame makes the framework call computeScroll again until
            // computeScrollOffset returns false.
            postInvalidate();
        }
    }

    public final void resetTouchPoint() {
        dragOffset = 0;
        touchPoint.x = -1;
        touchPoint.y = -1;
    }

    public final void onTouchUp() {
        if (turnDirection == DIRECTION_PREVIOUS) {
            if (currentPage > 1) startTurnAnimation();
        } else if (turnDirection == DIRECTION_NEXT) {
            throw new NullPointerException();
        }
    }

    public final void updateDrag(float x, float y) {
        touchPoint.x = x;
        touchPoint.y = y;

        if (turnDirection == DIRECTION_NEXT) {
            dragOffset = x - touchDownX; // 左滑负值
        } else if (turnDirection == DIRECTION_PREVIOUS) {
            // Previous-page drags start a full width to the left: viewWidth 600, finger down at
            // 100 and now at 400 gives 400 - 100 - 600 = -300; anything past a full width would
            // turn positive and is clamped to 0 just below.
            dragOffset = x - touchDownX - viewWidth;
        }

        // 限制
        if (dragOffset > 0) dragOffset = 0;

        postInvalidate();
    }



    /**
     * Scrolls from the current offset back to zero: the start X is viewWidth + dragOffset and dx
     * is -dragOffset, so the end X is viewWidth, which computeScroll maps to dragOffset 0.
     */
    public final void startTurnAnimation() {
        animState = ANIM_SCROLL;

        float startX = dragOffset; // 当前拖拽位置
        float startY = touchPoint.y;

        int dx, dy = (int) startY;
        // 最终回到左侧
        dx = (int) -dragOffset;

        // 根据拖拽距离计算动画时间，距离越小时间越短
        int duration = (int) ((-dragOffset / viewWidth) * animDuration);

        // The duration shrinks with the distance left: viewWidth 600 and dragOffset -300 give 300
        // / 600 × 300 = 150 ms, and an offset of 0 gives 0 ms.
        scroller.startScroll(
                (int) (viewWidth + startX),
                (int) startY,
                dx,
                dy,
                duration
        );

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = MeasureUtil.measure(designHeight, heightMeasureSpec);
        int w = MeasureUtil.measure(designWidth, widthMeasureSpec);
        setMeasuredDimension(w, h);
        // Records the measured size and, on every measure pass, allocates all three page bitmaps
        // at that size in RGB_565, which stores no alpha.
        viewWidth = w;
        viewHeight = h;

        // 初始化 bitmap
        currentBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        prevBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        float x = event.getX();
        float y = event.getY();

        // Any touch during a scroll is consumed and ignored, so the direction and page cannot
        // change mid-animation.
        if (animState != 0) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                // Integer division sets the zones: with width 600, x up to 200 is the left zone
                // and x above 400 the right zone.
                if (x <= viewWidth / 3) {// 上一页触发
                    turnDirection = DIRECTION_PREVIOUS;
                    if (currentPage > 1) {
                        currentPage--;
                        throw new NullPointerException();
                    }
                } else if (x > viewWidth * 2 / 3) {  // 下一页触发
                    turnDirection = DIRECTION_NEXT;
                    throw new NullPointerException();
                } else if (x > viewWidth / 3 && x < viewWidth * 2 / 3) {  // 中间区域不翻页
                    turnDirection = DIRECTION_NONE;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Only previous-page drags update the offset, and only while a previous page
                // exists.
                if (turnDirection == DIRECTION_PREVIOUS) {
                    if (currentPage > 1) {
                        updateDrag(x, y);
                    }
                } else if (turnDirection == DIRECTION_NEXT) {
                    throw new NullPointerException();
                }
                break;

            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
        }
        return true;
    }

    public void setPageFactory(PageFactory pageFactory) {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the callback runs for a single pre-draw
                // pass.
                CoverPageView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                throw new NullPointerException();
            }
        });
    }
}
