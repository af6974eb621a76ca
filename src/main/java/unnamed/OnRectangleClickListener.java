package unnamed;

import com.ixrevel.bookcore.rect.Rectangle;

/**
 * A tap inside a tap box of an image page.
 */
public interface OnRectangleClickListener {
    void onRectangleClick(Rectangle rectangle);
}
