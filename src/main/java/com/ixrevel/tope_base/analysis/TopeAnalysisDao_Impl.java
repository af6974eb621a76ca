/*
 * Stores and reads TopeAnalysisMode rows through Room: adapters built once in the constructor
 * insert or delete a single object, while the uuid delete and the child query build their SQL on
 * each call. Each write runs in its own transaction and is marked successful only after its
 * statement returns, so a thrown exception leaves endTransaction to roll it back. getAll maps
 * every cursor row to a new TopeAnalysisMode.
 */
package com.ixrevel.tope_base.analysis;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TopeAnalysisDao_Impl implements TopeAnalysisDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TopeAnalysisMode> __insertionAdapterOfTopeAnalysisMode;

  private final EntityDeletionOrUpdateAdapter<TopeAnalysisMode> __deletionAdapterOfTopeAnalysisMode;

  public TopeAnalysisDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopeAnalysisMode = new EntityInsertionAdapter<TopeAnalysisMode>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a zero _id into NULL, so a new object left at the default int 0 is not
        // inserted with key 0; OR ABORT makes a constraint conflict throw from insert.
        return "INSERT OR ABORT INTO `TopeAnalysisMode` (`_id`,`event`,`info`,`eventTwainId`,`create_time`,`uuid`,`childId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TopeAnalysisMode value) {
        // Placeholder numbers follow the column list: 1 _id, 2 event, 3 info, 4 eventTwainId, 5
        // create_time, 6 uuid, 7 childId; a null string is bound as SQL NULL.
        statement.bindLong(1, value._id);
        if (value.event == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.event);
        }
        if (value.info == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.info);
        }
        if (value.eventTwainId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.eventTwainId);
        }
        statement.bindLong(5, value.createTime);
        if (value.uuid == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.uuid);
        }
        if (value.childId == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.childId);
        }
      }
    };
    this.__deletionAdapterOfTopeAnalysisMode = new EntityDeletionOrUpdateAdapter<TopeAnalysisMode>(__db) {
      @Override
      public String createQuery() {
        // Only _id is matched, so the object's other fields are ignored, and an _id that matches
        // no row deletes nothing.
        return "DELETE FROM `TopeAnalysisMode` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TopeAnalysisMode value) {
        statement.bindLong(1, value._id);
      }
    };
  }

  @Override
  public void insert(final TopeAnalysisMode topeAnalysisMode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTopeAnalysisMode.insert(topeAnalysisMode);
      // Reached only if the insert returned, so when it throws the transaction stays unmarked and
      // endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TopeAnalysisMode topeAnalysisMode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTopeAnalysisMode.handle(topeAnalysisMode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEventByUUID(final List<String> uuids) {
    __db.assertNotSuspendingTransaction();
    // Builds one placeholder per uuid, so three uuids give WHERE uuid IN (?,?,?), bound at indexes
    // 1, 2 and 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM topeanalysismode WHERE uuid IN (");
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uuids) {
      // A null uuid binds NULL, which never equals a stored value under IN, so it removes no rows.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TopeAnalysisMode> getAll(String childId) {
    // The lowercase table name still matches TopeAnalysisMode because SQLite compares identifiers
    // case-insensitively.
    final String _sql = "SELECT * FROM topeanalysismode WHERE childId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null childId binds NULL, and childId = NULL is never true, so the result is an empty list,
    // not the rows whose childId is null.
    if (childId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so a missing column throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfEventTwainId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTwainId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
      final List<TopeAnalysisMode> _result = new ArrayList<TopeAnalysisMode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TopeAnalysisMode _item;
        _item = new TopeAnalysisMode();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfEvent)) {
          _item.event = null;
        } else {
          _item.event = _cursor.getString(_cursorIndexOfEvent);
        }
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        if (_cursor.isNull(_cursorIndexOfEventTwainId)) {
          _item.eventTwainId = null;
        } else {
          _item.eventTwainId = _cursor.getString(_cursorIndexOfEventTwainId);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfChildId)) {
          _item.childId = null;
        } else {
          _item.childId = _cursor.getString(_cursorIndexOfChildId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception: closes the cursor and returns the query object to
      // Room's shared pool, after which it must not be reused.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every mapped field is an int, long or String, none of which needs a type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
