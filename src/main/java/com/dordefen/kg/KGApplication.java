package com.dordefen.kg;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.dordefen.kg.database.KGDataBase;
import com.dordefen.kg.database.ServicePoints;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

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
        // The push topics (FirebaseMessaging) need the default FirebaseApp; a host that runs the
        // app more than once in one process keeps the first.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_app_id))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .build());
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static KGDataBase getDb() {
        if (db == null) {
            synchronized (KGApplication.class) {
                if (db == null) {
                    db = Room.databaseBuilder(appContext, KGDataBase.class, KGDataBase.NAME)
                            .addCallback(new ServicePoints(appContext)).build();
                }
            }
        }
        return db;
    }
}
