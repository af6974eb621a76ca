package unnamed;

import com.ixrevel.bookcore.rect.Rectangle;

import java.util.List;

/**
 * A page drawn from one image. width and height are the page's size in the units its tap boxes
 * are given in; 0 when unknown.
 */
public interface ImagePage extends BookPage {
    int width();

    int height();

    String pageUrl();

    List<Rectangle> rectangles();
}
