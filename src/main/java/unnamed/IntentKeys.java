package unnamed;

/**
 * Extra names for the reader screens' intents.
 */
public class IntentKeys {
    public static final String PICTUREBOOK_ID = "PICTUREBOOK_ID";
    public static final String BOOK_ID = "BOOK_ID";
    public static final String COVER_URL = "COVER_URL";
    public static final String MODULE_ID = "MODULE_ID";
}
