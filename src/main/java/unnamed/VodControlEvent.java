package unnamed;

/**
 * The video control's quality switch: target view and whether HD is chosen.
 */
public class VodControlEvent {
    private final String target;
    private final boolean checked;

    public VodControlEvent(String target, boolean checked) {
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
