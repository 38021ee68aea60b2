/*
 * Implements the DaoTemplate data-access interface on a Room database for the `templates` table,
 * mapping TemplateInfo's mDBId, mName, mSettingBlob and mIsDefault to the columns id, name,
 * setting_blob and mIsDefault. The constructor builds an insertion adapter, delete and update
 * adapters keyed on id, and a shared statement that empties the table, and the write methods run
 * these inside a database transaction. Every public method returns an RxJava Completable or Maybe
 * whose database work happens only when it is subscribed, on the subscribing thread. The read
 * methods acquire and bind their query when called, then turn cursor rows back into TemplateInfo
 * objects.
 */
package com.evvovel.watermarkmaster.roomdb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DaoTemplate_Impl implements DaoTemplate {
  private final RoomDatabase __db;

  /**
   * Used only by add, which also needs the new row's id back.
   */
  private final EntityInsertionAdapter<TemplateInfo> __insertionAdapterOfTemplateInfo;

  private final EntityDeletionOrUpdateAdapter<TemplateInfo> __deletionAdapterOfTemplateInfo;

  private final EntityDeletionOrUpdateAdapter<TemplateInfo> __updateAdapterOfTemplateInfo;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public DaoTemplate_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateInfo = new EntityInsertionAdapter<TemplateInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif makes an mDBId of 0 bind as NULL, so a TemplateInfo with id 0 is inserted without
        // an explicit id. Any other id is written as given, and OR REPLACE replaces whatever row
        // it conflicts with on a unique column rather than failing.
        return "INSERT OR REPLACE INTO `templates` (`id`,`name`,`setting_blob`,`mIsDefault`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateInfo value) {
        // Parameter indexes follow the column order in the query above, so both must change
        // together if a column is added.
        stmt.bindLong(1, value.mDBId);
        if (value.mName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mName);
        }
        if (value.mSettingBlob == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.mSettingBlob);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; the readers below turn any nonzero value back into
        // true.
        _tmp = value.mIsDefault ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfTemplateInfo = new EntityDeletionOrUpdateAdapter<TemplateInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `templates` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateInfo value) {
        // Only the id is bound, so the other fields of the passed TemplateInfo have no effect on
        // which row is deleted.
        stmt.bindLong(1, value.mDBId);
      }
    };
    this.__updateAdapterOfTemplateInfo = new EntityDeletionOrUpdateAdapter<TemplateInfo>(__db) {
      @Override
      public String createQuery() {
        // Parameter 5 is the WHERE id. If no row has that id, nothing is changed and no error is
        // raised.
        return "UPDATE OR ABORT `templates` SET `id` = ?,`name` = ?,`setting_blob` = ?,`mIsDefault` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateInfo value) {
        stmt.bindLong(1, value.mDBId);
        if (value.mName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mName);
        }
        if (value.mSettingBlob == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.mSettingBlob);
        }
        final int _tmp;
        _tmp = value.mIsDefault ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The same mDBId fills both the SET id and the WHERE id, so an update can never move a row
        // to a different id.
        stmt.bindLong(5, value.mDBId);
      }
    };
    // One compiled statement is reused across calls through acquire and release rather than
    // prepared each time.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM templates";
        return _query;
      }
    };
  }

  @Override
  public Completable add(final TemplateInfo info) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction makes the insert and the id write-back a single unit; if the insert
        // throws, endTransaction rolls back and the Completable signals the error.
        __db.beginTransaction();
        try {
          // the new row's id is kept, so that a later update or delete finds the row
          info.mDBId = (int) __insertionAdapterOfTemplateInfo.insertAndReturnId(info);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final TemplateInfo info) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // A TemplateInfo whose id matches no row deletes nothing and still completes normally.
          __deletionAdapterOfTemplateInfo.handle(info);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final TemplateInfo info) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTemplateInfo.handle(info);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clear() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction and released in the finally after
        // endTransaction, so it goes back to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClear.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<List<TemplateInfo>> getList() {
    // Sorting by mIsDefault descending puts rows with 1 before rows with 0; rows with equal values
    // come in no order the query guarantees.
    final String _sql = "SELECT * FROM templates ORDER BY mIsDefault DESC";
    // The query is acquired with zero arguments when getList is called, not when subscribed, and
    // is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<TemplateInfo>>() {
      @Override
      public List<TemplateInfo> call() throws Exception {
        // The cursor is closed in the finally, so it is released whether the mapping succeeds or
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDBId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSettingBlob = CursorUtil.getColumnIndexOrThrow(_cursor, "setting_blob");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsDefault");
          // Presizing with getCount avoids regrowing the list while rows are copied.
          final List<TemplateInfo> _result = new ArrayList<TemplateInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateInfo _item;
            _item = new TemplateInfo();
            _item.mDBId = _cursor.getInt(_cursorIndexOfDBId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.mName = null;
            } else {
              _item.mName = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfSettingBlob)) {
              _item.mSettingBlob = null;
            } else {
              _item.mSettingBlob = _cursor.getBlob(_cursorIndexOfSettingBlob);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _item.mIsDefault = _tmp != 0;
            _result.add(_item);
          }
          // The list is never null, so the Maybe always emits a list, possibly empty, rather than
          // completing without a value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release happens when the Callable is garbage collected, so the same bound statement
        // serves every subscription until then.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<TemplateInfo>> getTemplatesInIds(final int[] ids) {
    // For ids {4, 7, 9} this builds "SELECT * FROM templates WHERE id IN (?,?,?)" and binds 4, 7
    // and 9 to parameters 1, 2 and 3. A null array throws NullPointerException at ids.length
    // before any query runs.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM templates WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per id, so the acquired statement has exactly as many slots as the
    // placeholder list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The values are bound once here, at call time; changing the array afterwards does not change
    // what a later subscription queries.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return Maybe.fromCallable(new Callable<List<TemplateInfo>>() {
      @Override
      public List<TemplateInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDBId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSettingBlob = CursorUtil.getColumnIndexOrThrow(_cursor, "setting_blob");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsDefault");
          final List<TemplateInfo> _result = new ArrayList<TemplateInfo>(_cursor.getCount());
          // IN is a set test, so a repeated id yields its row once, and rows follow the database's
          // order rather than the order of ids.
          while (_cursor.moveToNext()) {
            final TemplateInfo _item_1;
            _item_1 = new TemplateInfo();
            _item_1.mDBId = _cursor.getInt(_cursorIndexOfDBId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.mName = null;
            } else {
              _item_1.mName = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfSettingBlob)) {
              _item_1.mSettingBlob = null;
            } else {
              _item_1.mSettingBlob = _cursor.getBlob(_cursorIndexOfSettingBlob);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _item_1.mIsDefault = _tmp != 0;
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<TemplateInfo> getTemplate(final int id) {
    final String _sql = "SELECT * FROM templates WHERE id = ?";
    // The single id argument is bound immediately, so each call builds its own statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Maybe.fromCallable(new Callable<TemplateInfo>() {
      @Override
      public TemplateInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDBId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSettingBlob = CursorUtil.getColumnIndexOrThrow(_cursor, "setting_blob");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsDefault");
          final TemplateInfo _result;
          // Only the first row is read; a second row with the same id would be ignored.
          if(_cursor.moveToFirst()) {
            _result = new TemplateInfo();
            _result.mDBId = _cursor.getInt(_cursorIndexOfDBId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.mName = null;
            } else {
              _result.mName = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfSettingBlob)) {
              _result.mSettingBlob = null;
            } else {
              _result.mSettingBlob = _cursor.getBlob(_cursorIndexOfSettingBlob);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _result.mIsDefault = _tmp != 0;
          } else {
            // RxJava 3 treats a null result from fromCallable as an empty Maybe, so a missing id
            // completes without a value instead of signalling an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every mapped field is a primitive, String or byte array that
   * Room stores directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
