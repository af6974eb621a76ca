/*
 * A copy callback that ignores both completion and error results.
 */
package com.bramebex.readers.ui.finish

import unnamed.FileCopier

class FinishCopyCallback : FileCopier.CopyCallback {
    override fun onCompletion(success: Boolean?, path: String?) {}

    override fun onError(msg: String?) {}
}
