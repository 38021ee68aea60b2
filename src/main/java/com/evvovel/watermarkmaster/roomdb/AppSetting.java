/*
 * Room entity storing app_setting rows: an auto-numbered id, a resource id, a path and a boolean
 * flag.
 */
package com.evvovel.watermarkmaster.roomdb;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "app_setting")
public class AppSetting
{
    /**
     * id
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int mIdx;

    /**
     * 资源id
     */
    @ColumnInfo(name = "resId")
    public int mResId;

    /**
     * Room stores this String as nullable TEXT.
     */
    @ColumnInfo(name = "path")
    public String mPath;

    @ColumnInfo(name = "isResource")
    public boolean mIsResource;
}
