package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts over the application context, shown on the main thread whatever thread calls.
 * An empty message shows nothing.
 */
public class ToastUtil {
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
        Context context = appContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** The running application, as the framework's ActivityThread holds it. */
    private static Context appContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
