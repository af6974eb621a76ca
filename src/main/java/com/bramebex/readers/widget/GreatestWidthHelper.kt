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
     * width. Only TextView references are compared.
     */
    override fun updatePostMeasure(container: ConstraintLayout) {
        referencedIds.asSequence()
            .map { container.getViewById(it) }
            .filter { it is TextView }
            .map { container.getViewWidget(it).width }
            .max()
    }
}
