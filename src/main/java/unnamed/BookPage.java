package unnamed;

/**
 * A page of BookView: an image page (ImagePage) or a text page (bookcore.text.TextPage).
 */
public interface BookPage {
}
