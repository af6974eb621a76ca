/*
 * Clickable link span that, on tap, opens WebActivity with the span's URL followed directly by the
 * current millisecond time, passing true and false as the two flags and the default WebType.
 */
package com.bramebex.readers.utils;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

import com.bramebex.readers.ui.web.WebActivity;
import com.bramebex.readers.ui.web.WebType;

public class H5URLSpan extends URLSpan {

    public H5URLSpan(String src) {
        super(src);
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        // 在URL后追加当前时间戳
        WebActivity.launch(context, getURL() + System.currentTimeMillis(), true, false, WebType.getDefault());
    }
}
