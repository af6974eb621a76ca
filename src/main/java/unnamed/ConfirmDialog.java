/*
 * Wraps TwoButtonDialog as a confirm box whose two buttons, and cancelling the dialog, forward to
 * a ConfirmCallback; a null callback makes every choice a no-op.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.bramebex.readers.R;

/**
 * A yes/no question: "OK" calls {@link ConfirmCallback#ok()}, "cancel" or back calls
 * {@link ConfirmCallback#cancel()}.
 */
public class ConfirmDialog extends TwoButtonDialog {
    private final ConfirmCallback callback;

    /**
     * Only ok is required; cancel defaults to doing nothing.
     */
    public abstract static class ConfirmCallback {
        public abstract void ok();

        public void cancel() {
        }
    }

    private ConfirmDialog(Context context, String message, final ConfirmCallback callback) {
        super(context, message, R.string.util_confirm_cancel, R.string.util_confirm_ok);
        this.callback = callback;
        // Sends a dialog cancel, such as back, through onNegative, so it reaches callback.cancel
        // just as the cancel button does.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onNegative();
            }
        });
    }

    public static ConfirmDialog show(Context context, String message, ConfirmCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(context, message, callback);
        dialog.show();
        // Returned already shown, so the caller can dismiss it.
        return dialog;
    }

    @Override
    protected void onNegative() {
        if (callback != null) {
            callback.cancel();
        }
    }

    @Override
    protected void onPositive() {
        if (callback != null) {
            callback.ok();
        }
    }
}
