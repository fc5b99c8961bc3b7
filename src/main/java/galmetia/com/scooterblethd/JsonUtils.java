package galmetia.com.scooterblethd;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** JSON for the charger web calls; only fields marked @Expose are written and read. */
public class JsonUtils {
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public String toJson2(Object obj) {
        return gson.toJson(obj);
    }

    public <T> T fromJson2(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
