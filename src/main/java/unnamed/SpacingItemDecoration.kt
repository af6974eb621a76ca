package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing in pixels: each item gets [spaceHorizontal] + [spaceLeftRightPadding] on its left
 * and right (a negative padding pulls items together) and [spaceTopBottomPadding] below it. The
 * space below items is painted in [colorRes] unless it is transparent.
 */
class SpacingItemDecoration @JvmOverloads constructor(
    context: Context,
    private val spaceHorizontal: Int,
    private val spaceLeftRightPadding: Int,
    private val spaceTopBottomPadding: Int,
    @ColorRes colorRes: Int = android.R.color.transparent
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val side = spaceHorizontal + spaceLeftRightPadding
        outRect.set(side, 0, side, spaceTopBottomPadding)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (spaceTopBottomPadding <= 0 || paint.alpha == 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val side = spaceHorizontal + spaceLeftRightPadding
            c.drawRect(
                (child.left - side).toFloat(), child.bottom.toFloat(),
                (child.right + side).toFloat(), (child.bottom + spaceTopBottomPadding).toFloat(), paint
            )
        }
    }
}
