// Stand-in for Android-PickerView 4.1's com.contrarywind.view.WheelView: a vertical wheel of text items that
// is dragged or flung and settles on one item, drawn between two divider lines (or in a circle). The
// pickers of this stand-in (unnamed.OptionPicker, unnamed.DatePicker) set it up.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;

    private List<String> items = new ArrayList<>();
    private String label;
    private boolean cyclic;
    private int visibleCount = 7;
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private boolean alphaGradient;
    private OnItemSelectedListener onItemSelectedListener;

    /** Scroll position in px: item i is centred at i * itemHeight. */
    private float position;
    private int selected;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
    }

    // ---- set-up ----

    public void setItems(List<String> items) {
        // The library's wheel has no such method: it takes its items from a WheelAdapter given to
        // setAdapter, while this stub keeps its own copy of a list of strings.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        setCurrentItem(Math.min(selected, Math.max(0, this.items.size() - 1)));
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        selected = Math.max(0, Math.min(index, Math.max(0, items.size() - 1)));
        position = selected * itemHeight();
        invalidate();
    }

    /**
     * The item the wheel rests on (or the one nearest the centre while it moves).
     */
    public int getCurrentItem() {
        if (items.isEmpty()) {
            return 0;
        }
        return normalize(Math.round(position / itemHeight()));
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * How many items show; an even count shows one more, so that one item sits in the centre.
     */
    public void setItemsVisibleCount(int count) {
        // The library makes the count odd the same way, but then keeps two more rows for the
        // half-hidden ones at the top and bottom; this stub counts only the rows asked for.
        this.visibleCount = count % 2 == 0 ? count + 1 : count;
        setCurrentItem(selected);
        requestLayout();
    }

    public void setTextSize(float sp) {
        // The size is scaled as sp here, so it follows the user's font scale; the library
        // multiplies it by the screen density alone, as if it were dp.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        setCurrentItem(selected);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        // The multiplier is taken as given here; the library ignores 0 and keeps any other value
        // within 1 to 4.
        this.lineSpacingMultiplier = multiplier;
        setCurrentItem(selected);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        this.dividerType = type;
        invalidate();
    }

    /**
     * Items fade out towards the edges.
     */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    // ---- geometry ----

    private float itemHeight() {
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return Math.max(metrics.descent - metrics.ascent, textSize) * lineSpacingMultiplier;
    }

    private int normalize(int index) {
        int size = items.size();
        if (cyclic) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    private float clamp(float pos) {
        if (cyclic || items.isEmpty()) {
            return pos;
        }
        return Math.max(0, Math.min(pos, (items.size() - 1) * itemHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        // Items are laid out flat at even spacing here, unlike the library's wheel, which bends
        // them onto a drum so that rows away from the centre are drawn squeezed.
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int first = (int) Math.floor(position / itemHeight);
        int half = visibleCount / 2 + 1;
        float widest = 0;
        for (int k = -half; k <= half + 1; k++) {
            int index = first + k;
            if (!cyclic && (index < 0 || index >= items.size()) || items.isEmpty()) {
                continue;
            }
            String text = items.get(normalize(index));
            float y = centerY + index * itemHeight - position;
            float distance = Math.abs(y - centerY);
            if (distance > getHeight() / 2f + itemHeight) {
                continue;
            }
            paint.setColor(distance < itemHeight / 2 ? textColorCenter : textColorOut);
            if (alphaGradient) {
                float fade = 1f - Math.min(1f, distance / (getHeight() / 2f + itemHeight / 2));
                paint.setAlpha((int) (Color.alpha(paint.getColor()) * Math.max(0.2f, fade)));
            }
            canvas.drawText(text, centerX, y + baselineShift, paint);
            widest = Math.max(widest, paint.measureText(text));
        }
        if (label != null && !items.isEmpty()) {
            paint.setColor(textColorCenter);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + widest / 2 + textSize / 4, centerY + baselineShift, paint);
        }
        drawDivider(canvas, centerX, centerY, itemHeight, widest);
    }

    private void drawDivider(Canvas canvas, float centerX, float centerY, float itemHeight, float widest) {
        paint.setColor(dividerColor);
        paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        switch (dividerType) {
            case WRAP:
                float halfWidth = widest / 2 + textSize / 2;
                canvas.drawLine(centerX - halfWidth, top, centerX + halfWidth, top, paint);
                canvas.drawLine(centerX - halfWidth, bottom, centerX + halfWidth, bottom, paint);
                break;
            case CIRCLE:
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY, Math.max(widest, itemHeight) / 2 + textSize / 4, paint);
                paint.setStyle(Paint.Style.FILL);
                break;
            default:
                canvas.drawLine(0, top, getWidth(), top, paint);
                canvas.drawLine(0, bottom, getWidth(), bottom, paint);
                break;
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    position = clamp(position - (event.getY() - lastY));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                        int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((items.size() - 1) * itemHeight());
                        scroller.fling(0, Math.round(position), 0, (int) -velocity, 0, 0, min, max);
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else {
                    // a tap above or below the centre moves that item into it
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    scrollTo(Math.round(position / itemHeight()) + steps);
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                settle();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void scrollTo(int index) {
        if (!cyclic) {
            index = Math.max(0, Math.min(index, items.size() - 1));
        }
        scroller.startScroll(0, Math.round(position), 0, Math.round(index * itemHeight() - position));
        postInvalidateOnAnimation();
    }

    private void settle() {
        scrollTo(Math.round(position / itemHeight()));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                settleOrSelect();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void settleOrSelect() {
        float itemHeight = itemHeight();
        float target = Math.round(position / itemHeight) * itemHeight;
        if (Math.abs(target - position) >= 1) {
            settle();
            return;
        }
        int index = getCurrentItem();
        position = index * itemHeight;
        if (index != selected) {
            selected = index;
            // The listener is called here straight away, while the library posts the call to run
            // after a short delay once the wheel comes to rest.
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }
}
