/*
 * Stand-in for io.legado.app.ui.book.read.page.delegate.SimulationPageDelegate of the io.legado
 * reader app (not a published library), written from BookView's calls: a paper-like turn. The page
 * being turned folds along a vertical line; its back shows as a pale mirror of the page, with the
 * page underneath beyond the fold.
 */
package io.legado.app.ui.book.read.page.delegate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.ixrevel.bookcore.BookView;
import com.ixrevel.bookcore.animation.PageDirection;

public class SimulationPageDelegate extends PageDelegate {
    private static final int BACK_COLOR = 0xCCFFFFFF;
    private final Paint backPaint = new Paint();
    private final Paint shadowPaint = new Paint();

    public SimulationPageDelegate(BookView bookView) {
        super(bookView);
        backPaint.setColor(BACK_COLOR);
    }

    /**
     * Where the turned page's free edge lies, from -viewWidth (turned over) to viewWidth (flat).
     * Turning on: the edge follows the finger from the right side. Turning back: the previous page
     * comes in from the left at twice the finger's pace, so the fold stays under the finger.
     */
    private float edge() {
        float moved = bookView.getTouchX() - bookView.getStartX();
        float e = direction == PageDirection.NEXT ? viewWidth + moved : -viewWidth + 2 * moved;
        return Math.max(-viewWidth, Math.min(viewWidth, e));
    }

    @Override
    protected void onAnimStart(int animationSpeed) {
        float moved = bookView.getTouchX() - bookView.getStartX();
        float target;
        if (isCancel) {
            target = 0;
        } else if (direction == PageDirection.NEXT) {
            target = -2f * viewWidth;
        } else {
            target = viewWidth;
        }
        startScroll((int) (target - moved), 0, animationSpeed);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isRunning() || curBitmap == null || targetBitmap == null) {
            return;
        }
        Bitmap turned = direction == PageDirection.NEXT ? curBitmap : targetBitmap;
        Bitmap under = direction == PageDirection.NEXT ? targetBitmap : curBitmap;
        float e = edge();
        float fold = (e + viewWidth) / 2f;
        // The page underneath, beyond the fold, shaded near it.
        canvas.save();
        canvas.clipRect(fold, 0, viewWidth, viewHeight);
        canvas.drawBitmap(under, 0, 0, null);
        float shadow = Math.min(viewWidth - fold, viewWidth / 10f);
        if (shadow > 0) {
            shadowPaint.setShader(new LinearGradient(fold, 0, fold + shadow, 0, 0x55000000, 0, Shader.TileMode.CLAMP));
            canvas.drawRect(fold, 0, fold + shadow, viewHeight, shadowPaint);
        }
        canvas.restore();
        // The turned page, up to the fold.
        canvas.save();
        canvas.clipRect(0, 0, fold, viewHeight);
        canvas.drawBitmap(turned, 0, 0, null);
        canvas.restore();
        // Its back: the part beyond the fold mirrored over it, paled.
        if (e < fold) {
            canvas.save();
            canvas.clipRect(e, 0, fold, viewHeight);
            canvas.scale(-1, 1, fold, 0);
            canvas.drawBitmap(turned, 0, 0, null);
            canvas.restore();
            canvas.drawRect(e, 0, fold, viewHeight, backPaint);
        }
    }
}
