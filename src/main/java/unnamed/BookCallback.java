package unnamed;

/**
 * The choice made in BookOpener's dialog.
 */
public interface BookCallback {
    void onOpenBook();

    void onContinue();
}
