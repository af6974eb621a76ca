package unnamed;

import android.app.Notification;

import androidx.annotation.RestrictTo;

/**
 * Supplies the {@link Notification.Builder} used to build a notification.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface NotificationBuilderProvider {

    /**
     * Returns the builder that callers then configure and build.
     */
    Notification.Builder createBuilder();
}
