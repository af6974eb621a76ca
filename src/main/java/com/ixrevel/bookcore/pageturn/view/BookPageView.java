/*
 * Turns a one-finger horizontal drag into the geometry of a curled page corner, then animates the
 * release so the page either settles back or leaves the view. onTouchEvent picks the lifted corner
 * on ACTION_DOWN and feeds finger positions to dragTo while moving. dragTo fixes the corner and
 * has calcBezierPoints fill the shared point fields that the path builders read. On release,
 * startCancelAnimation starts the Scroller, and computeScroll replays its positions through dragTo
 * until onScrollFinished runs. String flags (touchStyle, pageState, moveState, upState, goState)
 * carry gesture state between these steps, and resetState returns most of them to idle.
 */
package com.ixrevel.bookcore.pageturn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import unnamed.PageFactory;
import unnamed.ScreenUtils2;
import unnamed.TouchPoint;

/**
 * All gesture and curl state lives in instance fields that are updated in place, so one instance
 * follows one gesture at a time; only the two cross points are replaced by new objects on each
 * recalculation.
 */
public class BookPageView extends View{

    // 控件的宽度
    int defaultWidth;
    // 控件的高度
    int defaultHeight;
    // 控件真正宽度
    int viewWidth;
    // 控件真正高度
    int viewHeight;
    // 坐标
    private TouchPoint touchPoint;
    /**
     * The page corner being lifted: (viewWidth, 0) for top-right drags and (viewWidth, viewHeight)
     * otherwise, set by dragTo before each calcBezierPoints call.
     */
    private TouchPoint cornerPoint;
    // 中间点坐标
    private TouchPoint midPoint;
    // 控制点坐标
    private TouchPoint ctrlPointA;
    /**
     * Lies on the corner's vertical edge (x equals cornerPoint.x); calcBezierPoints gives it a y
     * on the fold line.
     */
    private TouchPoint ctrlPointB;
    // 贝塞尔终点坐标（第一个点）
    private TouchPoint endPointA;
    // 贝塞尔终点坐标（第二个点）
    private TouchPoint endPointB;
    // 贝塞尔起点坐标（中间点跟控制点的中线与B的交点）
    private TouchPoint crossPointA;
    // 贝塞尔起点坐标（中间点跟控制点的中线与A的交点）
    private TouchPoint crossPointB;
    // 贝塞尔控制点坐标(第一个点)
    private TouchPoint bezierControlA;
    // 贝塞尔控制点坐标(第二个点)
    private TouchPoint bezierControlB;
    // 画笔
    private Paint debugPaint;
    // 后页面的画笔
    private Paint backPaint;
    // 当前页面的画
    private Paint frontPaint;
    // 折叠阴影画笔
    private Paint foldPaint;
    //绘制文字的画笔
    private Paint textPaint;
    // 当前页面绘制路径
    private Path pagePath;
    // 背景页面的绘制路径
    private Path backgroundPath;
    // 中间页面绘制路径，包括抬起页尾部、拖动页正在绘制部分和显示的背景部分
    private Path cornerPath;
    // 坐标点到拖动点的垂直距离
    private float leftDistance = 0;
    // 坐标点到拖动点的垂直距离
    private float rightDistance = 0;
    // 用于取得第一个触摸点的X坐标，以跟踪滑动的处理
    private float downX;
    /**
     * Reference x for slop and direction tests; ACTION_MOVE advances it only once a pageState is
     * active, so before that small moves add up against the ACTION_DOWN position.
     */
    private float lastTouchX;

    // 拖动的时候，拖动点距离原始拖动点的偏移量
    private float dragOffset;
    // 拖动点距离角的目标，通过设置偏离量，使对角看上去未被拉起而是跟随手指移动的效果
    private float pageTurnDistance = 300;

    // 取得矩阵中的9个值
    private float[] matrixValues = { 0, 0, 0, 0, 0, 0, 0, 0, 1.0f };
    // 移动状态，标志用户是左移还是右移 MOVE_LEFT,MOVE_RIGHT,MOVE_NOT
    private String moveState = "MOVE_NOT";
    /**
     * 影子效果
     */
    private GradientDrawable frontShadowLeft,frontShadowRight,backShadowBottom,backShadowTop,
            cornerShadowLeft,foldShadowLeft,foldShadowRight,edgeShadowLeft,edgeShadowRight;
    /**
     * 移动状态标志 MOVE_PREVIOUS,PAGE_NEXT,PAGE_NOT
     */
    private String pageState = "PAGE_NOT";
    /**
     * 按下区域
     *
     * STYLE_TOP_RIGHT      右上
     * STYLE_RIGHT          右边
     * STYLE_LOWER_RIGHT    右下
     * STYLE_LEFT           左边
     * STYLE_NOT            当前没有任何区域
     */
    private String touchStyle = "STYLE_NOT";
    /**
     * 抬起位置
     *
     * UP_LEFT     左边
     * UP_RIGHT    右边
     * UP_NOT      当前没有抬起
     */
    private String upState = "UP_NOT";

