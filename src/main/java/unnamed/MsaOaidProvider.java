/*
 * Creates an OaidHelper on the first call that has a non-null context. It returns the helper's
 * OAID when support was reported and the helper is ready, otherwise null.
 */
package unnamed;

import android.content.Context;

public class MsaOaidProvider implements OaidProvider {
    public boolean initialized = false;
    public OaidHelper sdk;
    public boolean supported = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        if (!this.initialized) {
            OaidHelper helper = new OaidHelper();
            this.sdk = helper;
            // Support means init returned 1. init runs once per instance, and later calls reuse
            // the flag.
            this.supported = helper.init(context, null) == 1;
            this.initialized = true;
        }
        DebugLog.logValue("getOAID", "isSupported", this.supported);
        if (this.supported && this.sdk.isReady()) {
            return this.sdk.getOaid();
        }
        return null;
    }
}
