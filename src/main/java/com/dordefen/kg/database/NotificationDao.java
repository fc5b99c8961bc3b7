package com.dordefen.kg.database;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Update;

import com.dordefen.kg.network.entity.notification.Notification;

@Dao
public interface NotificationDao {
    @Update
    void update(Notification notification);

    @Query("DELETE FROM Notification")
    void deleteAll();
}
