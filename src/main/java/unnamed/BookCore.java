package unnamed;

import android.content.Context;

/**
 * Entry point of the book core: BookView hands it the application context, which the saved
 * reading settings (ReadBookConfig) and the text pagination (ChapterProvider) read from.
 */
public final class BookCore {
    private static Context context;

    private BookCore() {
    }

    /**
     * Keeps the first application context; later calls (one per BookView) change nothing.
     */
    public static void init(Context ctx) {
        if (context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /**
     * Null until a BookView has been created.
     */
    public static Context getContext() {
        return context;
    }
}
