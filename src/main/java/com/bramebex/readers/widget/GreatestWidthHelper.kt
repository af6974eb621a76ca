package com.bramebex.readers.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

class GreatestWidthHelper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintHelper(context, attrs, defStyleAttr) {
    /**
     * Runs after ConstraintLayout has measured, so each widget width read here is the measured
     * width. Only TextView references are compared, and each is given the greatest width.
     */
    override fun updatePostMeasure(container: ConstraintLayout) {
        val textViews = referencedIds.asSequence()
            .map { container.getViewById(it) }
            .filter { it is TextView }
            .toList()
        val greatestWidth = textViews
            .map { container.getViewWidget(it).width }
            .max()
        textViews.forEach { container.getViewWidget(it).width = greatestWidth }
    }
}
