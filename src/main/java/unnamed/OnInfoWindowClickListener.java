package unnamed;

import com.ixrevel.bookcore.win.InfoWindow;

/**
 * A tap on a shown info window.
 */
public interface OnInfoWindowClickListener {
    void onInfoWindowClick(InfoWindow infoWindow);
}
