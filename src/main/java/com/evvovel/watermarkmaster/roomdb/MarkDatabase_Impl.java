/*
 * Backs MarkDatabase with concrete SQLite wiring: an open helper whose delegate creates, drops and
 * validates the three tables, an invalidation tracker over them, a full clear, and lazily created
 * DAOs. Room calls createOpenHelper and createInvalidationTracker while the database is being
 * built. onOpen then stores the SupportSQLiteDatabase and starts invalidation tracking before
 * forwarding to any registered callbacks. The table definitions in createAllTables and
 * onValidateSchema must describe the same schema, or opening the database fails validation.
 */
package com.evvovel.watermarkmaster.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MarkDatabase_Impl extends MarkDatabase
{
    // Each DAO is created at most once per database. The fields are volatile so the unlocked first
    // read in the getters sees a fully constructed instance.
    private volatile DaoTemplate _daoTemplate;

    private volatile DaoMarkFont _daoMarkFont;

    private volatile DaoMarkIcon _daoMarkIcon;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) must match the version 1 declared on MarkDatabase. The two strings after the
        // delegate are what RoomOpenHelper compares with the row stored in room_master_table when
        // the database is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types and NOT NULL flags here must match the expected TableInfo in
                // onValidateSchema exactly. Each id is an INTEGER PRIMARY KEY AUTOINCREMENT, which
                // the DAOs' nullif(?, 0) inserts rely on to assign new ids.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `templates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `setting_blob` BLOB, `mIsDefault` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mark_fonts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `path` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mark_icons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `resId` INTEGER NOT NULL, `path` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored string is the same value passed as the first identity argument to
                // RoomOpenHelper below, so a database created here passes the identity check on
                // later opens.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fd4786eefd41f7f4b89c82db6a0bdf04')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when the existing tables are dropped rather than migrated. Registered
                // callbacks are told only after all three tables are gone.
                _db.execSQL("DROP TABLE IF EXISTS `templates`");
                _db.execSQL("DROP TABLE IF EXISTS `mark_fonts`");
                _db.execSQL("DROP TABLE IF EXISTS `mark_icons`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // The callback list can be null, so it is checked before forwarding creation to
                // each callback in registration order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before internalInitInvalidationTracker, which installs its
                // tracking on this open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step so that FTS sync triggers do not interfere with
                // table changes.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected TableInfo for each table and compares it with the schema read
            // from the file. The first mismatch returns a failure naming the entity and showing
            // expected and found, and later tables are not checked. Column arguments are name, SQL
            // type, not-null flag, primary-key position and default value.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsTemplates = new HashMap<String, TableInfo.Column>(4);
                // Example: id is NOT NULL at primary-key position 1, while name is nullable with
                // position 0, meaning it is not part of the key.
                _columnsTemplates.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplates.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplates.put("setting_blob", new TableInfo.Column("setting_blob", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTemplates.put("mIsDefault", new TableInfo.Column("mIsDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTemplates = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTemplates = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTemplates = new TableInfo("templates", _columnsTemplates, _foreignKeysTemplates, _indicesTemplates);
                final TableInfo _existingTemplates = TableInfo.read(_db, "templates");
                // The comparison covers columns, foreign keys and indices; all three tables here
                // declare none of the latter two.
                if (! _infoTemplates.equals(_existingTemplates)) {
                    return new RoomOpenHelper.ValidationResult(false, "templates(com.evvovel.watermarkmaster.roomdb.TemplateInfo).\n"
                            + " Expected:\n" + _infoTemplates + "\n"
                            + " Found:\n" + _existingTemplates);
                }
                final HashMap<String, TableInfo.Column> _columnsMarkFonts = new HashMap<String, TableInfo.Column>(3);
                _columnsMarkFonts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMarkFonts.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMarkFonts.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMarkFonts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMarkFonts = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMarkFonts = new TableInfo("mark_fonts", _columnsMarkFonts, _foreignKeysMarkFonts, _indicesMarkFonts);
                final TableInfo _existingMarkFonts = TableInfo.read(_db, "mark_fonts");
                if (! _infoMarkFonts.equals(_existingMarkFonts)) {
                    return new RoomOpenHelper.ValidationResult(false, "mark_fonts(com.evvovel.watermarkmaster.roomdb.MarkFont).\n"
                            + " Expected:\n" + _infoMarkFonts + "\n"
                            + " Found:\n" + _existingMarkFonts);
                }
                final HashMap<String, TableInfo.Column> _columnsMarkIcons = new HashMap<String, TableInfo.Column>(4);
                _columnsMarkIcons.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMarkIcons.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMarkIcons.put("resId", new TableInfo.Column("resId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMarkIcons.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMarkIcons = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMarkIcons = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMarkIcons = new TableInfo("mark_icons", _columnsMarkIcons, _foreignKeysMarkIcons, _indicesMarkIcons);
                final TableInfo _existingMarkIcons = TableInfo.read(_db, "mark_icons");
                if (! _infoMarkIcons.equals(_existingMarkIcons)) {
                    return new RoomOpenHelper.ValidationResult(false, "mark_icons(com.evvovel.watermarkmaster.roomdb.MarkIcon).\n"
                            + " Expected:\n" + _infoMarkIcons + "\n"
                            + " Found:\n" + _existingMarkIcons);
                }
                // Reached only when all three tables match, which lets the open continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "fd4786eefd41f7f4b89c82db6a0bdf04", "016a25da6fb3513ea2040ccef3e8db75");
        // The helper is configured with the file name from the builder configuration and the
        // callback above, which handles create, open, migration and validation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so the tracker watches only the three listed
        // tables, and observers are notified only for changes to these names.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "templates","mark_fonts","mark_icons");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, because the deletes
        // and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // All three deletes share one transaction, so a failure part way leaves every table
            // unchanged.
            _db.execSQL("DELETE FROM `templates`");
            _db.execSQL("DELETE FROM `mark_fonts`");
            _db.execSQL("DELETE FROM `mark_icons`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint is forced after the transaction ends. VACUUM cannot run inside
            // a transaction, so it is skipped if an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports; Room checks
        // this map against the converters supplied to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DaoTemplate.class, DaoTemplate_Impl.getRequiredConverters());
        _typeConvertersMap.put(DaoMarkFont.class, DaoMarkFont_Impl.getRequiredConverters());
        _typeConvertersMap.put(DaoMarkIcon.class, DaoMarkIcon_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public DaoTemplate templateDao() {
        // The unlocked check is the fast path. The re-check inside the lock stops two threads from
        // each creating a DAO, and the lock is shared with the other two getters.
        if (_daoTemplate != null) {
            return _daoTemplate;
        } else {
            synchronized(this) {
                if(_daoTemplate == null) {
                    _daoTemplate = new DaoTemplate_Impl(this);
                }
                return _daoTemplate;
            }
        }
    }

    @Override
    public DaoMarkFont markFontDao() {
        if (_daoMarkFont != null) {
            return _daoMarkFont;
        } else {
            synchronized(this) {
                if(_daoMarkFont == null) {
                    _daoMarkFont = new DaoMarkFont_Impl(this);
                }
                return _daoMarkFont;
            }
        }
    }

    @Override
    public DaoMarkIcon markIconDao() {
        if (_daoMarkIcon != null) {
            return _daoMarkIcon;
        } else {
            synchronized(this) {
                if(_daoMarkIcon == null) {
                    _daoMarkIcon = new DaoMarkIcon_Impl(this);
                }
                return _daoMarkIcon;
            }
        }
    }
}
