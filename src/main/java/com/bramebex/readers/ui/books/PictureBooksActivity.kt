/*
 * Bare activity that only sets the picture book layout on creation and has no other behavior.
 */
package com.bramebex.readers.ui.books

import android.os.Bundle
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity

class PictureBooksActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_books)

    }
}
