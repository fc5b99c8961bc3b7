/*
 * Declares synchronous Room access to stored notifications: a bulk upsert, a read of one kind with
 * the highest id first, a single-row update matched by id, and a full wipe. Each call blocks the
 * thread that makes it.
 */
package com.dordefen.kg.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dordefen.kg.network.entity.notification.Notification;

import java.util.List;

@Dao
public interface NotificationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Notification> notifications);

    @Query("SELECT * FROM Notification WHERE kind = :kind ORDER BY id DESC")
    List<Notification> getByKind(int kind);

    @Update
    void update(Notification notification);

    @Query("DELETE FROM Notification")
    void deleteAll();
}
