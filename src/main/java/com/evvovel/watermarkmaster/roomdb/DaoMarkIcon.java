/*
 * Declares the mark_icons operations as RxJava types. add emits the stored row id, the Completable
 * writes signal only success or failure, and the reads emit a list or a single icon.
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
public interface DaoMarkIcon
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Maybe<Long> add(MarkIcon item);

    @Delete
    Completable delete(MarkIcon item);

    @Update(onConflict = OnConflictStrategy.ABORT)
    Completable update(MarkIcon item);

    @Query("DELETE FROM mark_icons WHERE id = :dbId")
    Completable delete(int dbId);

    @Query("DELETE FROM mark_icons")
    Completable clear();

    @Query("SELECT * FROM mark_icons")
    Maybe<List<MarkIcon>> getList();

    /**
     * Ids with no matching row are simply absent from the emitted list.
     */
    @Query("SELECT * FROM mark_icons WHERE id IN (:ids)")
    Maybe<List<MarkIcon>> getIconsInIds(final int[] ids);

    @Query("SELECT * FROM mark_icons WHERE id = :id")
    Maybe<MarkIcon> getIcon(int id);
}
