/*
 * Callbacks for the down, up and cancel stages of a touch on a view.
 */
package unnamed;

import android.view.View;

public interface TouchListener {
   void onTouchCancel(View view);

   void onTouchDown(View view);

   void onTouchUp(View view);
}
