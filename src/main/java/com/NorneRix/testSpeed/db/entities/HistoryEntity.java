/*
 * Room row for one finished test. The constructor fills every column except id. Room fills id
 * through its setter when reading, because the constructor has no id parameter. Rows are listed by
 * date and then by id, both descending, so tests with the same date show the later insert first.
 */
package com.NorneRix.testSpeed.db.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One finished speed test. Ping is in ms, download and upload in Mbit/s; typeConnection is a
 * TypeInternetConnectionEnum name and signalStrength a level from 0 to 4.
 */
@Entity(tableName = "history")
public class HistoryEntity {

    @PrimaryKey(autoGenerate = true)
    private long id;
    /**
     * Epoch milliseconds; the history list turns this value into a Date for display.
     */
    private long date;
    private float ping;
    private float download;
    private float upload;
    private String typeConnection;
    private int signalStrength;

    public HistoryEntity(long date, float ping, float download, float upload, String typeConnection, int signalStrength) {
        this.date = date;
        this.ping = ping;
        this.download = download;
        this.upload = upload;
        this.typeConnection = typeConnection;
        this.signalStrength = signalStrength;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public float getPing() {
        return ping;
    }

    public float getDownload() {
        return download;
    }

    public float getUpload() {
        return upload;
    }

    public String getTypeConnection() {
        return typeConnection;
    }

    public int getSignalStrength() {
        return signalStrength;
    }
}
