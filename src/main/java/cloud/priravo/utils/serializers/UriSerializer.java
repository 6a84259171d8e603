/*
 * Gson adapter that writes a Uri as its string form and reads it back with Uri.parse, so a Uri
 * round-trips as a single JSON string.
 */
package cloud.priravo.utils.serializers;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UriSerializer implements JsonSerializer<Uri>, JsonDeserializer<Uri> {

    @Override
    public JsonElement serialize(final Uri src, final Type typeOfSrc, final JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override
    public Uri deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        // Uri.parse does not validate its input, so any string becomes a Uri here, even one that
        // UriUtils would turn into Uri.EMPTY. An object element makes getAsString throw.
        return Uri.parse(json.getAsString());
    }

}
