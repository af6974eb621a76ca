/*
 * One shared router turns a link string into a call on the registered SchemeHandler. The scheme
 * name and the handler must both be set on the instance before go or goFromOther is called.
 * dispatch then parses the link, checks its scheme and passes on the host, the query parameters
 * and the origin flag.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes links of the form {@code <schemeName>://<route>?key=value} to the registered handler.
 */
public class SchemeManager {
    /**
     * Volatile so that the double-checked creation in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile SchemeManager instance;
    private String schemeName;
    private SchemeHandler schemeHandler;

    public static SchemeManager getInstance() {
        if (instance == null) {
            synchronized (SchemeManager.class) {
                if (instance == null) {
                    instance = new SchemeManager();
                }
            }
        }
        return instance;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setSchemeHandler(SchemeHandler schemeHandler) {
        this.schemeHandler = schemeHandler;
    }

    public void go(Context context, String scheme) throws Exception {
        dispatch(context, scheme, false);
    }

    public void goFromOther(Context context, String scheme) throws Exception {
        dispatch(context, scheme, true);
    }

    /**
     * A link of another scheme, or one arriving before a handler is set, is refused with an
     * exception.
     */
    private void dispatch(Context context, String link, boolean fromOther) throws Exception {
        Uri uri = Uri.parse(link);
        if (schemeHandler == null || schemeName == null || !schemeName.equals(uri.getScheme())) {
            throw new IllegalArgumentException("unhandled link: " + link);
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        schemeHandler.handle(context, uri.getHost(), params, fromOther);
    }
}
