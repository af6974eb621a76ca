package unnamed;

/**
 * Image-load events of BookAdapter's pages, both with a 1-based page number.
 */
public interface BookGuideCallback {
    /**
     * The page's image is shown and its tap boxes are in place.
     */
    void imageLoad(int page);

    /**
     * The page's image has arrived, before its tap boxes are placed.
     */
    void loadImagePre(int page);
}
