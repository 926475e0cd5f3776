/*
 * Turns request parameters into a fixed JSON body: build serialises the map or bean with the
 * shared Gson, adds appId and encodes the text as UTF-8 once.
 */
package com.meltara.speech.http;

import com.google.gson.JsonObject;
import com.meltara.speech.support.JsonUtils;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A JSON request body built from a map or a bean (null gives no fields), with the app id the SDK
 * was initialised with.
 */
public class ParamsBuilder extends RequestBody {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final byte[] content;

    public ParamsBuilder(byte[] content) {
        this.content = content;
    }

    public static ParamsBuilder build(Object params) {
        // params must serialise to a JSON object; anything else, such as a String, makes
        // getAsJsonObject throw.
        JsonObject json = params == null ? new JsonObject() : JsonUtils.gson.toJsonTree(params).getAsJsonObject();
        // Added last, so it replaces any appId already among the parameters.
        json.addProperty("appId", SpeechVoiceSdk.getAdManger().appId);
        return new ParamsBuilder(JsonUtils.gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public long contentLength() {
        // The byte count, not the character count, so multi-byte UTF-8 text is measured correctly.
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content);
    }
}
