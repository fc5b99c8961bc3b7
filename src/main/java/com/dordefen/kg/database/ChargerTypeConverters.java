/*
 * Room converters for list columns: Gson writes the list out and parses it back, passing null
 * through both ways.
 */
package com.dordefen.kg.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Stores a list column as its JSON text. */
public class ChargerTypeConverters {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String someObjectListToString(List<Object> list) {
        return list == null ? null : GSON.toJson(list);
    }

    @TypeConverter
    public static List<Object> stringToSomeObjectList(String data) {
        // Gson reads JSON numbers into Object as Double, so [1,2] comes back as 1.0 and 2.0.
        return data == null ? null : GSON.fromJson(data, new TypeToken<List<Object>>() { }.getType());
    }
}
