/*
 * Room row for one Wi-Fi network, identified by its name, with its first and last connection times
 * and a connection count. The constructor sets only the name and the first time, so a new row has
 * last time 0 and count 0 until the setters fill them in before the insert.
 */
package com.NorneRix.testSpeed.db.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Connections to one Wi-Fi network, keyed by its name.
 */
@Entity(tableName = "history_connect_wifi")
public class HistoryConnectWifiEntity {

    @PrimaryKey
    @NonNull
    private String name;
    private long dateFirstConnect;
    private long dateLastConnect;
    private int countConnect;

    public HistoryConnectWifiEntity(@NonNull String name, long dateFirstConnect) {
        this.name = name;
        this.dateFirstConnect = dateFirstConnect;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public long getDateFirstConnect() {
        return dateFirstConnect;
    }

    public long getDateLastConnect() {
        return dateLastConnect;
    }

    public void setDateLastConnect(long dateLastConnect) {
        this.dateLastConnect = dateLastConnect;
    }

    public int getCountConnect() {
        return countConnect;
    }

    public void setCountConnect(int countConnect) {
        this.countConnect = countConnect;
    }
}
