/*
 * Serializes a map to a JSON string with a new Gson instance.
 */
package com.norvano.utils;

import com.google.gson.Gson;

import java.util.HashMap;

public class HashmapToJson {

    public static String toJson(HashMap<String, Object> map) {
        return new Gson().toJson(map);
    }
}
