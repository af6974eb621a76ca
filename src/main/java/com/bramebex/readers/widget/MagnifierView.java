/*
 * Shows a circular magnifier over a BookView that enlarges a snapshot of the current page and can
 * be dragged with a finger. A Builder collects size, scale, offset and tint, and build() creates
 * the view. attach() turns the page snapshot into a BitmapShader and adds the view as a child of
 * the BookView. detach() removes the view and its layout listener, and toggle() chooses between
 * the two from the attached flag. onDraw maps the snapshot through a matrix built from the view's
 * current position, so a drag in onTouchEvent also changes the magnified area.
 */
package com.bramebex.readers.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ixrevel.bookcore.BookView;
import com.bramebex.readers.R;

import unnamed.AppLogger;
import unnamed.DensityUtils;

public class MagnifierView extends View {
    public boolean attached;                                       //是否生效
    public BookView bookView;                                     //放大镜依赖的载体
    public Activity activity;                                      //依赖的activity
    public float viewStartX = 0, viewStartY = 0;                   //视图初始位置，用于拖动
    public float touchStartX = 0, touchStartY = 0;                 //触摸点的起始位置
    public ViewTreeObserver layoutObserver = null;                 //布局状态观察者
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    public float scaleX, scaleY;                                   //放大倍数
    public String borderColor;                                     //边框颜色
    /**
     * Subtracted from the radius of all three circles in onDraw, so the disc is inset by this many
     * pixels from each side of the diameter-sized square.
     */
    public float ringWidth = DensityUtils.dpToPx(35);          //圆环边宽
    public int borderAlpha;                                        //描边透明度
    public int offsetX;                                            //显示位置偏移
    public int offsetY;
    public int magnifierHeight;                                    //放大镜高度
    public int magnifierWidth;                                     //放大镜视图宽度
    public float diameter;                                         //放大镜直径
    public Bitmap pageBitmap;                                      //页面截图
    public BitmapShader shader;                                    //绘制shader参数
    public Bitmap iconBitmap;                                      //放大镜的图标

    public static class Builder {
        public BookView bookView;
        public Context context;
        public int offsetX, offsetY;  //显示位置偏移
        public int height, width;  //大小
        public float scaleX, scaleY; //放大倍数
        public String borderColor; //边框颜色
        public int borderAlpha; //描边透明度

        public Builder(Context context) {
            this.offsetX = 0;
            this.offsetY = 0;
            this.width = 300;
            this.height = 300;
            this.scaleX = 1.5f;
            this.scaleY = 1.5f;
            this.borderColor = "#ff0000";
            this.borderAlpha = 32;
            this.context = context;
        }

        public Builder setBookView(BookView bookPageView) {
            this.bookView = bookPageView;
            return this;
        }

        public Builder setSize(int w, int h) {
            this.width = w;
            this.height = h;
            return this;
        }

        public Builder setScale(float scale) {
            this.scaleX = scale;
            this.scaleY = scale;
            return this;
        }

        public Builder setBorderColor(String color) {
            this.borderColor = color;
            return this;
        }

        /**
         * Clamps to 0..200, so 255 becomes 200 and -5 becomes 0; onDraw later uses this value in
         * place of the tint colour's own alpha.
         */
        public Builder setBorderAlpha(int alpha) {
            if (alpha >= 200) {
                this.borderAlpha = 200;
            } else if (alpha < 0) {
                this.borderAlpha = 0;
            } else {
                this.borderAlpha = alpha;
            }
            return this;
        }

        /**
         * Only positive values are applied; zero or a negative value keeps the earlier value,
         * which is 0 by default.
         */
        public Builder setOffset(int x, int y) {
            if (x > 0) this.offsetX = x;
            if (y > 0) this.offsetY = y;
            return this;
        }

        public MagnifierView build() {
            return new MagnifierView(this, context);
        }
    }

