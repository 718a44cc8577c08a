/*
 * Room database with two tables, the speed test history and per-network Wi-Fi connections. Room
 * implements both abstract getters, and each returns the DAO for one table.
 */
package com.NorneRix.testSpeed.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.NorneRix.testSpeed.db.dao.HistoryConnectionWifiDAO;
import com.NorneRix.testSpeed.db.dao.HistoryDAO;
import com.NorneRix.testSpeed.db.entities.HistoryConnectWifiEntity;
import com.NorneRix.testSpeed.db.entities.HistoryEntity;

/**
 * With exportSchema false no schema file is written; changing a column of either entity needs a
 * higher version number.
 */
@Database(entities = {HistoryEntity.class, HistoryConnectWifiEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract HistoryDAO getHistoryDAO();

    public abstract HistoryConnectionWifiDAO getHistoryConnectionWifiDAO();
}
