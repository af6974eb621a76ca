/*
 * A parent dialog callback whose ok does nothing beyond the base class behaviour.
 */
package com.bramebex.readers.ui.finish

import com.bramebex.readers.widget.ParentDialog

class ParentChildCallback: ParentDialog.CallBack() {

    override fun ok() {
        super.ok()
    }
}
