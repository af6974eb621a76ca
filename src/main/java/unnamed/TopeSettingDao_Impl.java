/*
 * Keeps the Room database it is built with; as the DAO declares no queries, getRequiredConverters
 * reports an empty list of type converters.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TopeSettingDao, created once per TopeAppDatabase.
 */
public final class TopeSettingDao_Impl implements TopeSettingDao {
    private final RoomDatabase __db;

    public TopeSettingDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
