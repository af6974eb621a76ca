package unnamed;

import android.content.Context;

import com.bramebex.readers.R;

/**
 * Asks before leaving a reader or player: "continue" goes on playing, "exit" closes. The user
 * must choose one.
 */
public class ExitConfirmDialog extends TwoButtonDialog {
    private ExitConfirmCallback callback;

    public interface ExitConfirmCallback {
        void continuePlay();

        void close();
    }

    public ExitConfirmDialog(Context context) {
        super(context, context.getString(R.string.util_exit_message), R.string.util_exit_continue,
                R.string.util_exit_close);
        setCancelable(false);
    }

    public void setCallback(ExitConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onNegative() {
        if (callback != null) {
            callback.continuePlay();
        }
    }

    @Override
    protected void onPositive() {
        if (callback != null) {
            callback.close();
        }
    }
}
