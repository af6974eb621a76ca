/*
 * Contract for OAID lookup; the shown implementations return null when unavailable.
 */
package unnamed;

import android.content.Context;

public interface OaidProvider {
    String getOaid(Context context);
}
