/*
 * Keeps string attributes in a synchronized in-memory map that mirrors a JSON copy stored with
 * Gson under one SharedPreferences key. The map is loaded once at construction, and the whole map
 * is rewritten with commit after changes. Input is validated before any write, and each attribute
 * whose value actually changes is reported as an event through the SDK.
 */
package cloud.priravo.sdk;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cloud.priravo.ProxiCloudSdk;
import cloud.priravo.utils.AttributeValidator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Saves attributes to memory and on disk if needed
 */
public final class AttributesManager {

    private final SharedPreferences sharedPreferences;
    private final Gson gson;
    private final Map<String, String> attributes;

    public AttributesManager(final Gson gson, final SharedPreferences preferences) {
        sharedPreferences = preferences;
        this.gson = gson;

        Map<String, String> storedAttributes = loadAttributesFromDisk();
        // Falls back to an empty map if the loader yields null.
        attributes = Collections.synchronizedMap(storedAttributes == null ? new HashMap<String, String>() : storedAttributes);
    }

    public void setAttribute(final String key, final String value) {
        if (!AttributeValidator.isInputValid(key, value)) {
            Logger.log.logError("Attributes can contain only alphanumerical characters and underscore");
            return;
        }

        synchronized (attributes) {
            // put returns the previous value, so storing an equal value (say "1" over "1") skips
            // both the disk write and the event. A new key has a null previous value and always
            // counts as changed.
            if (!Objects.equals(attributes.put(key, value), value)) {
                saveAttributesOnDisk();
                generateEvent(key, value);
            }
        }
    }

    public void removeAttribute(final String key) {
        synchronized (attributes) {
            attributes.remove(key);
            saveAttributesOnDisk();
        }
    }

    public void removeAll() {
        synchronized (attributes) {
            attributes.clear();
            // The stored key is deleted outright instead of writing an empty map.
            sharedPreferences.edit().remove("cloud.priravo.preferences.data.targeting").commit();
        }
    }

    /**
     * This is the live synchronized map, so callers that iterate it must synchronize on it.
     */
    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(final Map<String, String> values) {
        if (!AttributeValidator.isInputValid(values)) {
            Logger.log.logError("Attributes can contain only alphanumerical characters and underscore");
            return;
        }

        synchronized (attributes) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                // Events fire per changed entry, but the disk write below runs once and happens
                // even when nothing changed.
                if (!Objects.equals(attributes.put(entry.getKey(), entry.getValue()), entry.getValue())) {
                    generateEvent(entry.getKey(), entry.getValue());
                }
            }
            saveAttributesOnDisk();
        }
    }

    private boolean saveAttributesOnDisk() {
        // Serialises the entire map and commits synchronously; the boolean result is ignored by
        // every caller here.
        return sharedPreferences.edit().putString("cloud.priravo.preferences.data.targeting", gson.toJson(attributes)).commit();
    }

    private Map<String, String> loadAttributesFromDisk() {
        final Type attributesType = new TypeToken<Map<String, String>>() {}.getType();
        String json = sharedPreferences.getString("cloud.priravo.preferences.data.targeting", null);

        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }

        return gson.fromJson(json, attributesType);
    }

    private void generateEvent(final String key, final String value) {
        ProxiCloudSdk.getInstance().reportEvent(key, value);
    }
}
