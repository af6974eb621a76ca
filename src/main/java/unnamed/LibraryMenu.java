package unnamed;

import android.view.Menu;

import androidx.annotation.RestrictTo;

/**
 * A {@link Menu} restricted to use within the library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface LibraryMenu extends Menu {
}
