package com.dordefen.kg;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.dordefen.kg.database.KGDataBase;

import timber.log.Timber;

/** The application: keeps its context for the static helpers and opens the local database on first use. */
public class KGApplication extends Application {
    private static Context appContext;

    private static volatile KGDataBase db;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Timber.plant(new Timber.DebugTree());
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static KGDataBase getDb() {
        if (db == null) {
            synchronized (KGApplication.class) {
                if (db == null) {
                    db = Room.databaseBuilder(appContext, KGDataBase.class, KGDataBase.NAME).build();
                }
            }
        }
        return db;
    }
}
