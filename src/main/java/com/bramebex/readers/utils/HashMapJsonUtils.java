/*
 * HashMap subclass used as a chainable builder of key/value pairs, which are then serialized into
 * a JSON string or an okhttp JSON request body.
 */
package com.bramebex.readers.utils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 *
 *  功能：json
 */
public class HashMapJsonUtils extends HashMap {

    public static HashMapJsonUtils newInstance() {
        return new HashMapJsonUtils();
    }

    /**
     * Returns this map so calls can be chained, e.g. newInstance().with("a", 1).with("b", "x"); a
     * repeated key overwrites the earlier value.
     */
    public HashMapJsonUtils with(String key, Object value) {
        put(key, value);
        return this;
    }

    /**
     * 转换失败时返回null
     */
    public RequestBody toRequestBody() {
        RequestBody body = null;
        MediaType jsonType = MediaType.parse("application/json");

        // Any failure, including while building the JSONObject, is swallowed and leaves body null.
        try {
            JSONObject jsonObject = new JSONObject(this);
            body = RequestBody.create(jsonObject.toString(), jsonType);
        } catch (Throwable e) {
        }
        return body;
    }

    /**
     * 转换失败时返回空字符串
     */
    public String toJsonString() {
        String body = "";

        try {
            JSONObject jsonObject = new JSONObject(this);
            body = jsonObject.toString();
        } catch (Throwable e) {
        }
        return body;
    }

}
