/*
 * Wraps one shared Gson instance for typed parsing, and uses org.json to pull a nested object out
 * by key.
 */
package cn.valnonix.paysdk.servicebase.tools.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 解析
 */
public class JsonUtils {
    /**
     * Gson instances are thread-safe, so this single static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    /**
     * json 中 key 对应的对象；没有或不是 JSON 时为 null
     */
    public static JSONObject optJSONObject(String json, String key) {
        try {
            return new JSONObject(json).optJSONObject(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * This overload takes a Type, which can describe generic targets such as a list of beans that
     * a Class cannot.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }
}
