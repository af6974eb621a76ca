// Stand-in for the Android Support Library's android.support.v4.content.ContextCompat, for
// refresh-header-material 2.1.0 (compiled against the support library): the one member it calls, delegated
// to androidx.
package android.support.v4.content;

import android.content.Context;

import androidx.annotation.ColorRes;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, @ColorRes int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
