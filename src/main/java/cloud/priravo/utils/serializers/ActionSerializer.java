/*
 * Gson adapter for the polymorphic Action type. Serialization dispatches on the runtime class, and
 * deserialization picks the concrete class from the JSON "type" field. Only the three message
 * action classes are handled, and anything else throws IllegalArgumentException in both
 * directions.
 */
package cloud.priravo.utils.serializers;

import cloud.priravo.sdk.action.Action;
import cloud.priravo.sdk.action.InAppAction;
import cloud.priravo.sdk.action.UriMessageAction;
import cloud.priravo.sdk.action.VisitWebsiteAction;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ActionSerializer implements JsonSerializer<Action>, JsonDeserializer<Action> {

    @Override
    public JsonElement serialize(final Action src, final Type typeOfSrc, final JsonSerializationContext context) {
        if (src instanceof UriMessageAction) {
            // Passing the concrete class makes the context write that subclass's own fields. The
            // checks run in order, so an object matching more than one class is written as the
            // first one matched.
            return context.serialize(src, UriMessageAction.class);
        } else if (src instanceof VisitWebsiteAction) {
            return context.serialize(src, VisitWebsiteAction.class);
        } else if (src instanceof InAppAction) {
            return context.serialize(src, InAppAction.class);
        }
        throw new IllegalArgumentException("Unknown type or Silent Action");
    }

    @Override
    public Action deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // A missing "type" member makes get return null and this line throw. A JSON element that
        // is not an object already fails in getAsJsonObject above.
        String type = jsonObject.get("type").getAsString();
        switch (type) {
            case Action.MESSAGE_URI:
                // The whole element, including its "type" field, is handed to the concrete class's
                // mapping.
                return context.deserialize(json, UriMessageAction.class);
            case Action.MESSAGE_WEBSITE:
                return context.deserialize(json, VisitWebsiteAction.class);
            case Action.MESSAGE_IN_APP:
                return context.deserialize(json, InAppAction.class);
            default:
                throw new IllegalArgumentException("Unknown type or Silent Action");
        }
    }

}
