package com.NorneRix.testSpeed.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.NorneRix.testSpeed.db.entities.HistoryEntity;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface HistoryDAO {

    @Insert
    void insert(HistoryEntity historyEntity);

    /**
     * Newest first. The Flowable emits again after every change of the table.
     */
    @Query("SELECT * FROM history ORDER BY date DESC, id DESC")
    Flowable<List<HistoryEntity>> getAllHistoryEntity();
}
