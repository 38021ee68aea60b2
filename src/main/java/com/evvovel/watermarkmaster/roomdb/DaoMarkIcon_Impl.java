/*
 * Implements DaoMarkIcon against the mark_icons table, mapping columns id, type, resId and path to
 * the MarkIcon fields mDBId, mType, mResId and mPhyPath. Every method returns a lazy RxJava Maybe
 * or Completable: no SQL runs until subscription, and it then runs on the subscribing thread.
 * Writes go through adapters or shared statements created once in the constructor, and each runs
 * inside its own transaction on the shared RoomDatabase. Reads build a RoomSQLiteQuery when the
 * method is called and run it on each subscription.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoMarkIcon_Impl implements DaoMarkIcon
{
    // The single database that every adapter, shared statement and query in this class runs
    // against; transactions begin and end on it.
    private final RoomDatabase __db;

    // Builds and binds the insert statement used by add; the adapter compiles it on first use.
    private final EntityInsertionAdapter<MarkIcon> __insertionAdapterOfMarkIcon;

    private final EntityDeletionOrUpdateAdapter<MarkIcon> __deletionAdapterOfMarkIcon;

    private final EntityDeletionOrUpdateAdapter<MarkIcon> __updateAdapterOfMarkIcon;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public DaoMarkIcon_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMarkIcon = new EntityInsertionAdapter<MarkIcon>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new autoincrement
                // id. Example: mDBId 0 inserts a new row with the next id; mDBId 7 replaces the
                // whole existing row 7, or creates row 7 if none exists.
                return "INSERT OR REPLACE INTO `mark_icons` (`id`,`type`,`resId`,`path`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MarkIcon value) {
                stmt.bindLong(1, value.mDBId);
                stmt.bindLong(2, value.mType);
                stmt.bindLong(3, value.mResId);
                // path is the only nullable column, so a null mPhyPath is bound explicitly as SQL
                // NULL rather than as a string.
                if (value.mPhyPath == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.mPhyPath);
                }
            }
        };
        // Deletes match on id alone; the other fields of the passed MarkIcon are ignored.
        this.__deletionAdapterOfMarkIcon = new EntityDeletionOrUpdateAdapter<MarkIcon>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `mark_icons` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MarkIcon value) {
                stmt.bindLong(1, value.mDBId);
            }
        };
        this.__updateAdapterOfMarkIcon = new EntityDeletionOrUpdateAdapter<MarkIcon>(__db) {
            @Override
            public String createQuery() {
                // The same mDBId is bound both to SET id (index 1) and to WHERE id (index 5), so
                // an update never moves a row to another id. If no row has that id, nothing
                // changes and no error is raised.
                return "UPDATE OR ABORT `mark_icons` SET `id` = ?,`type` = ?,`resId` = ?,`path` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MarkIcon value) {
                stmt.bindLong(1, value.mDBId);
                stmt.bindLong(2, value.mType);
                stmt.bindLong(3, value.mResId);
                if (value.mPhyPath == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.mPhyPath);
                }
                stmt.bindLong(5, value.mDBId);
            }
        };
        // A SharedSQLiteStatement compiles its SQL once and hands the same statement to later
        // callers; every acquire must be paired with a release.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM mark_icons WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM mark_icons";
                return _query;
            }
        };
    }

    @Override
    public Maybe<Long> add(final MarkIcon item) {
        // insertAndReturnId yields the rowid of the inserted or replaced row. The value is never
        // null, so the Maybe always emits a value or an error and never completes empty.
        return Maybe.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Changes commit only if setTransactionSuccessful runs before endTransaction. An
                // exception skips it, so endTransaction rolls the insert back and the error
                // reaches the subscriber.
                __db.beginTransaction();
                try {
                    long _result = __insertionAdapterOfMarkIcon.insertAndReturnId(item);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable delete(final MarkIcon item) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // The affected-row count is discarded, so deleting a row that no longer exists
                    // still completes normally.
                    __deletionAdapterOfMarkIcon.handle(item);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable update(final MarkIcon item) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfMarkIcon.handle(item);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    // Deletes by id without needing a MarkIcon. The id is bound on every call because the compiled
    // statement is shared between calls.
    @Override
    public Completable delete(final int dbId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, dbId);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // The statement is released only after the transaction ends, so it stays bound
                    // to this call's id until the delete has finished.
                    __preparedStmtOfDelete.release(_stmt);
                }
            }
        });
    }

    // Removes all rows in one statement inside a transaction. Under SQLite AUTOINCREMENT, ids
    // already handed out are not reused after the table is cleared.
    @Override
    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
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
    public Maybe<List<MarkIcon>> getList() {
        final String _sql = "SELECT * FROM mark_icons";
        // The query object is acquired when getList is called, not when subscribed, and returns to
        // Room's pool only in the callable's finalize. Each subscription re-runs it against
        // current data.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<List<MarkIcon>>() {
            @Override
            public List<MarkIcon> call() throws Exception {
                // The two trailing arguments mean the cursor is not copied into memory first and
                // no cancellation signal is used.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up once by name before iterating; a missing
                    // column throws instead of reading wrong data.
                    final int _cursorIndexOfDBId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
                    final int _cursorIndexOfPhyPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    // An empty table gives an empty, non-null list, so the Maybe emits that list
                    // rather than completing empty.
                    final List<MarkIcon> _result = new ArrayList<MarkIcon>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final MarkIcon _item;
                        _item = new MarkIcon();
                        _item.mDBId = _cursor.getInt(_cursorIndexOfDBId);
                        _item.mType = _cursor.getInt(_cursorIndexOfType);
                        _item.mResId = _cursor.getInt(_cursorIndexOfResId);
                        if (_cursor.isNull(_cursorIndexOfPhyPath)) {
                            _item.mPhyPath = null;
                        } else {
                            _item.mPhyPath = _cursor.getString(_cursorIndexOfPhyPath);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query when the callable is garbage-collected, because the same
            // statement must stay usable for every subscription until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // The SQL is built with one placeholder per id. Example: ids {3, 5, 9} gives "SELECT * FROM
    // mark_icons WHERE id IN (?,?,?)"; an empty array gives "IN ()". A null array throws at
    // ids.length when the method is called, before any subscription.
    @Override
    public Maybe<List<MarkIcon>> getIconsInIds(final int[] ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM mark_icons WHERE id IN (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // SQLite parameters are 1-based, so the ids fill indexes 1 through ids.length in array
        // order.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The ids are bound now, so changing the array after the call has no effect on the query.
        for (int _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        return Maybe.fromCallable(new Callable<List<MarkIcon>>() {
            @Override
            public List<MarkIcon> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDBId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
                    final int _cursorIndexOfPhyPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    // There is no ORDER BY, so row order is whatever SQLite returns, and a
                    // duplicated id in the input still yields that row only once.
                    final List<MarkIcon> _result = new ArrayList<MarkIcon>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final MarkIcon _item_1;
                        _item_1 = new MarkIcon();
                        _item_1.mDBId = _cursor.getInt(_cursorIndexOfDBId);
                        _item_1.mType = _cursor.getInt(_cursorIndexOfType);
                        _item_1.mResId = _cursor.getInt(_cursorIndexOfResId);
                        if (_cursor.isNull(_cursorIndexOfPhyPath)) {
                            _item_1.mPhyPath = null;
                        } else {
                            _item_1.mPhyPath = _cursor.getString(_cursorIndexOfPhyPath);
                        }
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

    // Emits the matching MarkIcon or completes empty: RxJava's Maybe.fromCallable treats a null
    // result as empty completion, not as an error.
    @Override
    public Maybe<MarkIcon> getIcon(final int id) {
        final String _sql = "SELECT * FROM mark_icons WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return Maybe.fromCallable(new Callable<MarkIcon>() {
            @Override
            public MarkIcon call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDBId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
                    final int _cursorIndexOfPhyPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final MarkIcon _result;
                    // id is the primary key, so at most one row can match and only the first is
                    // read.
                    if(_cursor.moveToFirst()) {
                        _result = new MarkIcon();
                        _result.mDBId = _cursor.getInt(_cursorIndexOfDBId);
                        _result.mType = _cursor.getInt(_cursorIndexOfType);
                        _result.mResId = _cursor.getInt(_cursorIndexOfResId);
                        if (_cursor.isNull(_cursorIndexOfPhyPath)) {
                            _result.mPhyPath = null;
                        } else {
                            _result.mPhyPath = _cursor.getString(_cursorIndexOfPhyPath);
                        }
                    } else {
                        // A missing id ends up as null here, which the Maybe turns into an empty
                        // completion.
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

    // Reports no type converters for this DAO; MarkDatabase_Impl collects this list in
    // getRequiredTypeConverters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
