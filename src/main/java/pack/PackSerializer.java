/*
 * Adapts StickerPack to Gson by parsing the org.json text of toJSONObject into a Gson tree, so
 * both libraries produce the same keys.
 */
package pack;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * Writes a pack in the same form as its toJSONObject.
 */
public final class PackSerializer implements JsonSerializer<StickerPack> {

    @Override
    public final JsonElement serialize(StickerPack pack, Type type, JsonSerializationContext context) {
        try {
            return JsonParser.parseString(pack.toJSONObject().toString());
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped in Gson's unchecked JsonParseException to
            // fit serialize's signature.
            throw new JsonParseException(e);
        }
    }
}
