/*
 * Draws markers, circles, polylines, rectangles and several kinds of info window over an attached
 * ImageView. Items are kept in image coordinates and mapped to screen coordinates through the
 * ImageView's image matrix on every draw, so they follow zoom and pan. Callers add items through
 * the add and show methods, which end in invalidate(). onDraw paints circles, polylines, markers,
 * rectangles, outside windows and finally info windows, so later kinds appear on top. In init a
 * pinyin popup and a full-size dim layer are added as child views; the overridden invalidate()
 * sets their visibility from the list sizes and a reader config flag. click() routes a touch to
 * info windows, the popup, rectangles or the map listener, and a main-looper Handler runs delayed
 * hide requests.
 */
package com.ixrevel.bookcore

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.ixrevel.bookcore.circle.Circle
import com.ixrevel.bookcore.marker.Marker
import com.ixrevel.bookcore.pinyin.OnPinyinClickListener
import com.ixrevel.bookcore.pinyin.OnPinyinWordClickListener
import com.ixrevel.bookcore.pinyin.PinyinInfoWindow
import com.ixrevel.bookcore.pinyin.PinyinTextView
import com.ixrevel.bookcore.polyline.Polyline
import com.ixrevel.bookcore.rect.Rectangle
import com.ixrevel.bookcore.text.ReadBookConfig
import com.ixrevel.bookcore.win.InfoWindow
import com.ixrevel.bookcore.win.InfoWindowOutside

import unnamed.OnInfoWindowClickListener
import unnamed.OnMarkerClickListener
import unnamed.OnRectangleClickListener
import unnamed.ViewUtils

/**
 * The layer must be stacked over the ImageView passed to attachToImage, and must have the same
 * origin, because screen points from the image matrix are drawn directly in this view's canvas.
 */
class ImageMapLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Every draw method and click() read this view's imageMatrix; while it is null, mapPoints is
     * skipped and pointOut keeps its previous values.
     */
    var imageView: ImageView? = null

    /**
     * Markers, polylines, circles and rectangles hold image-space coordinates; each add method
     * ignores an item the list already contains, as judged by equals.
     */
    var markers: MutableList<Marker> = ArrayList()

    var polylines: MutableList<Polyline> = ArrayList()

    var circles: MutableList<Circle> = ArrayList()

    var rectangles: MutableList<Rectangle> = ArrayList()

    /**
     * The show methods clear this list before adding, so through them it holds at most one window;
     * its drawn screen bounds are what click() tests.
     */
    var infoWindows: MutableList<InfoWindow> = ArrayList()
    /**
     * A non-empty list makes the popup and its pinyin text view visible in invalidate(), as long
     * as the config flag allows it.
     */
    var pinYininfoWindows: MutableList<PinyinInfoWindow> = ArrayList()

    /**
     * The content of the single window here is copied into bottomTextView by showBottomInfoWin.
     */
    var bottomInfoWindows: MutableList<InfoWindow> = ArrayList()
    /**
     * While this list is empty, invalidate() hides the dim layer; each entry is painted by
     * drawInfoPinYinWinOutside.
     */
    var pinYininfoWindowOutside: MutableList<InfoWindowOutside> = ArrayList()
    /**
     * Each entry is painted as a full-canvas dim fill with a transparent cut-out over its mapped
     * rectangle.
     */
    var infoWindowOutsides: MutableList<InfoWindowOutside> = ArrayList()

    /**
     * Returns the first entry or null; because the show methods keep one entry, this is the window
     * currently shown.
     */
    val bottomInfoWin: InfoWindow?
        get() =if (bottomInfoWindows.size > 0) bottomInfoWindows[0] else null

    val infoWin: InfoWindow?
        get() =  if (infoWindows.size > 0) infoWindows[0] else null

    val pinYinInfoWin: PinyinInfoWindow?
        get() = if (pinYininfoWindows.size > 0) pinYininfoWindows[0] else null

    private var mOnMarkerClickListener: OnMarkerClickListener? = null
    private var mOnRectangleClickListener: OnRectangleClickListener? = null
    private var mOnInfoWindowClickListener: OnInfoWindowClickListener? = null

    private var mOnMapClickListener: View.OnClickListener? = null
    private var mOnPinyinWordsClickListener: OnPinyinWordClickListener? = null
    /**
     * Scratch arrays reused by every mapPoints call to avoid allocating on each draw; they are
     * only touched from drawing on the UI thread.
     */
    private val pointIn = FloatArray(2)
    var pointOut = FloatArray(2)
    /**
     * Receives the zero-size anchor that Gravity.apply computes in drawMaker.
     */
    val posRect = Rect()
    private val iconRect = Rect()




    /**
     * Reset for each marker, then given only translations, so marker icons keep their pixel size
     * at any zoom.
     */
    var iconMatrix = Matrix()
    var circlePaint = Paint()
    private val polylinePaint: Paint = Paint()
    var rectanglePaint = Paint()
    private val polylinePath = Path()
    private val infoWindowPaint: TextPaint = TextPaint()
    /**
     * Filled from the image matrix in click(); indices 0 and 4 are the x and y scales, and 2 and 5
     * are the x and y translations.
     */
    var values = FloatArray(9)
    /**
     * Painted over the whole canvas by both outside-window draw methods.
     */
    private val outerFillColor = 0x66000000


    /**
     * The uptime at the first animated frame, with 0 meaning not started yet; frame times are
     * measured from it so the animation keeps running across redraws.
     */
    private var moviestart: Long = 0
    /**
     * These message codes are dispatched by mHandler, and each one maps to a single hide method.
     */
    val HIDE_INFO_WIN_ANIM_MSG = 1
    val HIDE_OUT_INFO_WIN_ANIM_MSG = 2
    val HIDE_OUT_INFO_WIN_PING_ANIM_MSG = 3
    val HIDE_BOTTOM_INFO_WIN_ANIM_MSG = 4

    /**
     * Pixel paddings that drawInfoWin uses both to grow the bubble around the mapped rectangle and
     * to inset the text inside it.
     */
    private val topPadding = 100
    private val bottomPadding = 60
    private val leftPadding = 50
    private val rightPadding = 50
    private val minWidth = 300
    /**
     * Decoded lazily on the first drawInfoWin and then reused.
     */
    private var movie: Movie? = null


    /**
     * The handler is bound to the main looper, so the delayed hide methods run on the UI thread,
     * where invalidate() and view visibility must be changed; it returns true to mark every
     * message as handled.
     */
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (it.what == HIDE_INFO_WIN_ANIM_MSG) {
            hideInfoWin()
        } else if (it.what == HIDE_OUT_INFO_WIN_ANIM_MSG) {
            hideInfoWinOutside()
        } else if (it.what == HIDE_OUT_INFO_WIN_PING_ANIM_MSG) {
            hidePinyinInfoWinOutside()
        } else if (it.what == HIDE_BOTTOM_INFO_WIN_ANIM_MSG) {
            hideBottomInfoWin()
        }
        true
    })

    /**
     * A full-size dim layer, shown by showPinyinInfoWinOutside and hidden by invalidate() once its
     * list empties.
     */
    var pinYinInfoWinOuterView: FrameLayout? = FrameLayout(context)
    var pinYinView: View? = null
    var pinYinInfoWinView: PinyinTextView? = null
    var bottomTextView: TextView? = null
    /**
     * The whole display size in pixels, not this view's size; drawInfoWinOutside uses it to keep
     * the caption on screen.
     */
    private var widthPhone = 0
    private var heightPhone = 0

    init {
        // A software layer gives this view its own bitmap, so the CLEAR xfermode in
        // drawInfoWinOutside erases the dim fill in the cut-out and lets the image underneath show
        // through.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // FrameLayout skips onDraw by default; without this line none of the overlay items would
        // be painted.
        setWillNotDraw(false)
        // The popup is inflated without a parent, so the layout params built below fully decide
        // its placement.
        val pinYinInfoWinView = LayoutInflater.from(context).inflate(
            R.layout.pop_window,
            null
        )
        this.pinYinView = pinYinInfoWinView
        this.pinYinInfoWinView = pinYinInfoWinView?.findViewById<PinyinTextView>(R.id.pinYinTv)
        bottomTextView = this.pinYinView?.findViewById(R.id.textTv)
        // The bottom text gets the same pixel size as the pinyin text, with 20px as the fallback
        // when the pinyin view is missing.
        bottomTextView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            this.pinYinInfoWinView?.textSize?.toFloat() ?: 20f
        )
        // The popup spans the width, is anchored to the bottom, and has margins converted from dp
        // so the inset looks the same on every screen density.
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.BOTTOM
        lp.leftMargin = ViewUtils.dpToPx(context, 30f).toInt()
        lp.bottomMargin = ViewUtils.dpToPx(context, 14f).toInt()
        lp.topMargin = ViewUtils.dpToPx(context, 14f).toInt()
        lp.rightMargin = ViewUtils.dpToPx(context, 30f).toInt()

        val l = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.pinYinInfoWinOuterView?.setBackgroundColor(Color.parseColor("#66000000"))
        // The dim layer is added before the popup, so it sits below the popup in z-order and the
        // popup stays readable over it.
        addView(this.pinYinInfoWinOuterView, l)
        addView(this.pinYinView, lp)
        // Both start hidden; the show methods and invalidate() decide when they appear.
        this.pinYinInfoWinOuterView?.visibility = View.GONE
        this.pinYinView?.visibility = View.GONE
        // A tap on the popup body reports the current pinyin window to the info-window listener,
        // and a tap on a word passes that word on to the pinyin word listener.
        this.pinYinInfoWinView?.setOnPinyinClickListener(object : OnPinyinClickListener {
            override fun clickView() {
                if (pinYininfoWindows.size > 0) {
                    mOnInfoWindowClickListener?.onInfoWindowClick(pinYininfoWindows[0])
                }
            }

            override fun clickWords(compat: PinyinTextView.PinyinWord?) {
                mOnPinyinWordsClickListener?.clickWords(compat)
            }
        })
        val metrics = context.resources.displayMetrics
         widthPhone = metrics.widthPixels
         heightPhone = metrics.heightPixels

    }

    /**
     * The centre is mapped through the image matrix and the radius through mapRadius; for example,
     * at a uniform scale of 2, a radius of 10 is drawn as 20px.
     */
    private fun drawCircle(circle: Circle, canvas: Canvas?) {
        circlePaint.isAntiAlias=true
        circlePaint.color = circle.color
        canvas?.save()
        pointIn[0] = circle.center.x
        pointIn[1] = circle.center.y
        imageView?.imageMatrix?.mapPoints(pointOut, pointIn)
        val radius = imageView?.imageMatrix?.mapRadius(circle.radius)
        canvas?.drawCircle(pointOut[0], pointOut[1], radius!!, circlePaint)
        canvas?.restore()
    }


    /**
     * Dims the whole canvas, then draws the window's icon and caption above the popup's current
     * position in this layer, so this method only lines up once the popup has been laid out.
     */
    @SuppressLint("WrongConstant", "NewApi")
    @RequiresApi(Build.VERSION_CODES.M)
    private fun drawInfoPinYinWinOutside(win: InfoWindowOutside, canvas: Canvas?) {
        canvas?.save()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = outerFillColor
        paint.style = Paint.Style.FILL
        canvas?.drawPaint(paint)
        val xy = IntArray(2)
        xy[0] = pinYinView?.left ?: 0
        xy[1] = pinYinView?.top ?: 0
        // The pinyin view's position in this layer is used as the anchor for this icon and text.
        val pinYinRect = RectF(
            xy[0].toFloat(), xy[1].toFloat(), xy[0].toFloat() + pinYinView!!.width,
            xy[1].toFloat() + pinYinView!!.height
        )

        // A positive icon is used as a resource id. The bitmap is decoded only to read its size,
        // and the drawable is drawn resting on the popup's top edge, 10px in; for example, a
        // 48px-tall icon spans from popup top minus 48 to popup top.
        if (win.icon > 0) {
            val resBitmap = BitmapFactory.decodeResource(resources, win.icon, null)
            val d = context.getDrawable(win.icon)
            val width: Int = resBitmap.width
            val height: Int = resBitmap.height
            val temp = RectF(pinYinRect!!)
            temp.top = pinYinRect.top - height.toFloat()
            val top = temp.top
            temp.left = pinYinRect.left + 10
            val left = temp.left
            temp.bottom = top + height
            temp.right = left + width
            d?.bounds = Rect().apply { temp.roundOut(this) }
            d?.draw(canvas!!)
        }

        // The canvas is restored before the text so that the text translation starts from an
        // unmodified matrix.
        canvas?.restore()
        val content = win.content
        if (!TextUtils.isEmpty(content)) {
            canvas?.save()
            val textPaint = TextPaint()
            textPaint.textSize = ViewUtils.dpToPx(context, 15f)
            textPaint.isAntiAlias = true
            textPaint.color = Color.WHITE

            // The caption starts 20px right of the popup's left edge and 140px above its top, and
            // wraps at 800px.
            val x = pinYinRect.left + 20
            val y = pinYinRect.top - 140
            val staticLayout: StaticLayout =
                StaticLayout.Builder.obtain(content, 0, content.length, textPaint, 800)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setTextDirection(TextDirectionHeuristics.LTR)
                    .setLineSpacing(0f, 1f)
                    .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
                    .setJustificationMode(Layout.JUSTIFICATION_MODE_NONE)
                    .build()
            canvas?.translate(x, y)
            staticLayout.draw(canvas)
            canvas?.restore()
        }

    }

    /**
     * Builds a speech-bubble box around the window's mapped rectangle, wraps the text to fit
     * inside it, clamps the box into the canvas, stores its screen bounds for click(), then draws
     * the background, the text and an animated icon.
     */
    @SuppressLint("WrongConstant", "NewApi")
    @RequiresApi(Build.VERSION_CODES.M)
    private fun drawInfoWin(infoWindow: InfoWindow, canvas: Canvas?) {

        // The stream is closed by use; the decoded Movie is cached for every later draw.
        if (movie == null) {
            movie = context.resources.openRawResource(R.raw.ic_voice).use { Movie.decodeStream(it) }
        }
        val d = context.getDrawable(R.drawable.dialog)
        val rect = RectF(infoWindow.rect)
        val textPaint = infoWindowPaint
        textPaint.color = Color.BLACK
        textPaint.textSize = 30f
        textPaint.isAntiAlias = true
        textPaint.letterSpacing = 0.09f
        val rectS = RectF()
        imageView?.imageMatrix?.mapRect(rectS, rect)

        val content = infoWindow.content

        canvas?.save()
        var top: Float
        var left: Float
        var right: Float
        var bottom: Float
        top = rectS.top - topPadding
        left = rectS.left - leftPadding
        right = rectS.right + leftPadding

        // For example, a mapped rectangle spanning 100 to 180 gives a box from 50 to 230; 180 is
        // below 300, so right becomes 350, and 300 already covers twice the 80px width.
        if (right - left < minWidth) {
            right = left + minWidth
        }

        if (right - left < rectS.width() * 2) {
            right = left + rectS.width() * 2
        }

        if ((right - left) >= canvas!!.width * 0.9) {
            right = canvas.width * 0.9f
        }
        // The box starts 60px below the rectangle's top, and the text height is added below;
        // continuing the example, with the top at 400 the bottom starts at 460 and the text width
        // is 300 - 100 = 200.
        bottom = rectS.top + bottomPadding
        var swidth = (right - left - leftPadding - rightPadding).toInt()
        if (swidth < 0) {
            swidth = minWidth
            "swidth < 0:" + content
        }
        val staticLayout: StaticLayout =
            StaticLayout.Builder.obtain(content, 0, content.length, infoWindowPaint, swidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.LTR)
                .setLineSpacing(12f, 1f)
                .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
                .setJustificationMode(Layout.JUSTIFICATION_MODE_NONE)
                .build()
        bottom += staticLayout.height.toFloat()
        // Each clamp shifts the box back into the canvas while keeping its size; for example, a
        // top of -30 with a bottom of 200 becomes 0 and 230. The later checks can move an edge
        // that an earlier check set.
        if (top < 0) {
            bottom += -top;
            top = 0f;
        }
        if (left < 0) {
            right += -left;
            left = 0f;
        }
        if (right > canvas.width) {
            left -= (right - canvas.width);
            right =
                canvas.width.toFloat();
        }
        if (bottom > canvas.height) {
            top -= (bottom - canvas.height);
            bottom =
                canvas.height.toFloat();
        }
        val temp = RectF()
        temp.top = top
        temp.left = left
        temp.right = right
        temp.bottom = bottom
        val dst2 = Rect()
        temp.roundOut(dst2)
        // click() tests taps against these screen-space bounds, so a window can only be hit once
        // it has been drawn.
        infoWindow.bounds = dst2

        d?.bounds = Rect().apply { temp.roundOut(this) }
        d?.draw(canvas)
        canvas.restore()
        canvas.save()
        // The text origin is inset by the left and top paddings from the box's top-left corner.
        canvas.translate(temp.left + leftPadding, temp.top + topPadding)
        staticLayout.draw(canvas)
        canvas.restore()
        val now = SystemClock.uptimeMillis()
        val paint = Paint()
        paint.isAntiAlias = true;
        if (moviestart == 0L) {
            moviestart = now
        }
        // The elapsed time modulo the duration loops the animation; for example, with a duration
        // of 1000 and 2500ms elapsed, frame 500 is drawn.
        val relTime = now - moviestart
        var duration = movie!!.duration()
        var relTimes = (relTime % duration).toInt()
        movie?.setTime(relTimes)
        // The animated icon is drawn near the bottom-right corner inside the box.
        movie?.draw(canvas, temp.right - rightPadding - 20, temp.bottom - bottomPadding)
        // Keep redrawing so the voice animation advances
        invalidate()

    }


    /**
     * Dims the whole canvas, clears the mapped rectangle so the image shows through, then centres
     * the icon on the rectangle's bottom edge and draws the caption below the rectangle.
     */
    @SuppressLint("WrongConstant", "NewApi")
    @RequiresApi(Build.VERSION_CODES.M)
    private fun drawInfoWinOutside(infoWindow: InfoWindowOutside, canvas: Canvas?) {
        canvas?.save()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = outerFillColor
        paint.style = Paint.Style.FILL
        canvas?.drawPaint(paint)
        val rect = RectF()
        imageView?.imageMatrix?.mapRect(rect, infoWindow.rectF)
        // The xfermode is set only after the fill, so the fill dims everything and the CLEAR
        // rectangle then erases only the cut-out.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas?.drawRect(rect, paint)
        if (infoWindow.icon > 0) {
            val d = context.getDrawable(infoWindow.icon)
            val width = d?.intrinsicWidth
            val height = d?.intrinsicHeight
            val temp = RectF(rect)
            // The icon straddles the bottom edge; for example, a 40x40 icon under a rectangle
            // spanning x 100 to 300 with a bottom of 500 gets a top of 480 and a left of 180.
            temp.top = rect.bottom - height!! / 2
            val top = temp.top
            val left = temp.left + (rect.width() - width!!) / 2
            temp.left = left
            temp.bottom = top + height
            temp.right = left + width
            val dst2 = Rect()
            temp.roundOut(dst2)
            d?.bounds = dst2
            d?.draw(canvas!!)
        }
        canvas?.restore()
        val content = infoWindow.content
        if (!TextUtils.isEmpty(content)){
            canvas?.save()
            val textPaint = TextPaint()
            textPaint.textSize = infoWindow.textSize
            textPaint.isAntiAlias = true
            textPaint.color = Color.WHITE

            // The caption starts at the rectangle's horizontal centre, 30px below it, and wraps at
            // 400px.
            var x = rect.left + rect.width() / 2
            var y = rect.bottom + 30
            val staticLayout: StaticLayout =
                StaticLayout.Builder.obtain(content, 0, content.length, textPaint, 400)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setTextDirection(TextDirectionHeuristics.LTR)
                    .setLineSpacing(0f, 1f)
                    .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
                    .setJustificationMode(Layout.JUSTIFICATION_MODE_NONE)
                    .build()
            // If the caption would pass the screen's right edge it shifts left by its own width;
            // if it would pass the bottom it moves above the rectangle, so y becomes the
            // rectangle's top + 30 - the layout height.
            if (staticLayout.width + x > widthPhone) {
                x = x - staticLayout.width.toFloat()
            }
            if (staticLayout.height + y > heightPhone) {
                y = y - rect.height() - staticLayout.height
            }
            canvas?.translate(x, y)
            staticLayout.draw(canvas)
            canvas?.restore()
        }

    }


    /**
     * Positions the icon so that its bottom-centre sits on the marker's mapped point.
     */
    private fun drawMaker(marker: Marker, canvas: Canvas?) {
        val m = marker.icon
        pointIn[0] = marker.x
        pointIn[1] = marker.y
        iconMatrix.reset()
        imageView?.imageMatrix?.mapPoints(pointOut, pointIn)
        iconMatrix.postTranslate(pointOut[0], pointOut[1])
        iconRect.set(0, 0, m.intrinsicWidth, m.intrinsicHeight)
        // A zero-size gravity inside the icon rectangle yields its bottom-centre; for a 40x60
        // icon, posRect is (20,60,20,60), so the icon is shifted by -20,-60.
        Gravity.apply(
            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
            0, 0, iconRect, posRect
        )
        iconMatrix.postTranslate(-posRect.left.toFloat(), -posRect.top.toFloat())
        canvas?.save()
        canvas?.concat(iconMatrix)
        // The bounds stay at the origin because iconMatrix carries the whole position.
        m.setBounds(0, 0, m.intrinsicWidth, m.intrinsicHeight)
        m.draw(canvas!!)
        canvas.restore()
    }

    /**
     * Uses a fixed style of red, 10px and round joins, dashed 20 on and 20 off when isDashLine is
     * set. Each point is mapped, the first one starts the path, and an empty point list draws
     * nothing.
     */
    private fun drawPolyline(polyline: Polyline, canvas: Canvas?) {
        polylinePath.reset()
        polylinePaint.color = Color.RED
        polylinePaint.style = Paint.Style.STROKE;
        polylinePaint.strokeWidth = 10f
        polylinePaint.strokeJoin = Paint.Join.ROUND
        polylinePaint.strokeCap = Paint.Cap.ROUND
        polylinePaint.isAntiAlias = true

        if (polyline.isDashLine) {
            val effects: PathEffect =
                DashPathEffect(floatArrayOf(20f, 20f), 0f)
            polylinePaint.pathEffect = effects
        } else {
            // The path effect is cleared here because the paint is shared, so a dashed polyline
            // drawn earlier would otherwise leave this one dashed too.
            polylinePaint.pathEffect = null
        }
        var points = polyline.points
        val pointSize = points.size
        var dp: PointF
        for (i in 0 until pointSize) {
            dp = points[i]
            pointIn[0] = dp.x
            pointIn[1] = dp.y
            imageView?.imageMatrix?.mapPoints(pointOut, pointIn)
            if (i == 0) {
                polylinePath.moveTo(pointOut[0], pointOut[1])
            } else {
                polylinePath.lineTo(pointOut[0], pointOut[1])
            }
        }
        canvas?.save()
        canvas?.drawPath(polylinePath, polylinePaint)
        canvas?.restore()
    }

    /**
     * The paint colour is fully transparent, so nothing visible is painted; the mapped screen
     * rectangle is stored in drawRect on every draw.
     */
    private fun drawRectangle(selectedDrawScript: Rectangle, canvas: Canvas?) {
        rectanglePaint.color = Color.TRANSPARENT
        rectanglePaint.style = Paint.Style.STROKE;
        rectanglePaint.strokeWidth = 5f
        rectanglePaint.strokeJoin = Paint.Join.ROUND
        rectanglePaint.strokeCap = Paint.Cap.ROUND
        rectanglePaint.isAntiAlias = true

        canvas?.save()
        val temp = RectF(selectedDrawScript.rect)
        val dst2 = RectF()
        imageView?.imageMatrix?.mapRect(dst2, temp)
        selectedDrawScript.drawRect = dst2
        canvas?.drawRect(dst2, rectanglePaint)
        canvas?.restore()
    }

    /**
     * Tests a screen point against the bounds that drawInfoWin stored.
     */
    private fun inInfoWindows(relativeX: Float, relativeY: Float, rect: InfoWindow): Boolean {
        val temp = RectF(rect!!.bounds)
        return temp.contains(relativeX, relativeY)
    }

    /**
     * Builds a 1x1 rectangle at the point and tests it against a box that spans half the icon's
     * size plus a 5px margin on each side of the marker's coordinate; for a 40x60 icon at
     * (100,100), that box is (75,65,125,135).
     */
    private fun inMarker(x: Float, y: Float, m: Marker): Boolean {
        val d =  m.icon
        val w = d.intrinsicWidth / 2
        val h = d.intrinsicHeight / 2
        val pointR = Rect(x.toInt(), y.toInt(), (x + 1).toInt(), (y + 1).toInt())
        return pointR.intersect(
            Rect(
                (m.x - w - 5).toInt(),
                (m.y - h - 5).toInt(),
                (m.x + w + 5).toInt(),
                (m.y + h + 5).toInt()
            )
        )
    }

    /**
     * Compares the point with the unmapped rectangle, which is why click() passes image-space
     * coordinates here.
     */
    private fun inRectangle(x: Float, y: Float, s: Rectangle): Boolean {
        val temp = RectF(s!!.rect)
        return temp.contains(x, y)
    }

    fun addCircles(circle: Circle) {
        if (circles.contains(circle)) {
            return
        }
        circles.add(circle)
        invalidate()
    }



    fun addMarker(marker: Marker) {
        if (markers.contains(marker)) {
            return
        }
        markers.add(marker)
        invalidate()
    }

    fun addPolyline(polyline: Polyline) {
        if (polylines.contains(polyline)) {
            return
        }
        polylines.add(polyline)
        invalidate()
    }

    fun addRectangle(rectangle: Rectangle) {
        if (rectangles.contains(rectangle)) {
            return
        }
        rectangles.add(rectangle)
        invalidate()
    }

    /**
     * postInvalidate lets this be called off the UI thread.
     */
    fun attachToImage(imageView: ImageView) {
        this.imageView = imageView
        postInvalidate()
    }


    /**
     * Converts the tap to image coordinates by undoing the scale and translation only; for
     * example, with a scale of 2 and a translation of 100, x = 300 becomes 100. Info windows take
     * priority, then the popup, then markers and rectangles; the map listener fires only when
     * nothing was hit. It always returns true.
     */
    fun click(event: MotionEvent): Boolean {
        "x:" + event.x + " y:" + event.y
        imageView?.imageMatrix?.getValues(values)
        val relativeX = (event.x - values[2]) / values[0]
        val relativeY = (event.y - values[5]) / values[4]
        for (infoWindow in infoWindows) {
            if (inInfoWindows(event.x, event.y, infoWindow)) {
                mOnInfoWindowClickListener?.onInfoWindowClick(infoWindow)
                return true
            }
        }
        // The popup is hit-tested only while a pinyin or bottom window exists, that is, while it
        // can be visible; a tap inside it is consumed so that the map listener does not fire.
        if (pinYininfoWindows.size > 0) {
            if (ViewUtils.isPointInView(
                    pinYinView,
                    event.x,
                    event.y
                )
            ) {
                return true
            }
        }

        if (bottomInfoWindows.size > 0) {
            if (ViewUtils.isPointInView(
                    pinYinView,
                    event.x,
                    event.y
                )
            ) {
                return true
            }
        }
        var isClickDefault = true
        for (marker in markers) {
            if (inMarker(relativeX, relativeY, marker)) {
                isClickDefault = false
            }
        }
        // Every rectangle under the tap is reported, not just the first one.
        for (rectangle in rectangles) {
            if (inRectangle(relativeX, relativeY, rectangle)) {
                isClickDefault = false
                mOnRectangleClickListener?.onRectangleClick(rectangle)
            }
        }
        if (isClickDefault) {
            mOnMapClickListener?.onClick(imageView)
        }
        return true
    }

    fun hasOutside(): Boolean {
        return infoWindowOutsides.size > 0;
    }

    fun hasPinyinOutside(): Boolean {
        return pinYininfoWindowOutside.size > 0;
    }

    /**
     * Counts only the five window lists; markers, shapes and rectangles do not count.
     */
    fun hasWidget(): Boolean {
        if (infoWindows.size > 0) {
            return true
        }
        if (infoWindowOutsides.size > 0) {
            return true
        }
        if (pinYininfoWindows.size > 0) {
            return true
        }
        if (bottomInfoWindows.size > 0) {
            return true
        }
        if (pinYininfoWindowOutside.size > 0) {
            return true
        }
        return false

    }

    /**
     * Clearing the list and calling invalidate() also hides the popup views tied to it.
     */
    fun hideBottomInfoWin() {
        bottomInfoWindows.clear()
        invalidate()
    }

    /**
     * After time milliseconds, mHandler calls hideBottomInfoWin; the pending message is removed
     * only when the view is detached.
     */
    fun hideBottomInfoWinAnim(time: Long) {
        mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_INFO_WIN_ANIM_MSG, time)
    }


    fun hideInfoPingYinWinOutsideAnim(time: Long) {
        mHandler.sendEmptyMessageDelayed(HIDE_OUT_INFO_WIN_PING_ANIM_MSG, time)
    }

    fun hideInfoWin() {
        infoWindows.clear()
        invalidate()
    }

    fun hideInfoWinAnim(time: Long) {
        mHandler.sendEmptyMessageDelayed(HIDE_INFO_WIN_ANIM_MSG, time)
    }

    fun hideInfoWinOutside() {
        infoWindowOutsides.clear()
        invalidate()
    }

    fun hideInfoWinOutsideAnim(time: Long) {
        mHandler.sendEmptyMessageDelayed(HIDE_OUT_INFO_WIN_ANIM_MSG, time)
    }

    fun hidePinYinInfoWin() {
        pinYininfoWindows.clear()
        invalidate()
    }

    fun hidePinyinInfoWinOutside() {
        pinYininfoWindowOutside.clear()
        invalidate()
    }



    /**
     * Besides repainting, this syncs the child views' visibility with the lists. A false
     * showBottomInfoWin flag only prevents views from becoming visible; it never hides a view that
     * is already shown.
     */
    override fun invalidate() {
        super.invalidate()
        if (bottomInfoWindows.size == 0) {
            bottomTextView?.visibility = View.GONE
        } else {
            if (ReadBookConfig.config.showBottomInfoWin) {
                bottomTextView?.visibility = View.VISIBLE
            }
        }
        if (pinYininfoWindows.size == 0) {
            pinYinInfoWinView?.visibility = View.GONE
        } else {
            if (ReadBookConfig.config.showBottomInfoWin) {
                pinYinInfoWinView?.visibility = View.VISIBLE
            }
        }
        if ((pinYininfoWindows.size == 0) && (bottomInfoWindows.size == 0)) {
            pinYinView?.visibility = View.GONE
        } else {
            if (pinYininfoWindows.size > 0) {
                if ((ReadBookConfig.config.showBottomInfoWin)) {
                    pinYinView?.visibility = View.VISIBLE
                }
            }
            if (bottomInfoWindows.size > 0) {
                if (ReadBookConfig.config.showBottomInfoWin) {
                    pinYinView?.visibility = View.VISIBLE
                }
            }
        }

        // The dim layer is only hidden here; it becomes visible only in showPinyinInfoWinOutside.
        if (pinYininfoWindowOutside.size == 0) {
            pinYinInfoWinOuterView?.visibility = View.GONE
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the pending delayed hides so that none runs after the view leaves the window.
        mHandler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("WrongConstant", "NewApi")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        for (circle in circles) {
            drawCircle(circle, canvas)
        }
        for (polyline in polylines) {
            drawPolyline(polyline, canvas)
        }
        for (marker in markers) {
            drawMaker(marker, canvas)
        }
        for (rectangle in rectangles) {
            drawRectangle(rectangle, canvas)
        }
        for (infoWindowOutside in infoWindowOutsides) {
            drawInfoWinOutside(infoWindowOutside, canvas)
        }
        for (infoWindowOutside in pinYininfoWindowOutside) {
            drawInfoPinYinWinOutside(infoWindowOutside, canvas)
        }
        val size = infoWindows.size
        for (i in 0 until size) {
            drawInfoWin(infoWindows[i], canvas)
        }
    }

    /**
     * Empties all nine lists, and invalidate() then hides the popup and the dim layer.
     */
    fun removeAll() {
        rectangles.clear()
        infoWindows.clear()
        pinYininfoWindows.clear()
        bottomInfoWindows.clear()
        pinYininfoWindowOutside.clear()
        infoWindowOutsides.clear()
        circles.clear()
        polylines.clear()
        markers.clear()
        invalidate()
    }

    fun setOnInfoWindowClickListener(onInfoWindowClickListener: OnInfoWindowClickListener) {
        mOnInfoWindowClickListener = onInfoWindowClickListener
    }

    fun setOnMapClickListener(onClick: OnClickListener) {
        mOnMapClickListener = onClick
    }


    fun setOnMarkerClickListener(onMarkerClickListener: OnMarkerClickListener) {
    }

    fun setOnPinyinClickListener(onPinyinClickListener: OnPinyinWordClickListener) {
        mOnPinyinWordsClickListener = onPinyinClickListener
    }

    fun setOnRectangleClickListener(onRectangleClickListener: OnRectangleClickListener) {
        mOnRectangleClickListener = onRectangleClickListener

    }

   
    /**
     * If the same window is already shown, the method returns without rewriting the text;
     * otherwise it replaces the single entry and copies the content into bottomTextView.
     */
    fun showBottomInfoWin(infoWindow: InfoWindow) {
        if (bottomInfoWindows.contains(infoWindow)) {
            return
        }
        bottomInfoWindows.clear()
        bottomInfoWindows.add(infoWindow)
        bottomTextView?.setText(infoWindow?.content)
        invalidate()
    }

    fun showInfoWin(infoWindow: InfoWindow) {
        if (infoWindows.contains(infoWindow)) {
            return
        }
        // Cancels an earlier delayed hide so that it cannot remove the window shown now.
        mHandler.removeMessages(HIDE_INFO_WIN_ANIM_MSG)
        infoWindows.clear()
        infoWindows.add(infoWindow)
        invalidate()
    }

    fun showInfoWinOutside(infoWindow: InfoWindowOutside) {
        if (infoWindowOutsides.contains(infoWindow)) {
            return
        }
        infoWindowOutsides.clear()
        infoWindowOutsides.add(infoWindow)
        invalidate()
    }

    fun showPinyinInfoWin(infoWindow: PinyinInfoWindow) {
        if (pinYininfoWindows.contains(infoWindow)) {
            return
        }
        pinYininfoWindows.clear()
        pinYininfoWindows.add(infoWindow)
        pinYinInfoWinView?.setPinyinText(infoWindow?.pinyins)
        invalidate()
    }

    /**
     * The dim layer is made visible before the duplicate check, so calling this again with the
     * same window shows the layer again even though the list does not change.
     */
    fun showPinyinInfoWinOutside(infoWindow: InfoWindowOutside) {
        pinYinInfoWinOuterView?.visibility = View.VISIBLE
        if (pinYininfoWindowOutside.contains(infoWindow)) {
            return
        }
        pinYininfoWindowOutside.clear()
        pinYininfoWindowOutside.add(infoWindow)
        pinYinInfoWinView?.setPinyinText(infoWindow.pinyins)
        invalidate()
    }





    fun update() {
        invalidate()
    }

}