    // GO_NEXT(下一页),GO_PREVIOUS（上一页）,GO_NONE（空）
    private String goState;
    /**
     * 是否是快速滑动
     */
    private boolean isFastFling = false;

    /**
     * Drives the release animation; computeScroll reads its positions frame by frame.
     */
    private Scroller scroller;
    // 用户能够操作移动的最小值
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private Matrix matrix;

    /**
     * Obtained on the first touch and cleared on ACTION_UP or ACTION_CANCEL so each gesture's
     * velocity starts fresh.
     */
    private VelocityTracker velocityTracker;

    /**
     * 做动画时间
     */
    private static final int ANIMATION_TIME = 500;

    // 当前页
    private  int curPage;

    // 动画是否正在运行
    private boolean isRunning = false;

    /**
     * Both constructors route to initView, which never reads attrs.
     */
    public BookPageView(Context context) {
        super(context);
        initView(context, null);
    }

    public BookPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }



    // 初始化控件
    private void initView(Context context, AttributeSet attrs) {
        // measureSize falls back to these when the parent does not give an exact size.
        defaultWidth = ScreenUtils2.getScreenSize(context);
        defaultHeight = ScreenUtils2.getScreenSize(context);
        touchPoint = new TouchPoint();
        cornerPoint = new TouchPoint();
        midPoint = new TouchPoint();
        ctrlPointA = new TouchPoint();
        ctrlPointB = new TouchPoint();
        endPointA = new TouchPoint();
        endPointB = new TouchPoint();
        crossPointA = new TouchPoint();
        crossPointB = new TouchPoint();
        bezierControlA = new TouchPoint();
        bezierControlB = new TouchPoint();
        debugPaint = new Paint();
        debugPaint.setColor(Color.RED);
        debugPaint.setTextSize(25);
        debugPaint.setStyle(Paint.Style.STROKE);
        backPaint = new Paint();
        backPaint.setColor(Color.TRANSPARENT);
        backPaint.setAntiAlias(true);
        frontPaint = new Paint();
        frontPaint.setColor(Color.TRANSPARENT);
        frontPaint.setAntiAlias(true);
        foldPaint = new Paint();
        foldPaint.setColor(Color.TRANSPARENT);
        foldPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setSubpixelText(true);
        textPaint.setTextSize(30);

        pagePath = new Path();
        backgroundPath = new Path();
        cornerPath = new Path();

        touchStyle = "STYLE_NOT";
        upState = "UP_NOT";
        // A linear interpolator moves the animated touch point at constant speed over
        // ANIMATION_TIME.
        scroller = new Scroller(context, new LinearInterpolator());
        matrix = new Matrix();
        curPage = 0;

        // The shadow drawables are built once here and reused for every drag.
        initShadows();
    }

    /**
     * dragTo sets this to true on every drag step, and resetState sets it back to false.
     */
    public void setRunning(boolean running) {
        new StringBuilder().append("setRunning:").append(running);
        this.isRunning = running;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the default at the spec size, and UNSPECIFIED uses
     * the default; for example a default of 1080 under AT_MOST 900 yields 900.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int realSize = 0;
        switch (mode) {
            case MeasureSpec.EXACTLY:
                realSize = size;
                break;
            case MeasureSpec.AT_MOST:
                realSize = Math.min(defaultSize, size);
                break;
            default:
                realSize = defaultSize;
                break;
        }
        return realSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量view
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measured size is cached in viewWidth and viewHeight, which all corner, path and
        // animation math reads.
        int height = measureSize(defaultHeight, heightMeasureSpec);
        int width = measureSize(defaultWidth, widthMeasureSpec);

        setMeasuredDimension(width, height);
        viewWidth = width;
        viewHeight = height;

        // (-1, -1) is the idle touch position, the same value resetState writes.
        touchPoint.setX(-1);
        touchPoint.setY(-1);
    }

    /**
     * Left empty because this View has no children to place.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {

    }

    /**
     * 取得当前页面背折边的path
     */
    private Path getPathC() {
        // Closed polygon through bezierControlB, bezierControlA, crossPointA, the touch point and
        // crossPointB, built from the points calcBezierPoints last wrote.
        cornerPath.reset();
        cornerPath.moveTo(bezierControlB.getX(), bezierControlB.getY());
        cornerPath.lineTo(bezierControlA.getX(), bezierControlA.getY());
        cornerPath.lineTo(crossPointA.getX(), crossPointA.getY());
        cornerPath.lineTo(touchPoint.getX(), touchPoint.getY());
        cornerPath.lineTo(crossPointB.getX(), crossPointB.getY());
        cornerPath.close();
        return cornerPath;
    }

    /**
     * 取得从右上角翻起时当前页的path
     */
    private Path getPathAFromTopRight() {
        // After reset the current point is the origin, so the outline runs along the top edge to
        // endPointA and curves to crossPointA. It then passes through the touch point and curves
        // to endPointB on the right edge, before closing through the bottom corners. The top-right
        // curl is cut out of the full page.
        pagePath.reset();
        pagePath.lineTo(endPointA.getX(), endPointA.getY());
        pagePath.quadTo(ctrlPointA.getX(), ctrlPointA.getY(),
                crossPointA.getX(), crossPointA.getY());

        pagePath.lineTo(touchPoint.getX(), touchPoint.getY());
        pagePath.lineTo(crossPointB.getX(), crossPointB.getY());
        pagePath.quadTo(ctrlPointB.getX(), ctrlPointB.getY(),
                endPointB.getX(), endPointB.getY());
        pagePath.lineTo(viewWidth, viewHeight);
        pagePath.lineTo(0, viewHeight);
        pagePath.close();
        return pagePath;
    }

    /**
     * 取得从右下角翻起时当前页的path
     */
    private Path getPathAFromLowerRight() {
        // Same outline for a bottom-right curl: down the left edge to (0, viewHeight), along the
        // bottom to endPointA, round the curl to endPointB on the right edge, then up to
        // (viewWidth, 0).
        pagePath.reset();
        pagePath.lineTo(0, viewHeight);
        pagePath.lineTo(endPointA.getX(), endPointA.getY());
        pagePath.quadTo(ctrlPointA.getX(), ctrlPointA.getY(),
                crossPointA.getX(), crossPointA.getY());

        pagePath.lineTo(touchPoint.getX(), touchPoint.getY());
        pagePath.lineTo(crossPointB.getX(), crossPointB.getY());
        pagePath.quadTo(ctrlPointB.getX(), ctrlPointB.getY(),
                endPointB.getX(), endPointB.getY());
        pagePath.lineTo(viewWidth, 0);
        pagePath.close();
        return pagePath;
    }

    /**
     * Full view rectangle with no curl, used when no corner is lifted.
     */
    private Path getPathDefault(){
        pagePath.reset();
        pagePath.lineTo(0, viewHeight);
        pagePath.lineTo(viewWidth, viewHeight);
        pagePath.lineTo(viewWidth, 0);
        pagePath.close();
        return pagePath;
    }

    /**
     * Background page is always the whole view rectangle, kept in its own Path so it does not
     * disturb pagePath.
     */
    private Path getPathB() {
        backgroundPath.reset();
        backgroundPath.lineTo(0, viewHeight);
        backgroundPath.lineTo(viewWidth, viewHeight);
        backgroundPath.lineTo(viewWidth, 0);
        backgroundPath.close();
        return backgroundPath;
    }

    /**
     * 获得中间点与控制点的中线和另一个控制点和终点中线的交点
     *
     * @param o
     *            中间点坐标
     * @param ctrlPoint
     *            控制点坐标
     * @param endPointA
     *            终点坐标
     * @param endPointB
     *            另一个终点坐标
     */
    private TouchPoint getCrossPoint(TouchPoint o, TouchPoint ctrlPoint,
                                     TouchPoint endPointA, TouchPoint endPointB) {
        // Returns the intersection of the line through o and ctrlPoint with the line through
        // endPointA and endPointB, using the two-line determinant formula. For o (0,0), ctrlPoint
        // (2,2), ends (0,2) and (2,0), the denominator is -8 and the result is (1,1). Parallel
        // lines give a zero denominator, and float division then yields infinite or NaN
        // coordinates rather than an exception.
        float x1 = o.getX();
        float y1 = o.getY();
        float x2 = ctrlPoint.getX();
        float y2 = ctrlPoint.getY();
        float x3 = endPointA.getX();
        float y3 = endPointA.getY();
        float x4 = endPointB.getX();
        float y4 = endPointB.getY();
        float denominator = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        float x = ((x3 - x4) * (x1 * y2 - x2 * y1) - (x1 - x2) * (x3 * y4 - x4
                * y3))
                / denominator;
        float y = ((y3 - y4) * (x1 * y2 - x2 * y1) - (y1 - y2) * (x3 * y4 - x4
                * y3))
                / denominator;
        // A new object is returned each time, so calcBezierPoints replaces the crossPointA and
        // crossPointB fields instead of updating them.
        return new TouchPoint(x, y);
    }

    /**
     * 计算公式所需要的各个参数！
     *
     * @param touchPoint
     * @param cornerPoint
     */

    private void calcBezierPoints(TouchPoint touchPoint, TouchPoint cornerPoint) {
        // 中间点坐标 {P12}
        midPoint.setX((touchPoint.getX() + cornerPoint.getX()) / 2);
        // The midpoint of touch and corner anchors the fold. The control points are where the
        // perpendicular bisector of the touch-to-corner segment meets the corner's two edges,
        // found by solving (p - mid)·(corner - mid) = 0 on each edge. Example: corner (1000,2000)
        // and touch (600,1800) give mid (800,1900). ctrlPointA.x is 800 - 100*100/200 = 750,
        // ctrlPointB.y is 1900 - 200*200/100 = 1500, and endPointA.x and endPointB.y come out as
        // 625 and 1250. A touch level with the corner in x or y divides by zero.
        midPoint.setY((touchPoint.getY() + cornerPoint.getY()) / 2);
        // 控制点坐标
        ctrlPointA.setX(midPoint.getX()
                - (cornerPoint.getY() - midPoint.getY())
                * (cornerPoint.getY() - midPoint.getY())
                / (cornerPoint.getX() - midPoint.getX()));
        // ctrlPointA stays on the corner's horizontal edge, the row of cornerPoint.
        ctrlPointA.setY(cornerPoint.getY());

        ctrlPointB.setX(cornerPoint.getX());
        ctrlPointB.setY(midPoint.getY()
                - (cornerPoint.getX() - midPoint.getX())
                * (cornerPoint.getX() - midPoint.getX())
                / (cornerPoint.getY() - midPoint.getY()));
        // 终点坐标
        endPointA.setX(ctrlPointA.getX()
                - (cornerPoint.getX() - ctrlPointA.getX()) / 2);
        // Each end point sits beyond its control point by half the control point's distance from
        // the corner, along the same edge.
        endPointA.setY(cornerPoint.getY());
        endPointB.setX(cornerPoint.getX());
        endPointB.setY(ctrlPointB.getY()
                - (cornerPoint.getY() - ctrlPointB.getY()) / 2);

        // Each cross point is where the line from the touch point through one control point meets
        // the line joining the two end points.
        crossPointA = getCrossPoint(touchPoint, ctrlPointA, endPointA, endPointB);
        crossPointB = getCrossPoint(touchPoint, ctrlPointB, endPointA, endPointB);
        // 贝塞尔控制点坐标
        bezierControlA.setX((endPointA.getX() + 2 * ctrlPointA.getX() + crossPointA
                .getX()) / 4);
        bezierControlA.setY((2 * ctrlPointA.getY() + endPointA.getY() + crossPointA
                .getY()) / 4);
        // After the second apex, leftDistance and rightDistance are the perpendicular distances
        // from each apex to the line through the touch point and the matching control point,
        // computed as |a*x + b*y + c| / hypot(a, b).
        bezierControlB.setX((endPointB.getX() + 2 * ctrlPointB.getX() + crossPointB
                .getX()) / 4);
        bezierControlB.setY((2 * ctrlPointB.getY() + endPointB.getY() + crossPointB
                .getY()) / 4);
        // 底部两点距离
        leftDistance = Math.abs(((touchPoint.getY() - ctrlPointA.getY())
                * bezierControlA.getX() + (ctrlPointA.getX() - touchPoint.getX())
                * bezierControlA.getY() + (touchPoint.getX() * ctrlPointA.getY() - ctrlPointA.getX() * touchPoint.getY()))
                / (float) Math.hypot(touchPoint.getY() - ctrlPointA.getY(), ctrlPointA.getX() - touchPoint.getX()));
        // 右边距离
        rightDistance = Math.abs(((touchPoint.getY() - ctrlPointB.getY())
                * bezierControlB.getX() + (ctrlPointB.getX() - touchPoint.getX())
                * bezierControlB.getY() + (touchPoint.getX() * ctrlPointB.getY() - ctrlPointB.getX() * touchPoint.getY()))
                / (float) Math.hypot(touchPoint.getY() - ctrlPointB.getY(), ctrlPointB.getX() - touchPoint.getX()));
    }

    /**
     * Gradients come in pairs facing opposite directions, and each pair shares one colors array; a
     * fresh array is made before each later group so earlier drawables do not share it.
     */
    private void initShadows() {
        // 初始化几个影子的颜色
        int[] colors;
        // 画笔阴影颜色
        colors = new int[2];
        colors[0] = 0x01333333;
        colors[1] = 0x33333333;
        frontShadowLeft = new GradientDrawable(Orientation.LEFT_RIGHT, colors);
        frontShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        frontShadowRight = new GradientDrawable(Orientation.RIGHT_LEFT,  colors);
        frontShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // Three stops instead of two; the same array feeds both the bottom-up and the top-down
        // back shadows.
        colors = new int[3];
        colors[0] = 0x22333333;
        colors[1] = 0x01333333;
        colors[2] = 0x01333333;
        backShadowBottom = new GradientDrawable(Orientation.BOTTOM_TOP, colors);
        backShadowBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        backShadowTop = new GradientDrawable(Orientation.TOP_BOTTOM, colors);
        backShadowTop.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        colors = new int[2];
        colors[0] = 0x01333333;
        colors[1] = 0x44333333;
        cornerShadowLeft = new GradientDrawable(Orientation.LEFT_RIGHT, colors);
        cornerShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        colors = new int[2];
        colors[0] = 0x55111111;
        colors[1] = 0x00111111;
        foldShadowLeft = new GradientDrawable(Orientation.LEFT_RIGHT,  colors);
        foldShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        foldShadowRight = new GradientDrawable(Orientation.RIGHT_LEFT,  colors);
        foldShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        colors = new int[2];
        colors[0] = 0x00333333;
        colors[1] = 0x55333333;
        edgeShadowLeft = new GradientDrawable(Orientation.LEFT_RIGHT,  colors);
        edgeShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        edgeShadowRight = new GradientDrawable(Orientation.RIGHT_LEFT,  colors);
        edgeShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * 滑动后
     * 重置初始化Bezier的参数
     */
    public void resetState() {
        // Returns the gesture to idle so onTouchEvent accepts a new drag once upState is UP_NOT
        // again; touchStyle is not reset here, and the next ACTION_DOWN reassigns it.
        touchPoint.setX(-1);
        touchPoint.setY(-1);
        pageState = "PAGE_NOT";
        upState = "UP_NOT";
        moveState = "MOVE_NOT";
        goState = "GO_NONE";
        setRunning(false);
    }

   /**
    * Moves the touch point to (x, y), picks the corner from style, recomputes the curl geometry
    * and requests a redraw. Styles outside the four handled cases only update the touch point and
    * touchStyle.
    */
   public void dragTo(float x,float y,String style) {
        setRunning(true);
        TouchPoint start = new TouchPoint();
        touchPoint.setX(x);
        touchPoint.setY(y);
        touchStyle = style;
        switch (touchStyle) {
            case "STYLE_TOP_RIGHT":
                // "抬起上页"拖拽点，当前页Path,取抬起点
                start = this.touchPoint;
                // The top-right curl folds toward the top edge, so the corner is (viewWidth, 0).
                cornerPoint.setX(viewWidth);
                cornerPoint.setY(0);
                calcBezierPoints(start,cornerPoint);
                // 拖拽点到自己
                new TouchPoint(x,y);
                // postInvalidate schedules a redraw and may be called from any thread, including
                // the Scroller-driven path through computeScroll.
                postInvalidate();
                break;
            case "STYLE_LEFT":
            // Left and right styles share one branch that always curls the bottom-right corner.
            case "STYLE_RIGHT":
                // 抬起上页拖拽点(底部)，当前页Path
                start = this.touchPoint;
                // Because start aliases touchPoint, this pins the stored touch y one pixel above
                // the bottom edge, so the fold stays nearly vertical. The one-pixel gap keeps
                // cornerY - midY at 0.5 instead of 0, which avoids dividing by zero in
                // calcBezierPoints.
                start.setY(viewHeight - 1);
                cornerPoint.setX(viewWidth);
                cornerPoint.setY(viewHeight);

                calcBezierPoints(start,cornerPoint);
                postInvalidate();
                break;
            // The touch point is used as given, so the finger's y bends the fold freely.
            case "STYLE_LOWER_RIGHT":
                cornerPoint.setX(viewWidth);
                cornerPoint.setY(viewHeight);
                calcBezierPoints(this.touchPoint,cornerPoint);
                // 拖拽点到自己
                new TouchPoint(x,y);
                postInvalidate();
                break;
            default :
                break;
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 抬起后开始翻页或者取消翻页的动画
     */
    public void startCancelAnimation() {
        // Chooses where the released point should travel, and sets goState to match. The target x
        // is viewWidth - 1 to settle the page back, or -viewWidth to carry it off the left side.
        // The target y is 1 for top-right drags and viewHeight - 1 otherwise, keeping the point
        // just inside the corner's edge. A fast fling decides from moveState alone, while a slow
        // release also needs upState to agree.
        int dy;
        int dx;
        if(touchStyle.equals("STYLE_TOP_RIGHT")){
            if (isFastFling) {  // 快速滑动才起作用
                // Example with viewWidth 1080 and touch x 400: dx = 679 ends at 1079, while the
                // left target dx = -400 - 1080 = -1480 ends at -1080.
                dx = (int) (viewWidth - 1 - touchPoint.getX());
                // A drag that began moving right toward the previous page completes only when
                // moveState still says right; anything else cancels by sweeping the point off the
                // left edge.
                if ("MOVE_PREVIOUS".equals(pageState)) {
                    if ("MOVE_RIGHT".equals(moveState)) {
                        goState = "GO_PREVIOUS";
                        dy = (int) (1 - touchPoint.getY());
                        new StringBuilder().append("startCancelAnim:1 moveState:").append(moveState).append(" pageState:").append(pageState);
                    } else {
                        goState = "GO_NONE";
                        dx = -(int) touchPoint.getX() + -viewWidth;
                        dy = (int) (1 - touchPoint.getY());
                        new StringBuilder().append("startCancelAnim2 moveState:").append(moveState).append(" pageState:").append(pageState);
                    }
                    // startScroll takes integer start and delta values, so the float touch
                    // position is truncated here.
                    scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), dx, dy, ANIMATION_TIME);
                } else {
                    // When no previous-page drag is active, a left move means next page; anything
                    // else springs back to the right edge.
                    if ("MOVE_LEFT".equals(moveState)) {
                        goState = "GO_NEXT";
                        dx = -(int) touchPoint.getX() + -viewWidth;
                        dy = (int) (1 - touchPoint.getY());
                        new StringBuilder().append("startCancelAnim:3 moveState:").append(moveState).append(" pageState:").append(pageState)
                                .append(" ax").append(touchPoint.getX()).append(" ay:").append(touchPoint.getY());
                    } else {
                        goState = "GO_NONE";
                        dx = (int) (viewWidth - 1 - touchPoint.getX());
                        dy = (int) (1 - touchPoint.getY());
                        new StringBuilder().append("startCancelAnim:4 moveState:").append(moveState).append(" pageState:").append(pageState);
                    }
                    scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), dx, dy, ANIMATION_TIME);
                }
            } else {
                // For a slow release, the default target is the right edge; branches that head
                // left overwrite dx.
                dx = (int) (viewWidth - 1 - touchPoint.getX());
                dy = (int) (1 - touchPoint.getY());
                if ("MOVE_PREVIOUS".equals(pageState)) {

                    // Both the last move direction and the release side, right of half width, must
                    // point right to complete a previous-page turn.
                    if ("MOVE_RIGHT".equals(moveState) && "UP_RIGHT".equals(upState)   // 右移
                    ) {
                        goState = "GO_PREVIOUS";
                        new StringBuilder().append("startCancelAnim:5 moveState:").append(moveState).append(" pageState:").append(pageState);
                        scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), (int) dx, (int) dy, ANIMATION_TIME);
                    } else {
                        new StringBuilder().append("startCancelAnim:6 moveState:").append(moveState).append(" pageState:").append(pageState);
                        goState = "GO_NONE";
                        // The point is sent to x = -viewWidth no matter where it was released.
                        dx = (int) -touchPoint.getX() + -viewWidth;
                        scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), (int) dx, (int) dy, ANIMATION_TIME);
                    }
                } else {

                    // Next page is chosen only when the last move went left and the finger was
                    // lifted on the left half.
                    if ("MOVE_LEFT".equals(moveState)
                            && "UP_LEFT".equals(upState)// 左移
                    ) {
                        goState = "GO_NEXT";
                        new StringBuilder().append("startCancelAnim:7 moveState:").append(moveState).append(" pageState:").append(pageState);
                        dx = (int) -touchPoint.getX() + -viewWidth;
                        scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), (int) dx, (int) dy, ANIMATION_TIME);
                    } else {
                        goState = "GO_NONE";
                        new StringBuilder().append("startCancelAnim:8 moveState:").append(moveState).append(" pageState:").append(pageState);
                        dx = (int) (viewWidth - 1 - touchPoint.getX());
                        scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), (int) dx, (int) dy,
                                ANIMATION_TIME);
                    }
                }
            }
        }else {
            // Same decision tree as the top-right branch, but every target y is viewHeight - 1,
            // along the bottom edge.
            if (isFastFling) {  // 快速滑动才起作用
                dx = (int) (viewWidth - 1 - touchPoint.getX());
                if ("MOVE_PREVIOUS".equals(pageState)) {
                    if ("MOVE_RIGHT".equals(moveState)) {
                        goState = "GO_PREVIOUS";
                        // The bottom-curl counterpart of the top-right branch's target y of 1.
                        dy = (int) (viewHeight - 1 - touchPoint.getY());
                        new StringBuilder().append("startCancelAnim:1 moveState:").append(moveState).append(" pageState:").append(pageState);
                    } else {
                        goState = "GO_NONE";
                        dx = -(int) touchPoint.getX() + -viewWidth;
                        dy = (int) (viewHeight - 1 - touchPoint.getY());
                        new StringBuilder().append("startCancelAnim2 moveState:").append(moveState).append(" pageState:").append(pageState);
                    }
                    scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), dx, dy, ANIMATION_TIME);
                } else {
                    if ("MOVE_LEFT".equals(moveState)) {
                        goState = "GO_NEXT";
                        dx = -(int) touchPoint.getX() + -viewWidth;
                        dy = (int) (viewHeight - 1 - touchPoint.getY());
                        new StringBuilder().append("startCancelAnim:3 moveState:").append(moveState).append(" pageState:").append(pageState)
                                .append(" ax").append(touchPoint.getX()).append(" ay:").append(touchPoint.getY());
                    } else {
                        goState = "GO_NONE";
                        dx = (int) (viewWidth - 1 - touchPoint.getX());
                        dy = (int) (viewHeight - 1 - touchPoint.getY());
                        new StringBuilder().append("startCancelAnim:4 moveState:").append(moveState).append(" pageState:").append(pageState);
                    }
                    scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), dx, dy, ANIMATION_TIME);
                }
            } else {
                // Slow-release defaults for bottom curls: right edge and just above the bottom.
                dx = (int) (viewWidth - 1 - touchPoint.getX());
                dy = (int) (viewHeight - 1 - touchPoint.getY());
                if ("MOVE_PREVIOUS".equals(pageState)) {

                    if ("MOVE_RIGHT".equals(moveState) && "UP_RIGHT".equals(upState)   // 右移
                    ) {
                        goState = "GO_PREVIOUS";
                        new StringBuilder().append("startCancelAnim:5 moveState:").append(moveState).append(" pageState:").append(pageState);
                        scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), (int) dx, (int) dy, ANIMATION_TIME);
                    } else {
                        new StringBuilder().append("startCancelAnim:6 moveState:").append(moveState).append(" pageState:").append(pageState);
                        goState = "GO_NONE";
                        dx = (int) -touchPoint.getX() + -viewWidth;
                        scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), (int) dx, (int) dy, ANIMATION_TIME);
                    }
                } else {

                    if ("MOVE_LEFT".equals(moveState)
                            && "UP_LEFT".equals(upState)// 左移
                    ) {
                        goState = "GO_NEXT";
                        new StringBuilder().append("startCancelAnim:7 moveState:").append(moveState).append(" pageState:").append(pageState);
                        dx = (int) -touchPoint.getX() + -viewWidth;
                        scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), (int) dx, (int) dy, ANIMATION_TIME);
                    } else {
                        goState = "GO_NONE";
                        new StringBuilder().append("startCancelAnim:8 moveState:").append(moveState).append(" pageState:").append(pageState);
                        dx = (int) (viewWidth - 1 - touchPoint.getX());
                        scroller.startScroll((int) touchPoint.getX(), (int) touchPoint.getY(), (int) dx, (int) dy,
                                ANIMATION_TIME);
                    }
                }
            }
        }

        // Requests the next animation frame so that computeScroll starts pulling positions from
        // the scroller.
        postInvalidateOnAnimation();
    }

    /**
     * Posted to the message queue by computeScroll, so it runs after the current draw pass rather
     * than inside it.
     */
    private final Runnable onScrollFinished = new Runnable() {
        @Override
        public void run() {
            new StringBuilder().append("pageState:").append(pageState).append(" style:").append(touchStyle).append(" -moveState:").append(moveState).append("-upState:").append(upState);

            if ("GO_NEXT".equals(goState)) {
                // 页面工厂从未设置，这里总是抛出空指针
                throw new NullPointerException();
            } else if ("GO_PREVIOUS".equals(goState)) {
                // The page index never drops below 0.
                if (curPage>0){
                    curPage = curPage -1;}
            }
            resetState();
            new StringBuilder().append("pageChanged:").append(curPage+1);
            // 页面工厂从未设置，这里总是抛出空指针
            throw new NullPointerException();
        }
    };

    /**
     * Called during drawing. Each call advances the scroller and replays its position through
     * dragTo, whose postInvalidate brings the next frame. Every style except top-right replays as
     * lower-right, so a left or right drag animates without the y pin used while dragging.
     */
    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                float curX = scroller.getCurrX();
                float curY = scroller.getCurrY();
                new StringBuilder().append("computeScroll x:").append(curX).append(" y:").append(curY);
                if(touchStyle.equals("STYLE_TOP_RIGHT")){
                    dragTo(curX, curY, "STYLE_TOP_RIGHT");
                }else {
                    dragTo(curX, curY, "STYLE_LOWER_RIGHT");
                }
                // 边界判断
                if (scroller.getFinalX() == curX && scroller.getFinalY() == curY) {
                    post(onScrollFinished);
                }
            }
        }
        new StringBuilder().append("computeScroll:").append(scroller.isFinished());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        // 多指触摸不处理
        if (pointerCount > 1) {
            touchStyle = "STYLE_NOT";
            new StringBuilder().append("getPointerCount:").append(pointerCount);
            return false;
        }
        // 上一次抬起的动画还没有结束
        if (!"UP_NOT".equals(upState)) {
            touchStyle = "STYLE_NOT";
            new StringBuilder().append("UP_NOT:").append(upState).append(" getAction:").append(event.getAction());
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastTouchX = x;
                // 根据按下位置确定翻页区域
                if (x <= viewWidth / 2.0) {
                    touchStyle = "STYLE_LOWER_RIGHT";
                } else if (x > viewWidth / 2.0 && y <= viewHeight / 3.0) {
                    touchStyle = "STYLE_TOP_RIGHT";
                } else if (x > viewWidth / 2.0 && y > viewHeight / 3.0 && y <= viewHeight * 2.0 / 3.0) {
                    touchStyle = "STYLE_RIGHT";
                } else if (x > viewWidth / 2.0 && y > viewHeight * 2.0 / 3.0) {
                    touchStyle = "STYLE_LOWER_RIGHT";
                }
                // With no offset yet, the drawn point follows the finger exactly until a
                // previous-page drag starts.
                dragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Passing 1000 makes getXVelocity report pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = Math.abs(velocityTracker.getXVelocity());
                int slop = touchSlop;
                // 已经确定了移动方向，不再需要最小滑动距离
                if ("MOVE_RIGHT".equals(moveState) || "MOVE_LEFT".equals(moveState)) {
                    // Once a direction is set, every movement counts, so the curl tracks small
                    // finger moves without waiting for the slop again.
                    slop = 0;
                }
                if (!"STYLE_NOT".equals(touchStyle)) {
                    // 右移，翻到上一页
                    if (x - lastTouchX > slop) {
                        // Rightward drags do nothing on the first page, since there is no previous
                        // page.
                        if (curPage > 0) {
                            if ("PAGE_NOT".equals(pageState)) {
                                pageState = "MOVE_PREVIOUS";
                                // On the first qualifying move, the drawn point is placed
                                // pageTurnDistance to the left of the finger; a finger at x = 900
                                // drags the curl to x = 600, so the far corner appears to follow
                                // rather than lift.
                                dragOffset = pageTurnDistance;
                            }
                            // moveState is set only by a move larger than the system slop, even
                            // after slop has dropped to 0, so tiny moves keep the earlier
                            // direction.
                            if (x - lastTouchX > touchSlop) {
                                moveState = "MOVE_RIGHT";
                            }
                            // Re-evaluated on every rightward move, so the speed of the last move
                            // before release decides the fling branch; the threshold is 200 px/s.
                            isFastFling = xVelocity > 200.0;
                            dragTo(x - dragOffset, y, touchStyle);
                        }
                        new StringBuilder().append("ACTION_MOVE \u53f3:").append(getCurPage());
                    }
                    // 左移，页面工厂从未设置，这里总是抛出空指针
                    if (lastTouchX - x > slop) {
                        throw new NullPointerException();
                    }
                }
                // lastTouchX is advanced only during an active page drag; before that, movement is
                // measured from the ACTION_DOWN x.
                if ("PAGE_NEXT".equals(pageState) || "MOVE_PREVIOUS".equals(pageState)) {
                    lastTouchX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases that never entered a page state are ignored, and no animation starts.
                // Otherwise the release side, split at half the width, feeds the slow-release
                // decision.
                if ("PAGE_NEXT".equals(pageState) || "MOVE_PREVIOUS".equals(pageState)) {
                    if (x > viewWidth / 2.0) {
                        upState = "UP_RIGHT";
                    } else {
                        upState = "UP_LEFT";
                    }
                    startCancelAnimation();
                }
                // The tracker is reset for the next gesture; it is kept for reuse.
                velocityTracker.clear();
                lastTouchX = x;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    public int getCurPage() {
        return curPage;
    }

    // 设置当前页
    public void setCurrentItem(int item) {
        new StringBuilder().append("setCurrentItem item:").append(item);
        // The value is stored as given; onTouchEvent allows right drags only while it is above 0,
        // and onScrollFinished only decrements it.
        curPage = item;
    }

    public void setPageFactory(PageFactory pageFactory) {
    }

}
