package unnamed;

/**
 * The page source handed to the page-turn views (pageturn.view.BookPageView and CoverPageView)
 * through setPageFactory; nothing calls a member of it.
 */
public class PageFactory {
}
