package com.dordefen.kg.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads JSON saved from a subclass back as that subclass, by the class name the object carries in
 * "classType". Only subclasses of the registered type are accepted.
 */
public class ConvertableDeserializer<T> implements JsonDeserializer<T> {
    private static final String KEY = "classType";

    @Override
    @SuppressWarnings("unchecked")
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            throw new JsonParseException("not an object");
        }
        JsonObject object = json.getAsJsonObject();
        if (!object.has(KEY)) {
            throw new JsonParseException("no " + KEY);
        }
        try {
            Class<?> type = Class.forName(object.get(KEY).getAsString());
            if (!(typeOfT instanceof Class) || !((Class<?>) typeOfT).isAssignableFrom(type) || type.equals(typeOfT)) {
                throw new JsonParseException("not a subclass: " + type);
            }
            return (T) context.deserialize(json, type);
        } catch (ClassNotFoundException e) {
            throw new JsonParseException(e);
        }
    }
}
