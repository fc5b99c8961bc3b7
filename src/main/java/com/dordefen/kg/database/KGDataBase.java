package com.dordefen.kg.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dordefen.kg.network.entity.location.ChargeSite;
import com.dordefen.kg.network.entity.location.EzChargeSite;

/** The app's local database: charge-site caches. */
@Database(entities = {ChargeSite.class, EzChargeSite.class}, version = 1, exportSchema = false)
@TypeConverters(ChargerTypeConverters.class)
public abstract class KGDataBase extends RoomDatabase {
    public static final String NAME = "kg.db";

    public abstract ChargeSiteDao getChargeSiteDao();

    public abstract EzChargeSiteDao getEzChargeSiteDao();
}
