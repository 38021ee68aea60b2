/*
 * Implements DaoMarkFont for the mark_fonts table, returning Maybe and Completable values whose
 * work runs only when subscribed, on the subscribing thread unless a scheduler is applied. The
 * constructor prepares adapters for entity insert, delete and update, plus two shared statements
 * for delete-by-id and clear. Writes run inside a transaction that rolls back if the statement
 * throws. Reads use a query object acquired and bound when the method is called, then map id, type
 * and path into new MarkFont objects. Each subscription repeats the work.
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
public final class DaoMarkFont_Impl implements DaoMarkFont
{
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MarkFont> __insertionAdapterOfMarkFont;

    private final EntityDeletionOrUpdateAdapter<MarkFont> __deletionAdapterOfMarkFont;

    private final EntityDeletionOrUpdateAdapter<MarkFont> __updateAdapterOfMarkFont;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public DaoMarkFont_Impl(RoomDatabase __db) {
        this.__db = __db;
        // An mDBId of 0 is bound as NULL so a new id is assigned, while a nonzero id replaces that
        // row through OR REPLACE.
        this.__insertionAdapterOfMarkFont = new EntityInsertionAdapter<MarkFont>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `mark_fonts` (`id`,`type`,`path`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MarkFont value) {
                stmt.bindLong(1, value.mDBId);
                stmt.bindLong(2, value.mType);
                // A null path is written as SQL NULL, and the read methods restore it as null by
                // checking isNull.
                if (value.mPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.mPath);
                }
            }
        };
        // Only mDBId is bound, so the item's type and path play no part in which row is removed.
        this.__deletionAdapterOfMarkFont = new EntityDeletionOrUpdateAdapter<MarkFont>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `mark_fonts` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MarkFont value) {
                stmt.bindLong(1, value.mDBId);
            }
        };
        // mDBId fills slot 1 and slot 4, setting the id to its current value and selecting the row
        // by it; an id with no row changes nothing.
        this.__updateAdapterOfMarkFont = new EntityDeletionOrUpdateAdapter<MarkFont>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `mark_fonts` SET `id` = ?,`type` = ?,`path` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MarkFont value) {
                stmt.bindLong(1, value.mDBId);
                stmt.bindLong(2, value.mType);
                if (value.mPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.mPath);
                }
                stmt.bindLong(4, value.mDBId);
            }
        };
        // Each shared statement compiles its SQL once and reuses it between calls, so every
        // acquire must be matched by a release.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM mark_fonts WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM mark_fonts";
                return _query;
            }
        };
    }

    @Override
    public Maybe<Long> add(final MarkFont item) {
        // insertAndReturnId yields the row id, for example 12 for a freshly keyed font or the
        // given mDBId for a replaced one, and the Maybe emits it as a Long.
        return Maybe.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                    __db.beginTransaction();
                    try {
                        long _result = __insertionAdapterOfMarkFont.insertAndReturnId(item);
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
            }
        });
    }

    @Override
    public Completable delete(final MarkFont item) {
        // Completable.fromCallable discards the returned null and signals only completion or the
        // thrown error.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __deletionAdapterOfMarkFont.handle(item);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable update(final MarkFont item) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The count from handle is dropped, so updating an id that has no row still
                // completes normally.
                __db.beginTransaction();
                try {
                    __updateAdapterOfMarkFont.handle(item);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable delete(final int dbId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is acquired and bound before the transaction opens and released in
                // finally after it ends, so a failing delete still returns it for reuse.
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
                    __preparedStmtOfDelete.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Deletes every row; on an empty table the Completable still completes normally.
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
    public Maybe<List<MarkFont>> getList() {
        final String _sql = "SELECT * FROM mark_fonts";
        // The query object is acquired when getList is called, not on subscription, and released
        // in the callable's finalize, so every subscription reuses it until the callable is
        // garbage collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<List<MarkFont>>() {
            @Override
            public List<MarkFont> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are resolved by name once per run, not once per row.
                    final int _cursorIndexOfDBId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    // A table with no rows gives an empty list, so the Maybe emits that list
                    // rather than completing empty.
                    final List<MarkFont> _result = new ArrayList<MarkFont>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final MarkFont _item;
                        _item = new MarkFont();
                        _item.mDBId = _cursor.getInt(_cursorIndexOfDBId);
                        _item.mType = _cursor.getInt(_cursorIndexOfType);
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _item.mPath = null;
                        } else {
                            _item.mPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        _result.add(_item);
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
    public Maybe<List<MarkFont>> getFontsInIds(final int[] ids) {
        // For ids {3, 7} the SQL becomes SELECT * FROM mark_fonts WHERE id IN (?,?), with 3 bound
        // at index 1 and 7 at index 2. The array is read here at call time, so later edits to it
        // do not change the query, and a null array throws NullPointerException immediately.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM mark_fonts WHERE id IN (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        return Maybe.fromCallable(new Callable<List<MarkFont>>() {
            @Override
            public List<MarkFont> call() throws Exception {
                // Rows arrive in the database's order, not the order of ids. Ids without a row are
                // left out, and a repeated id still matches its row once.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDBId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final List<MarkFont> _result = new ArrayList<MarkFont>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final MarkFont _item_1;
                        _item_1 = new MarkFont();
                        _item_1.mDBId = _cursor.getInt(_cursorIndexOfDBId);
                        _item_1.mType = _cursor.getInt(_cursorIndexOfType);
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _item_1.mPath = null;
                        } else {
                            _item_1.mPath = _cursor.getString(_cursorIndexOfPath);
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

    @Override
    public Maybe<MarkFont> getFont(final int id) {
        final String _sql = "SELECT * FROM mark_fonts WHERE id = ?";
        // The id is bound now, at call time, so each subscription to the returned Maybe looks up
        // the same id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return Maybe.fromCallable(new Callable<MarkFont>() {
            @Override
            public MarkFont call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDBId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final MarkFont _result;
                    // Only the first row is mapped. With no match the callable returns null, which
                    // Maybe.fromCallable turns into an empty completion rather than an error.
                    if(_cursor.moveToFirst()) {
                        _result = new MarkFont();
                        _result.mDBId = _cursor.getInt(_cursorIndexOfDBId);
                        _result.mType = _cursor.getInt(_cursorIndexOfType);
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _result.mPath = null;
                        } else {
                            _result.mPath = _cursor.getString(_cursorIndexOfPath);
                        }
                    } else {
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

    // No converters are required, since id, type and path map directly onto SQLite integer and
    // text columns.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
