// Stand-in for the speech SDK's recognizer (a device service, not rebuilt). What the user "says" is
// the system property baidu.speech.said, read when the recording stops, so a run can say the right
// words, wrong ones, or nothing (unset or empty). Commands: "asr.start" (params: outfile) gives
// "asr.ready"; "asr.stop" gives "asr.partial" with the words as a final result, writes them to the
// outfile and ends with "asr.finish" error 0, or, with nothing said, "asr.finish" error 3 /
// sub_error 3101 (no speech); "asr.cancel" ends without a result. Every session ends with
// "asr.exit". Events arrive on the main thread.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return "asr".equals(name) ? new Recognizer() : null;
    }

    static class Recognizer implements EventManager {
        final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        final Handler main = new Handler(Looper.getMainLooper());
        String outfile;
        boolean listening;

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                listening = true;
                outfile = option(params, "outfile");
                emit("asr.ready", "{}");
            } else if ("asr.stop".equals(name) && listening) {
                listening = false;
                String said = System.getProperty("baidu.speech.said", "");
                if (said.isEmpty()) {
                    emit("asr.finish", "{\"error\":3,\"sub_error\":3101,\"desc\":\"No speech\"}");
                } else {
                    save(said);
                    emit("asr.partial", result(said));
                    emit("asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"Speech Recognize success.\"}");
                }
                emit("asr.exit", "{}");
            } else if ("asr.cancel".equals(name) && listening) {
                listening = false;
                emit("asr.exit", "{}");
            }
        }

        static String option(String params, String key) {
            try {
                return new JSONObject(params).optString(key, null);
            } catch (JSONException | NullPointerException e) {
                return null;
            }
        }

        static String result(String said) {
            try {
                return new JSONObject()
                        .put("results_recognition", new JSONArray().put(said))
                        .put("result_type", "final_result").toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        void save(String said) {
            if (outfile == null) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(outfile)) {
                out.write(said.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        void emit(String event, String params) {
            main.post(() -> {
                for (EventListener listener : listeners) {
                    listener.onEvent(event, params, null, 0, 0);
                }
            });
        }

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }
    }
}
