/*
 * Converts JSON text into plain Java collections: objects become HashMaps and arrays become
 * ArrayLists, with strings, booleans and numbers kept as they are. toMap, toList and
 * convertJsonValue call each other to walk nested structures to any depth.
 */
package com.example.xhc.zijidedian.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    private static Object convertJsonValue(Object value) throws JSONException {
        if(value == null) {
            return null;
        } else if(value instanceof JSONArray) {
            value = toList((JSONArray)value);
            return value;
        } else if(value instanceof JSONObject) {
            return toMap((JSONObject)value);
        } else {
            // Anything else, notably JSONObject.NULL for a JSON null, becomes Java null.
            return !(value instanceof String) && !(value instanceof Boolean)?(value instanceof Number?value:null):value;
        }
    }

    private static List<Object> toList(JSONArray array) throws JSONException {
        ArrayList list = null;
        if(array != null) {
            list = new ArrayList();

            for(int i = 0; i < array.length(); ++i) {
                Object value = array.get(i);
                if(value != null) {
                    list.add(convertJsonValue(value));
                }
            }
        }

        return list;
    }

    /**
     * Returns null for null input, for malformed text, and for a top-level array, since only a
     * JSON object is accepted here.
     */
    public static Map<String, Object> parseJsonToMap(String jsonString) {
        if(jsonString != null) {
            try {
                JSONObject object = new JSONObject(jsonString);
                return toMap(object);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap map = null;
        if(object != null) {
            map = new HashMap();
            Iterator keysIterator = object.keys();

            while(keysIterator.hasNext()) {
                String key = (String)keysIterator.next();
                Object value = object.opt(key);
                // opt returns JSONObject.NULL rather than null for a JSON null, so such keys stay
                // in the map with a null value.
                if(value != null) {
                    map.put(key, convertJsonValue(value));
                }
            }
        }

        return map;
    }
}
