/*
 * Declares the Room database holding the templates, mark_fonts and mark_icons tables, and exposes
 * a DAO for each. getInstance builds one process-wide instance on first call, using double-checked
 * locking on a volatile field.
 */
package com.evvovel.watermarkmaster.roomdb;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {TemplateInfo.class, MarkFont.class, MarkIcon.class}, version = 1, exportSchema = false)
public abstract class MarkDatabase extends RoomDatabase
{
    private static final String DB_NAME = "watermark.db";

    private static volatile MarkDatabase sInstance;

    public abstract DaoTemplate templateDao();

    public abstract DaoMarkFont markFontDao();

    public abstract DaoMarkIcon markIconDao();

    public static MarkDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (MarkDatabase.class) {
                if (sInstance == null) {
                    // The application context is passed so the singleton never holds the caller's
                    // Activity.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                            MarkDatabase.class, DB_NAME).build();
                }
            }
        }
        return sInstance;
    }
}
