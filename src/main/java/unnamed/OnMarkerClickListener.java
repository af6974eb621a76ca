package unnamed;

import com.ixrevel.bookcore.marker.Marker;

/**
 * A tap on a marker of an image page.
 */
public interface OnMarkerClickListener {
    void onMarkerClick(Marker marker);
}
