package unnamed;

/**
 * A shelf change from a view: target view and whether the book is on the shelf.
 */
public class ShelfEvent {
    private final String target;
    private final boolean checked;

    public ShelfEvent(String target, boolean checked) {
        this.target = target;
        this.checked = checked;
    }

    public String getTarget() {
        return target;
    }

    public boolean getChecked() {
        return checked;
    }
}
