/*
 * Turns each JSON result into its string form; a null result throws NullPointerException.
 */
package novel.remote;

import app.novel.shelf.JsonConverter;

import org.json.JSONObject;

public final class JsonToStringParser implements JsonConverter {

    @Override
    public Object toJsonString(JSONObject result) {
        return result.toString();
    }

}
