/*
 * Declares the Room data access for the templates table; MarkDatabase_Impl instantiates
 * DaoTemplate_Impl for it. Every method returns a lazy RxJava Completable or Maybe, so queries run
 * only when subscribed.
 */
package com.evvovel.watermarkmaster.roomdb;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

@Dao
public interface DaoTemplate
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable add(TemplateInfo info);

    @Delete
    Completable delete(TemplateInfo info);

    @Update(onConflict = OnConflictStrategy.ABORT)
    Completable update(TemplateInfo info);

    @Query("DELETE FROM templates")
    Completable clear();

    /**
     * Rows with a nonzero mIsDefault come first; there is no secondary order among rows with equal
     * values.
     */
    @Query("SELECT * FROM templates ORDER BY mIsDefault DESC")
    Maybe<List<TemplateInfo>> getList();

    @Query("SELECT * FROM templates WHERE id IN (:ids)")
    Maybe<List<TemplateInfo>> getTemplatesInIds(final int[] ids);

    @Query("SELECT * FROM templates WHERE id = :id")
    Maybe<TemplateInfo> getTemplate(int id);
}
