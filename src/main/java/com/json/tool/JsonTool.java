package com.json.tool;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonTool {

    /**
     * The string under key in the JSON object; null when the key is missing or the text is not a
     * JSON object.
     */
    public static String jsonEvenData(String json, String key) {
        try {
            return new JSONObject(json).getString(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
