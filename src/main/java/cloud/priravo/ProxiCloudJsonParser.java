/*
 * Wraps one injected Gson so the SDK serializes and parses JSON through a single shared
 * configuration; each method passes straight through to it.
 */
package cloud.priravo;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The SDK's JSON conversions, through one shared Gson.
 */
@Singleton
public class ProxiCloudJsonParser {

    private final Gson gson;

    @Inject
    public ProxiCloudJsonParser(final Gson gson) {
        this.gson = gson;
    }

    public String toJson(final Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(final String json, final Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * Takes a reflective Type instead of a Class, so generic targets such as a parameterized list
     * can be parsed.
     */
    public <T> T fromJson(final String json, final Type type) {
        return gson.fromJson(json, type);
    }
}
