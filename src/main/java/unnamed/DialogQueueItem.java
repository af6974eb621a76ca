package unnamed;

import android.app.Dialog;

/**
 * A dialog waiting its turn in {@link DialogManager}; a lower priority number is shown first.
 */
public class DialogQueueItem {
    final int priority;
    final Dialog dialog;

    public DialogQueueItem(int priority, Dialog dialog) {
        this.priority = priority;
        this.dialog = dialog;
    }
}
