/*
 * Holds a shared Gson whose String adapter does not fail on a type mismatch. Its fromJson returns
 * null instead of throwing on bad input.
 */
package com.meltara.speech.support;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonUtils {
    public static Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new JsonDeserializer<String>() {
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            String optString = null;
            try {
                optString = json.getAsString();
            } catch (Exception e) {
                e.printStackTrace();
                optString = json.toString();
            }
            return optString;
        }
    }).create();

    /**
     * Returns null when Gson throws, for example on malformed JSON; the error is only printed.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        try {
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
