/*
 * Shows the sign-out question through ConfirmDialog, doing nothing on a null context.
 */
package unnamed;

import android.content.Context;

import com.bramebex.readers.R;

/**
 * The sign-out confirmation.
 */
public class ConfirmDialogUtil {

    /**
     * Re-declares cancel abstract, so callers must handle cancelling.
     */
    public abstract static class Callback extends ConfirmDialog.ConfirmCallback {
        @Override
        public abstract void cancel();
    }

    public static void show(Context context, Callback callback) {
        if (context == null) {
            return;
        }
        ConfirmDialog.show(context, context.getString(R.string.util_logout_message), callback);
    }
}
