/*
 * Reads and writes an AccessibilityEvent's content-change types by forwarding each call through a
 * nested API 19 helper to the platform methods.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.RequiresApi;

public final class AccessibilityEventCompat {


    /**
     * No SDK level check guards these forwards, so callers must run on API 19 or later.
     */
    public static int getContentChangeTypes(AccessibilityEvent event) {
        return AccessibilityEventApi19.getContentChangeTypes(event);
    }

    public static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
        AccessibilityEventApi19.setContentChangeTypes(event, changeTypes);
    }

    @RequiresApi(19)
    public static class AccessibilityEventApi19 {
        public static int getContentChangeTypes(AccessibilityEvent event) {
            return event.getContentChangeTypes();
        }

        public static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
            event.setContentChangeTypes(changeTypes);
        }
    }
}
