/*
 * Adds retry and close actions to TwoButtonDialog. The negative button calls close and the
 * positive button calls continuePlay on the callback given to setCallback. With no callback set,
 * neither button does anything here.
 */
package unnamed;

import android.content.Context;

import com.bramebex.readers.R;

/**
 * Shown when loading or uploading failed: "retry" tries again, "exit" closes. The user must
 * choose one.
 */
public class RetryDialog extends TwoButtonDialog {
    private RetryCallback callback;

    public interface RetryCallback {
        void continuePlay();

        void close();
    }

    public RetryDialog(Context context) {
        super(context, context.getString(R.string.util_retry_message), R.string.util_retry_close,
                R.string.util_retry);
        // Turns off dismissal by the back key or by a tap outside the dialog.
        setCancelable(false);
    }

    public void setCallback(RetryCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onNegative() {
        if (callback != null) {
            callback.close();
        }
    }

    @Override
    protected void onPositive() {
        if (callback != null) {
            callback.continuePlay();
        }
    }
}
