/*
 * show and showToast both lead to showText, which drops empty text. It builds the toast at once on
 * the main thread, or posts that work to MAIN from any other thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts over the application context (AppContextHolder), shown on the main thread whatever thread calls.
 * An empty message shows nothing.
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so posted toasts run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        showText(msg);
    }

    public static void showToast(String msg) {
        showText(msg);
    }

    static void showText(final CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeAndShow(msg);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    makeAndShow(msg);
                }
            });
        }
    }

    private static void makeAndShow(CharSequence msg) {
        // With no application context held, the toast is skipped silently.
        Context context = AppContextHolder.getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
