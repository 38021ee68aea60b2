/*
 * Implements DaoAppSetting against a RoomDatabase. The constructor builds one insert, one delete
 * and one update adapter, each pairing an SQL statement with a bind method that copies AppSetting
 * fields into its ? slots. add, delete and update each run their adapter inside a transaction that
 * is marked successful only after the statement returns, so a thrown error rolls it back. get
 * reads every row on the calling thread and maps the columns back into new AppSetting objects. All
 * four calls block the caller, and none of them returns a reactive type.
 */
package com.evvovel.watermarkmaster.roomdb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoAppSetting_Impl implements DaoAppSetting
{
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppSetting> __insertionAdapterOfAppSetting;

    private final EntityDeletionOrUpdateAdapter<AppSetting> __deletionAdapterOfAppSetting;

    private final EntityDeletionOrUpdateAdapter<AppSetting> __updateAdapterOfAppSetting;

    public DaoAppSetting_Impl(RoomDatabase __db) {
        this.__db = __db;
        // nullif on the id slot means an mIdx of 0 is bound as NULL, so the database assigns a
        // fresh key. An mIdx of 5 writes row 5 and, through OR REPLACE, overwrites any existing
        // row with that id.
        this.__insertionAdapterOfAppSetting = new EntityInsertionAdapter<AppSetting>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `app_setting` (`id`,`resId`,`path`,`isResource`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppSetting value) {
                stmt.bindLong(1, value.mIdx);
                stmt.bindLong(2, value.mResId);
                // A null path is stored as SQL NULL rather than passed to bindString; get reverses
                // this with isNull.
                if (value.mPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.mPath);
                }
                final int _tmp;
                // The boolean is stored as 1 or 0, and get turns any nonzero value back into true.
                _tmp = value.mIsResource ? 1 : 0;
                stmt.bindLong(4, _tmp);
            }
        };
        // Deletion matches on the id column only, so the item's other fields are ignored, and an
        // id with no row deletes nothing.
        this.__deletionAdapterOfAppSetting = new EntityDeletionOrUpdateAdapter<AppSetting>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `app_setting` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppSetting value) {
                stmt.bindLong(1, value.mIdx);
            }
        };
        // The id is bound twice: slots 1 to 4 set the new values and slot 5 picks the row by its
        // current mIdx, so the key itself stays the same. With no matching row nothing is written,
        // and OR ABORT makes a constraint violation fail the statement.
        this.__updateAdapterOfAppSetting = new EntityDeletionOrUpdateAdapter<AppSetting>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `app_setting` SET `id` = ?,`resId` = ?,`path` = ?,`isResource` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppSetting value) {
                stmt.bindLong(1, value.mIdx);
                stmt.bindLong(2, value.mResId);
                if (value.mPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.mPath);
                }
                final int _tmp;
                _tmp = value.mIsResource ? 1 : 0;
                stmt.bindLong(4, _tmp);
                stmt.bindLong(5, value.mIdx);
            }
        };
    }

    @Override
    public void add(final AppSetting item) {
        // The context check runs before the transaction opens. endTransaction in finally commits
        // only if setTransactionSuccessful was reached; otherwise it rolls the write back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppSetting.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final AppSetting item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows affected, which this method drops, so callers
            // cannot tell whether a row matched.
            __deletionAdapterOfAppSetting.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final AppSetting item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfAppSetting.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<AppSetting> get() {
        final String _sql = "SELECT * FROM app_setting";
        // acquire takes a pooled query object with zero arguments; the finally block closes the
        // cursor and releases the query even if mapping throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if a column is absent from the result.
            final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfIsResource = CursorUtil.getColumnIndexOrThrow(_cursor, "isResource");
            // The list is presized to the row count, and an empty table yields an empty list,
            // never null.
            final List<AppSetting> _result = new ArrayList<AppSetting>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AppSetting _item;
                _item = new AppSetting();
                _item.mIdx = _cursor.getInt(_cursorIndexOfIdx);
                _item.mResId = _cursor.getInt(_cursorIndexOfResId);
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item.mPath = null;
                } else {
                    _item.mPath = _cursor.getString(_cursorIndexOfPath);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsResource);
                _item.mIsResource = _tmp != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No field needs a type converter, since ints, a string and a boolean map directly onto SQLite
    // column types.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
