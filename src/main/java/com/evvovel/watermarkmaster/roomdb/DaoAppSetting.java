/*
 * Room DAO for app_setting with blocking calls: add inserts or replaces by id, update aborts on a
 * constraint conflict, delete removes by id, and get returns every row.
 */
package com.evvovel.watermarkmaster.roomdb;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DaoAppSetting
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(AppSetting item);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(AppSetting item);

    @Delete
    void delete(AppSetting item);

    @Query("SELECT * FROM app_setting")
    List<AppSetting> get();
}
