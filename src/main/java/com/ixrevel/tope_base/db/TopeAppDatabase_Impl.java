/*
 * Implements TopeAppDatabase for Room by building the SQLite open helper that creates, drops,
 * validates and opens the two tables TopeAnalysisMode and TopeDataMode at schema version 5. It
 * then hands that helper to the configured open-helper factory. The open callbacks store the
 * opened database, start the invalidation tracker and forward each event to any registered
 * RoomDatabase callbacks. The invalidation tracker watches the same two tables, and clearAllTables
 * empties both inside one transaction. Each DAO is created on first request and then reused,
 * published through a volatile field and guarded by this database object's own lock.
 */
package com.ixrevel.tope_base.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixrevel.tope_base.analysis.TopeAnalysisDao;
import com.ixrevel.tope_base.analysis.TopeAnalysisDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.TopeSettingDao;
import unnamed.TopeSettingDao_Impl;

public final class TopeAppDatabase_Impl extends TopeAppDatabase {
    /**
     * Volatile so the unlocked null check in the getter sees an instance that another thread fully
     * published.
     */
    private volatile TopeAnalysisDao _topeAnalysisDao;
    /**
     * Holds the TopeSettingDao instance returned by topeSettingDao().
     */
    private volatile TopeSettingDao _topeDataDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares version 5 with the file's stored version to choose between
        // create, migrate or plain open. The two strings after the delegate are the identity hash
        // and the legacy hash, which it checks against room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs only for a new database file, and IF NOT EXISTS keeps it from failing on
                // tables already present. _id is an AUTOINCREMENT key, and create_time is the only
                // other non-null column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TopeAnalysisMode` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` TEXT, `info` TEXT, `eventTwainId` TEXT, `create_time` INTEGER NOT NULL, `uuid` TEXT, `childId` TEXT)");
                // key is the primary key, so each key can appear at most once and a second insert
                // of the same key conflicts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TopeDataMode` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the identity hash so a later open can detect a schema change; INSERT OR
                // REPLACE keeps one row for that id instead of adding another.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \'06299c487900eaf2d0003c0c9b5d594f\')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used for destructive migration: both tables are dropped, then every registered
                // callback is notified through onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `TopeAnalysisMode`");
                db.execSQL("DROP TABLE IF EXISTS `TopeDataMode`");
                // mCallbacks can be null, so each loop first checks it and reads the size once
                // before iterating.
                if(TopeAppDatabase_Impl.this.mCallbacks != null) {
                    int size = TopeAppDatabase_Impl.this.mCallbacks.size();
                    for(int i = 0; i < size; ++i) {
                        (TopeAppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if(TopeAppDatabase_Impl.this.mCallbacks != null) {
                    int size = TopeAppDatabase_Impl.this.mCallbacks.size();
                    for(int i = 0; i < size; ++i) {
                        (TopeAppDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Storing the handle first lets the tracker setup and the callbacks that follow
                // work against this open connection.
                TopeAppDatabase_Impl.this.mDatabase = db;
                TopeAppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if(TopeAppDatabase_Impl.this.mCallbacks != null) {
                    int size = TopeAppDatabase_Impl.this.mCallbacks.size();
                    for(int i = 0; i < size; ++i) {
                        (TopeAppDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any FTS sync triggers before migrations run; onPostMigrate has nothing to
                // restore afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Builds the expected TopeAnalysisMode shape to compare with what TableInfo.read
                // finds in the file. The Column arguments are the name, SQL type, not-null flag,
                // primary-key position, default value and origin.
                HashMap<String, TableInfo.Column> analysisColumns = new HashMap<>(7);
                // _id is not-null with primary-key position 1; every other column uses position 0,
                // meaning it is not part of the key.
                analysisColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                analysisColumns.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, 1));
                analysisColumns.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
                analysisColumns.put("eventTwainId", new TableInfo.Column("eventTwainId", "TEXT", false, 0, null, 1));
                analysisColumns.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                analysisColumns.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, 1));
                analysisColumns.put("childId", new TableInfo.Column("childId", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> analysisForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> analysisIndices = new HashSet<>(0);
                TableInfo expectedAnalysis = new TableInfo("TopeAnalysisMode", analysisColumns, analysisForeignKeys, analysisIndices);
                TableInfo foundAnalysis = TableInfo.read(db, "TopeAnalysisMode");
                // The first mismatch ends validation, and the message carries both the expected
                // and the found description. When validation fails, RoomOpenHelper refuses to open
                // the database.
                if(!expectedAnalysis.equals(foundAnalysis)) {
                    return new RoomOpenHelper.ValidationResult(false, "TopeAnalysisMode(com.ixrevel.tope_base.analysis.TopeAnalysisMode).\n Expected:\n" + expectedAnalysis + "\n Found:\n" + foundAnalysis);
                }

                HashMap<String, TableInfo.Column> dataColumns = new HashMap<>(2);
                // key is not-null and the only primary-key column, matching its CREATE statement.
                dataColumns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                dataColumns.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> dataForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> dataIndices = new HashSet<>(0);
                TableInfo expectedData = new TableInfo("TopeDataMode", dataColumns, dataForeignKeys, dataIndices);
                TableInfo foundData = TableInfo.read(db, "TopeDataMode");
                if(!expectedData.equals(foundData)) {
                    return new RoomOpenHelper.ValidationResult(false, "TopeDataMode(com.ixrevel.tope_base.data.TopeDataMode).\n Expected:\n" + expectedData + "\n Found:\n" + foundData);
                }

                // Reached only when both tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "06299c487900eaf2d0003c0c9b5d594f", "756ce84ccf7bbc677bc13e8475f4a116");
        // The RoomOpenHelper becomes the SQLite callback, so its delegate methods run when the
        // factory's helper opens the file named config.name.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override  // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Fails on the main thread unless main-thread queries were allowed when the database was
        // built.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together or not at all; endTransaction in finally rolls back if
            // either execSQL throws.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `TopeAnalysisMode`");
            writableDatabase.execSQL("DELETE FROM `TopeDataMode`");
            super.setTransactionSuccessful();
        }
        finally {
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM runs only when no outer transaction is still open.
            if(!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and the tracker watches only
        // the two real tables.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "TopeAnalysisMode", "TopeDataMode");
    }

    @Override  // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are defined, so the spec map passed in is not used.
        return Arrays.asList(new Migration[0]);
    }

    @Override  // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override  // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converters its implementation needs, which Room
        // checks against the converters supplied at initialisation.
        HashMap typeConverters = new HashMap<>();
        typeConverters.put(TopeAnalysisDao.class, TopeAnalysisDao_Impl.getRequiredConverters());
        typeConverters.put(TopeSettingDao.class, TopeSettingDao_Impl.getRequiredConverters());
        return typeConverters;
    }

    @Override  // com.ixrevel.tope_base.db.TopeAppDatabase
    public TopeAnalysisDao topeAnalysisDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists. The second
        // check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if(this._topeAnalysisDao != null) {
            return this._topeAnalysisDao;
        }

        synchronized(this) {
            if(this._topeAnalysisDao == null) {
                this._topeAnalysisDao = new TopeAnalysisDao_Impl(this);
            }

            return this._topeAnalysisDao;
        }
    }

    @Override  // com.ixrevel.tope_base.db.TopeAppDatabase
    public TopeSettingDao topeSettingDao() {
        // Same double-checked pattern as topeAnalysisDao(), locking on this same database object.
        if(this._topeDataDao != null) {
            return this._topeDataDao;
        }

        synchronized(this) {
            if(this._topeDataDao == null) {
                this._topeDataDao = new TopeSettingDao_Impl(this);
            }

            return this._topeDataDao;
        }
    }
}
