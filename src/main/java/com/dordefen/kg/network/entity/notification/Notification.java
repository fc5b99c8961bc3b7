package com.dordefen.kg.network.entity.notification;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/** A message of the notification centre (kind 1 event, 2 system), kept in the Notification table. */
@Entity(tableName = "Notification")
public class Notification implements Serializable {
    @PrimaryKey
    public long id;
    public int kind;
    public String title;
    public String content;
    public String date;
    public String link;
    public String image;
    public String bannerImageLink;
    private boolean read;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
