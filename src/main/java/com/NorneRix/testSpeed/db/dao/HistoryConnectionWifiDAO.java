package com.NorneRix.testSpeed.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.NorneRix.testSpeed.db.entities.HistoryConnectWifiEntity;

@Dao
public interface HistoryConnectionWifiDAO {

    /**
     * Null when no network of that name was recorded.
     */
    @Query("SELECT * FROM history_connect_wifi WHERE name = :name")
    HistoryConnectWifiEntity getHistoryConnectWifiByName(String name);

    /**
     * A row with the same name is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryConnectWifiEntity historyConnectWifiEntity);
}
