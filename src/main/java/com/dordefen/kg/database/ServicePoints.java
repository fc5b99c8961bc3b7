/*
 * Seeds tables when Room first creates the database file. It parses a JSON object whose keys are
 * table names and whose values are lists of rows, each row a map from column name to value. Every
 * row is inserted with replace-on-conflict, so when two rows share a key, the one read later wins.
 */
package com.dordefen.kg.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dordefen.kg.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Fills the service-point tables (Node, ChargeSite, EZChargeSite) from the shipped list
 * res/raw/service_points.json, a list of rows by column name for each table, when the database is
 * created.
 */
public class ServicePoints extends RoomDatabase.Callback {
    private final Context context;

    public ServicePoints(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // try-with-resources closes the reader whether parsing succeeds or fails. Room calls
        // onCreate only when the file is first created, so these rows are not reinserted on later
        // opens.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.service_points), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> tables = new Gson().fromJson(reader,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> table : tables.entrySet()) {
                for (Map<String, Object> row : table.getValue()) {
                    ContentValues values = new ContentValues();
                    for (Map.Entry<String, Object> column : row.entrySet()) {
                        Object value = column.getValue();
                        // Gson reads every JSON number into an Object slot as a Double, so numbers
                        // are put as doubles. Under INTEGER column affinity, SQLite stores a whole
                        // value such as 3.0 as the integer 3.
                        if (value instanceof Number) {
                            values.put(column.getKey(), ((Number) value).doubleValue());
                        } else if (value instanceof Boolean) {
                            // JSON true and false become 1 and 0 to match SQLite's integer
                            // booleans.
                            values.put(column.getKey(), (Boolean) value ? 1 : 0);
                        } else {
                            // A JSON null also takes this branch and is stored as SQL NULL. A
                            // nested object or array fails the cast with ClassCastException.
                            values.put(column.getKey(), (String) value);
                        }
                    }
                    // CONFLICT_REPLACE means a row whose key already exists replaces the earlier
                    // one instead of aborting the whole seed.
                    db.insert(table.getKey(), SQLiteDatabase.CONFLICT_REPLACE, values);
                }
            }
        } catch (IOException e) {
            // A read failure is only logged, so the database opens holding whatever rows were
            // inserted before the error.
            Timber.e(e);
        }
    }
}
