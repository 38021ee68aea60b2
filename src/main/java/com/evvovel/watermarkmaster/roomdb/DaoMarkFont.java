/*
 * Declares the mark_fonts operations as RxJava types. add emits the stored row id, the Completable
 * writes signal only success or failure, and the reads emit a list or a single font.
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
public interface DaoMarkFont
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Maybe<Long> add(MarkFont item);

    @Delete
    Completable delete(MarkFont item);

    @Update(onConflict = OnConflictStrategy.ABORT)
    Completable update(MarkFont item);

    @Query("DELETE FROM mark_fonts WHERE id = :dbId")
    Completable delete(int dbId);

    @Query("DELETE FROM mark_fonts")
    Completable clear();

    @Query("SELECT * FROM mark_fonts")
    Maybe<List<MarkFont>> getList();

    @Query("SELECT * FROM mark_fonts WHERE id IN (:ids)")
    Maybe<List<MarkFont>> getFontsInIds(final int[] ids);

    /**
     * Completes empty rather than failing when no font has this id.
     */
    @Query("SELECT * FROM mark_fonts WHERE id = :id")
    Maybe<MarkFont> getFont(int id);
}
