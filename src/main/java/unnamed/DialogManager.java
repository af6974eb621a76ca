package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the home screens' dialogs one at a time: each queued dialog waits until the one showing
 * is dismissed; the lowest priority number goes next, equal ones in the order queued. A dialog
 * whose screen has closed is skipped.
 */
public class DialogManager {
    private static volatile DialogManager instance;
    private final List<DialogQueueItem> queue = new ArrayList<>();
    private Dialog current;

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void show(DialogQueueItem item) {
        enqueue(item);
    }

    public void enqueue(DialogQueueItem item) {
        if (item == null || item.dialog == null || item.dialog == current) {
            return;
        }
        for (DialogQueueItem queued : queue) {
            if (queued.dialog == item.dialog) {
                return;
            }
        }
        int at = queue.size();
        while (at > 0 && queue.get(at - 1).priority > item.priority) {
            at--;
        }
        queue.add(at, item);
        if (current == null || !current.isShowing()) {
            showNext();
        }
    }

    /** Drops the dialogs still waiting; the one showing stays. */
    public void clearQueue() {
        queue.clear();
    }

    /** Drops the waiting dialogs and closes the one showing. */
    public void release() {
        queue.clear();
        Dialog showing = current;
        current = null;
        if (showing != null) {
            showing.setOnDismissListener(null);
            if (showing.isShowing()) {
                showing.dismiss();
            }
        }
    }

    private void showNext() {
        current = null;
        while (!queue.isEmpty()) {
            final Dialog dialog = queue.remove(0).dialog;
            Activity activity = ContextUtils.getActivity(dialog.getContext());
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }
            current = dialog;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    dialog.setOnDismissListener(null);
                    if (current == dialog) {
                        showNext();
                    }
                }
            });
            dialog.show();
            return;
        }
    }
}
