package unnamed;

/**
 * The test-account type of the logged-in account ("1" for a test account), as ConfigManager keeps it.
 */
public class TestAccountProvider {

    public static String getTestAccountType() {
        return ConfigManager.getInstance().getTestAccountType();
    }
}
