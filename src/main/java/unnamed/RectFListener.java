/*
 * Single-method callback through which an implementer is handed a RectF.
 */
package unnamed;

import android.graphics.RectF;

public interface RectFListener {
    void onRectChanged(RectF rect);
}
