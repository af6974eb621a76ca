/*
 * On every call, asks OaidSupportHelper whether OAID is supported and logs the answer. It returns
 * the helper's OAID, or null when unsupported or when the context is null.
 */
package unnamed;

import android.content.Context;

public class SupportOaidProvider implements OaidProvider {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        boolean supported = OaidSupportHelper.isSupported(context);
        DebugLog.logValue("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return OaidSupportHelper.getOaid(context);
    }
}
