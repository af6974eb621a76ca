/*
 * Static helpers that set an AccessibilityRecord's maximum scroll offsets and its virtual source.
 * Each outer setter forwards to a nested holder marked with the API level it needs, and that
 * holder calls the matching AccessibilityRecord method directly.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

import androidx.annotation.RequiresApi;

public class AccessibilityRecordCompat {
   public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
      AccessibilityRecordCompat.ScrollApi15.setMaxScrollX(record, maxScrollX);
   }

   public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
      AccessibilityRecordCompat.ScrollApi15.setMaxScrollY(record, maxScrollY);
   }

   public static void setSource(AccessibilityRecord record, View root, int virtualDescendantId) {
      AccessibilityRecordCompat.SourceApi16.setSource(record, root, virtualDescendantId);
   }

   /**
    * Annotated for API level 15. The outer setters reach it without checking the running level, so
    * callers decide when to call them.
    */
   @RequiresApi(15)
   public static class ScrollApi15 {
      public static int getMaxScrollX(AccessibilityRecord record) {
         return record.getMaxScrollX();
      }

      public static int getMaxScrollY(AccessibilityRecord record) {
         return record.getMaxScrollY();
      }

      public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
         record.setMaxScrollX(maxScrollX);
      }

      public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
         record.setMaxScrollY(maxScrollY);
      }
   }

   @RequiresApi(16)
   public static class SourceApi16 {
      /**
       * virtualDescendantId names a virtual child inside root rather than root itself.
       */
      public static void setSource(AccessibilityRecord record, View root, int virtualDescendantId) {
         record.setSource(root, virtualDescendantId);
      }
   }
}
