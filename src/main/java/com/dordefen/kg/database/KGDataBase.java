/*
 * Declares the Room database over four entity tables at schema version 1, with list columns
 * converted by ChargerTypeConverters; callers reach each table through its DAO getter.
 */
package com.dordefen.kg.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dordefen.kg.network.entity.location.ChargeSite;
import com.dordefen.kg.network.entity.location.EzChargeSite;
import com.dordefen.kg.network.entity.location.Node;
import com.dordefen.kg.network.entity.notification.Notification;

/** The app's local database: service points, charge sites and the notification centre's messages. */
@Database(entities = {Node.class, ChargeSite.class, EzChargeSite.class, Notification.class}, version = 1, exportSchema = false)
@TypeConverters(ChargerTypeConverters.class)
public abstract class KGDataBase extends RoomDatabase {
    public static final String NAME = "kg.db";

    // Room implements these getters; KGDataBase_Impl returns one DAO instance per database.
    public abstract NodeDao getNodeDao();

    public abstract ChargeSiteDao getChargeSiteDao();

    public abstract EzChargeSiteDao getEzChargeSiteDao();

    public abstract NotificationDao getNotificationDao();
}
