package unnamed;

/**
 * Set while the free-VIP receive dialog is on its way, so home queues it only once.
 */
public class VipReceiveGuard {
    private static volatile boolean receiving;

    public static boolean isReceiving() {
        return receiving;
    }

    public static void setReceiving(boolean value) {
        receiving = value;
    }
}
