// Part of the Fetch2 3.1 stand-in (com.tonyodev.fetch2): the download records of one namespace, kept in a
// small SQLite file under the app's files dir so they survive restarts.
package com.tonyodev.fetch2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FetchDatabase {

    private static final String TABLE = "downloads";

    private final SQLiteDatabase db;

    FetchDatabase(Context context, String namespace) {
        File file = new File(new File(context.getFilesDir(), "fetch2"), namespace + ".db");
        file.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT NOT NULL, file TEXT NOT NULL,"
                + " status TEXT NOT NULL, downloaded INTEGER NOT NULL, total INTEGER NOT NULL, identifier INTEGER NOT NULL, tag TEXT, created INTEGER NOT NULL)");
    }

    /**
     * Writes the record; a new one is listed after the older ones.
     */
    void put(Download d) {
        ContentValues values = new ContentValues();
        values.put("id", d.getId());
        values.put("url", d.getUrl());
        values.put("file", d.getFile());
        values.put("status", d.getStatus().name());
        values.put("downloaded", d.getDownloaded());
        values.put("total", d.getTotal());
        values.put("identifier", d.getIdentifier());
        values.put("tag", d.getTag());
        if (db.update(TABLE, values, "id = ?", new String[]{String.valueOf(d.getId())}) == 0) {
            values.put("created", System.currentTimeMillis());
            db.insertOrThrow(TABLE, null, values);
        }
    }

    void delete(int id) {
        db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    Download get(int id) {
        List<Download> list = query("id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    List<Download> all() {
        return query(null, null);
    }

    List<Download> byIdentifier(long identifier) {
        return query("identifier = ?", new String[]{String.valueOf(identifier)});
    }

    private List<Download> query(String selection, String[] args) {
        List<Download> list = new ArrayList<>();
        try (Cursor c = db.query(TABLE, new String[]{"id", "url", "file", "status", "downloaded", "total", "identifier", "tag"},
                selection, args, null, null, "created, rowid")) {
            while (c.moveToNext()) {
                list.add(new Download(c.getInt(0), c.getString(1), c.getString(2), Status.valueOf(c.getString(3)),
                        c.getLong(4), c.getLong(5), c.getLong(6), c.getString(7)));
            }
        }
        return list;
    }
}
