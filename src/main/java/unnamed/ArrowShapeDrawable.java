/*
 * Draws a filled, downward-pointing arrow scaled to the drawable's bounds, using the paint
 * inherited from the base drawable. The outline is kept in a reused Path field, and the cached
 * width and height decide when it has to be rebuilt.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class ArrowShapeDrawable extends com.scwang.smart.drawable.PaintDrawable {
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public Path path = new Path();

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Downward arrow outline; the path is rebuilt only when the bounds change.
        if (this.cachedWidth != width || this.cachedHeight != height) {
            // The stroke is 30/225 of the width in integer math. A width of 225 gives 30, and any
            // width under 8 gives 0.
            int strokeWidth = width * 30 / 225;
            this.path.reset();
            float stroke = strokeWidth;
            // 0.70710677 is cos 45°. diagonalInset is the stroke projected onto each axis, and
            // diagonalHeight is the vertical span of a 45-degree band that is one stroke thick.
            float diagonalInset = stroke * 0.70710677f;
            float diagonalHeight = stroke / 0.70710677f;
            float centerX = width / 2.0f;
            float centerY = height / 2.0f;
            float halfStroke = stroke / 2.0f;
            float shaftLeft = centerX - halfStroke;
            float shaftRight = centerX + halfStroke;
            float shaftBottom = ((float) height) - diagonalHeight - halfStroke;
            // The outline starts at the bottom tip and runs out to the left wing. It goes up the
            // inner diagonal to the shaft, up the shaft and across the top, then mirrors down the
            // right side, and close() joins it back to the tip.
            this.path.moveTo(centerX, (float) height);
            this.path.lineTo(0.0f, centerY);
            this.path.lineTo(diagonalInset, centerY - diagonalInset);
            this.path.lineTo(shaftLeft, shaftBottom);
            this.path.lineTo(shaftLeft, 0.0f);
            this.path.lineTo(shaftRight, 0.0f);
            this.path.lineTo(shaftRight, shaftBottom);
            this.path.lineTo(((float) width) - diagonalInset, centerY - diagonalInset);
            this.path.lineTo((float) width, centerY);
            this.path.close();
            // The size is recorded after the rebuild, so a later draw with the same bounds skips
            // it. The initial 0×0 size means empty bounds leave the path empty.
            this.cachedWidth = width;
            this.cachedHeight = height;
        }
        canvas.drawPath(this.path, this.mPaint);
    }
}