    public MagnifierView(Builder builder, Context context) {
        super(context);
        // The context is cast to Activity here, so it must be one.
        this.activity = (Activity) context;
        this.bookView = builder.bookView;
        this.magnifierHeight = builder.height;
        this.magnifierWidth = builder.width;
        this.scaleX = builder.scaleX;
        this.scaleY = builder.scaleY;
        this.borderColor = builder.borderColor;
        this.borderAlpha = builder.borderAlpha;
        this.offsetX = builder.offsetX;
        this.offsetY = builder.offsetY;
        //初始化属性
        setLayoutParams(new ViewGroup.LayoutParams(magnifierWidth, magnifierHeight));
        //如果长宽不同取较小值作为直径
        diameter = magnifierHeight > magnifierWidth ? magnifierWidth : magnifierHeight;
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lighting);
    }

    public void attach() {
        // A null snapshot leaves pageBitmap null and attached false, so the view is not added and
        // the next toggle() tries attach again.
        Bitmap ret = bookView.getCurPage();
        //获取到页面截图，传入目标bitmap
        this.pageBitmap = ret;
        if (ret == null) return;
        this.shader = new BitmapShader(pageBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //验证上下文，并绑定至页面控件
        if (activity != null && bookView != null && getParent() == null) {
            bookView.addView(this);
            setX(offsetX);
            setY(offsetY);
            attached = true;
            //添加全局视图树监听器，视图树构建完成后再初始化位置和截图
            layoutObserver = bookView.getViewTreeObserver();
            // The listener recaptures only while pageBitmap is null; once a snapshot exists, later
            // layout passes leave it as it is.
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (pageBitmap == null) {
                        setX(offsetX);
                        setY(offsetY);
                        Bitmap ret = captureBookPage(bookView);
                        if (ret == null) return;
                        pageBitmap = ret;
                        shader = new BitmapShader(pageBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        invalidate();
                    }
                }
            };
            layoutObserver.addOnGlobalLayoutListener(layoutListener);
        }
    }

    //捕捉当前页面截图
    public final Bitmap captureBookPage(BookView readerView) {
        return readerView.getCurPage();
    }

    //隐藏视图
    public void detach() {
        // Returns early if the view was never added. pageBitmap is kept, and a later attach
        // replaces it with a fresh snapshot.
        if (bookView == null
                || getParent() == null) return;
        bookView.removeView(this);
        if (layoutListener != null) {
            // Without this, the listener would stay registered on the BookView's tree after the
            // magnifier is removed.
            bookView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        shader = null;
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }

    //根据状态选择需要的操作
    public void toggle() {
        // The choice rests on the attached flag, which attach() sets only after the view has
        // actually been added.
        if (attached) {
            detach();
        } else {
            attach();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (pageBitmap == null) return;
        try {
            //绘制底圆，使用白色
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#ffffff"));
            canvas.drawCircle(diameter / 2.0f, diameter / 2.0f,
                    diameter / 2.0f - ringWidth, paint);

            //绘制放大图
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            //修改matrix移动取景窗的位置
            Matrix matrix = new Matrix();
            // Maps page pixels into view coordinates and treats the snapshot as aligned with the
            // BookView, because getX and getY are relative to it. Page point x + d/2 lands at the
            // view centre d/2. For example, scale 1.5, d 300 and x 100 give a shift of -(150 + 75)
            // = -225, so page point 250 maps to 1.5*250 - 225 = 150.
            matrix.setScale(scaleX, scaleY);
            matrix.postTranslate(-(scaleX* getX() + ((scaleX-1)* diameter /2)),
                    -(scaleY* getY() + ((scaleY-1)* diameter /2)));
            shader.setLocalMatrix(matrix);

            //绘制内圈
            canvas.drawCircle(diameter/2.0f, diameter/2.0f,
                    diameter/2.0f-ringWidth, paint);

            //叠加半透明颜色
            paint = new Paint();
            paint.setAntiAlias(true);
            // Calling setAlpha after setColor replaces the colour's alpha with borderAlpha. An
            // unparsable borderColor throws here, and the catch below ends the frame without the
            // tint or the icon.
            paint.setColor(Color.parseColor(this.borderColor));
            paint.setAlpha(borderAlpha);
            canvas.drawCircle(diameter/2.0f, diameter/2.0f,
                    diameter/2.0f-ringWidth, paint);

            //绘制放大镜图标
            Rect rect1 = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
            // The icon is stretched to fill the whole diameter square, whatever its own size.
            Rect rect2 = new Rect(0,0, (int) diameter, (int) diameter);
            paint = new Paint();
            canvas.drawBitmap(iconBitmap, rect1, rect2, paint);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            //按下
            case MotionEvent.ACTION_DOWN:
                //开始位置
                viewStartX = this.getX();
                viewStartY = this.getY();
                //触摸坐标
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                break;
            //移动
            case MotionEvent.ACTION_MOVE:
                //获取位移距离和
                float currentX = viewStartX + (event.getRawX() - touchStartX);
                float currentY = viewStartY + (event.getRawY() - touchStartY);
                AppLogger.log("MAG", "x:" + currentX + " y:" + currentY + " w:" + getMeasuredWidth() + " h:" + getMeasuredHeight());
                //设置边界最大值
                float xMax = DensityUtils.getScreenWidth(getContext())
                        - getMeasuredWidth()/2;
                float yMax = DensityUtils.getScreenHeight(getContext())
                        - getMeasuredHeight()/2 + 120;
                // Each axis is checked on its own; a move past a limit leaves that coordinate
                // unchanged rather than clamping it to the limit.
                if (currentX > (-getMeasuredWidth()/2) && currentX < xMax) this.setX(currentX);
                if (currentY > (-getMeasuredHeight()/2) && currentY < yMax) this.setY(currentY);
                // A redraw is needed because onDraw builds the shader matrix from getX and getY,
                // so moving the view changes the magnified area.
                invalidate();
                break;
            //抬起
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Returns true for every action, DOWN included, so this view goes on receiving the MOVE
        // events of the same gesture.
        return true;
    }

    public interface MagnifierListener {
    }

    public void setMagnifierListener(MagnifierListener magnifierListener) {
    }

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagnifierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
