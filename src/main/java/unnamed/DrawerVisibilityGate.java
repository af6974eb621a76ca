package unnamed;

/**
 * The channel switch for the restricted build: off in this app, so home shows its head module and
 * VIP offers, the drawer and shop button are there, the shelf can download, and the login check
 * runs. When on, each gate answers the other way.
 */
public class DrawerVisibilityGate {
    private static final boolean RESTRICTED = false;

    /** Home shows its blocked layout and no VIP offers. */
    public static boolean isBlocked() {
        return RESTRICTED;
    }

    /** Home has no head module, so its first shelf row is row 0; VIP changes don't send home. */
    public static boolean isOpen() {
        return RESTRICTED;
    }

    /** Launch goes straight home without the login check. */
    public static boolean isHomeDirect() {
        return RESTRICTED;
    }

    /** The agreement names two documents instead of three. */
    public static boolean isSimpleAgreement() {
        return RESTRICTED;
    }

    /** The home drawer is removed. */
    public static boolean isDisabled() {
        return RESTRICTED;
    }

    /** The shop button is removed. */
    public static boolean shouldHide() {
        return RESTRICTED;
    }

    /** Downloads and test-account extras are shown. */
    public static boolean isVisible() {
        return !RESTRICTED;
    }

    public static boolean isEnabled() {
        return !RESTRICTED;
    }
}
