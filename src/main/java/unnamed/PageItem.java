package unnamed;

import com.ixrevel.bookcore.rect.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture-book page as the readers build it: image URL or path, page size and tap boxes.
 */
public class PageItem implements RectanglePage {
    private final String url;
    private int width;
    private int height;
    private List<Rectangle> rectangles = new ArrayList<>();

    public PageItem(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRectangles(List<Rectangle> rectangles) {
        this.rectangles = rectangles;
    }

    /**
     * The page's items are its tap boxes.
     */
    public void setItemList(List<Rectangle> items) {
        setRectangles(items);
    }

    @Override
    public List<Rectangle> getRectangles() {
        return rectangles;
    }

    @Override
    public int width() {
        return width;
    }

    @Override
    public int height() {
        return height;
    }

    @Override
    public String pageUrl() {
        return url;
    }

    @Override
    public List<Rectangle> rectangles() {
        return rectangles;
    }
}
