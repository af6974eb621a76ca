/*
 * Stand-in for io.legado.app.ui.book.read.page.delegate.PageDelegate of the io.legado reader app
 * (not a published library), written from BookView's calls: it turns BookView's pages by a drag or
 * by key (keyTurnPage), animates the turn with a Scroller driven from BookView.computeScroll, and
 * moves BookView to the new page (fillPage) when the turn completes.
 */
package io.legado.app.ui.book.read.page.delegate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.ixrevel.bookcore.BookView;
import com.ixrevel.bookcore.animation.PageDirection;

public abstract class PageDelegate {
    protected final BookView bookView;
    protected final Scroller scroller;
    protected int viewWidth;
    protected int viewHeight;
    protected PageDirection direction = PageDirection.NONE;
    /** The current page and the page the turn goes to, captured when the turn starts. */
    protected Bitmap curBitmap;
    protected Bitmap targetBitmap;
    /** The turn goes back to the current page. */
    protected boolean isCancel;
    private boolean isMoved;
    private boolean isStarted;

    protected PageDelegate(BookView bookView) {
        this.bookView = bookView;
        this.scroller = new Scroller(bookView.getContext());
        viewWidth = bookView.getWidth();
        viewHeight = bookView.getHeight();
    }

    /**
     * True while a page is dragged or a turn is animated.
     */
    public boolean isRunning() {
        return isMoved || isStarted;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * A new gesture: a turn still animating is completed at once.
     */
    public void onDown() {
        if (isStarted) {
            scroller.abortAnimation();
            finishTurn();
        }
        isMoved = false;
        isCancel = false;
        direction = PageDirection.NONE;
    }

    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isStarted) {
                    return;
                }
                if (!isMoved) {
                    PageDirection dir = event.getX() < bookView.getStartX() ? PageDirection.NEXT : PageDirection.PREV;
                    if (!canTurn(dir)) {
                        return;
                    }
                    setDirection(dir);
                    isMoved = true;
                }
                if (event.getX() != bookView.getTouchX()) {
                    // The finger's last step decides whether the page is turned or laid back.
                    boolean back = event.getX() > bookView.getTouchX();
                    isCancel = direction == PageDirection.NEXT ? back : !back;
                }
                bookView.setTouchPoint(event.getX(), event.getY(), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoved && !isStarted) {
                    isStarted = true;
                    onAnimStart(bookView.getDefaultAnimationSpeed());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns one page in the direction, when the book has a page there.
     */
    public void keyTurnPage(PageDirection dir) {
        if (isRunning() || dir == PageDirection.NONE || !canTurn(dir)) {
            return;
        }
        setDirection(dir);
        isCancel = false;
        float x = dir == PageDirection.NEXT ? viewWidth : 0f;
        bookView.setStartPoint(x, viewHeight / 2f, false);
        isStarted = true;
        onAnimStart(bookView.getDefaultAnimationSpeed());
    }

    /**
     * One animation frame (BookView.computeScroll).
     */
    public void scroll() {
        if (scroller.computeScrollOffset()) {
            bookView.setTouchPoint(scroller.getCurrX(), scroller.getCurrY(), true);
        } else if (isStarted) {
            finishTurn();
        }
    }

    /**
     * Animates the touch point by (dx, dy) in a time proportional to the distance, a full page
     * width taking animationSpeed ms.
     */
    protected void startScroll(int dx, int dy, int animationSpeed) {
        int width = Math.max(viewWidth, 1);
        int duration = Math.max(1, animationSpeed * Math.abs(dx) / width);
        scroller.startScroll((int) bookView.getTouchX(), (int) bookView.getTouchY(), dx, dy, duration);
        bookView.invalidate();
    }

    private boolean canTurn(PageDirection dir) {
        return dir == PageDirection.NEXT ? bookView.hasNext() : bookView.hasPrev();
    }

    private void setDirection(PageDirection dir) {
        direction = dir;
        curBitmap = bookView.getCurPage();
        targetBitmap = dir == PageDirection.NEXT ? bookView.getNextPage() : bookView.getPrevPage();
    }

    private void finishTurn() {
        PageDirection dir = direction;
        boolean cancel = isCancel;
        isStarted = false;
        isMoved = false;
        direction = PageDirection.NONE;
        curBitmap = null;
        targetBitmap = null;
        if (!cancel) {
            bookView.fillPage(dir);
        }
        bookView.invalidate();
    }

    /**
     * Starts the animation that completes the turn, or lays the page back when isCancel.
     */
    protected abstract void onAnimStart(int animationSpeed);

    /**
     * Draws the turn over BookView's pages while isRunning().
     */
    public abstract void onDraw(Canvas canvas);
}
