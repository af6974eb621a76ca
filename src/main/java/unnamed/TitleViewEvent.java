package unnamed;

/**
 * The video title bar's shelf button: target view and whether the book is to be on the shelf.
 */
public class TitleViewEvent {
    private final String target;
    private final boolean checked;

    public TitleViewEvent(String target, boolean checked) {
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
