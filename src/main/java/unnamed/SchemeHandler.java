package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Opens the screen of one deep link. scheme is the link's route (its host), params its query
 * parameters, fromOther whether the link came from outside the app.
 */
public interface SchemeHandler {
    void handle(Context context, String scheme, Map<String, String> params, boolean fromOther);
}
