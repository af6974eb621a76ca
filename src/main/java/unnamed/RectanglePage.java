package unnamed;

import com.ixrevel.bookcore.rect.Rectangle;

import java.util.List;

/**
 * An image page with tap boxes, in page units.
 */
public interface RectanglePage extends ImagePage {
    List<Rectangle> getRectangles();
}
