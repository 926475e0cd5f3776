// Stand-in for the voice ad server (voiceapi.sdk.example) and its log server
// (voicelog.sdk.example): ad and report services, not rebuilt. It answers every call from a data
// file of ads and settings (voice-ads.json beside this file, or the file start is given):
//   "slots": slot name -> {"ad": {...}, "settings": {...}, "errors": {...}}, or {"code", "msg"} to
//            refuse the slot; unknown slots get code 8001;
//   "settings": call name -> the data it answers; "errors": call name -> {"code", "msg"}.
// A slot's settings and errors override the global ones while it is the last slot loaded. Each ad
// load gets a fresh logId and tagId; verifyVoice given the "text" read refuses it with 9001 unless
// it is the ad's content, or a question ad's correct answer (punctuation and spaces aside); a
// question ad's answers come with either result. getLandingSuccess answers giveReadingReward 1
// only once a verifyVoice of that ad (since it was last loaded) has passed, and only where the data
// gives 1. The slots of ads-*.json files beside the data file join its own. Every call and report
// is kept in `received` for a run to read back.
// GET /files/<name> serves the files beside it under files/.
package voiceserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import localserver.LocalHttps;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VoiceAdServer {
    public static final String DEFAULT_DATA = "stubs/voiceserver/voice-ads.json";
    /** Every call received, in order. */
    public static final List<Received> received = new CopyOnWriteArrayList<>();

    private static final Map<String, String> slotOfLog = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> adOfLog = new ConcurrentHashMap<>();
    /** adId -> whether a reading of its latest load has passed verifyVoice. */
    private static final Map<String, Boolean> readOfAd = new ConcurrentHashMap<>();
    private static JsonObject data;
    private static File dir;
    private static String currentSlot;
    private static int loads;

    /** Serves the data file's ads and settings from now on; forgets what was received. */
    public static synchronized void start(String dataFile) throws IOException {
        File file = new File(dataFile);
        data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        dir = file.getAbsoluteFile().getParentFile();
        for (File more : dir.listFiles((d, name) -> name.startsWith("ads-") && name.endsWith(".json"))) {
            JsonObject slots = JsonParser.parseString(new String(Files.readAllBytes(more.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> slot : slots.getAsJsonObject("slots").entrySet()) {
                data.getAsJsonObject("slots").add(slot.getKey(), slot.getValue());
            }
        }
        received.clear();
        slotOfLog.clear();
        adOfLog.clear();
        readOfAd.clear();
        currentSlot = null;
        LocalHttps.register("voiceapi.sdk.example", VoiceAdServer::api);
        LocalHttps.register("voicelog.sdk.example", VoiceAdServer::log);
        // the web landing's site: files/landing.html, whatever the path
        LocalHttps.register("landing.example", exchange -> LocalHttps.send(exchange, 200, "text/html; charset=utf-8",
                Files.readAllBytes(new File(dir, "files/landing.html").toPath())));
    }

    /** The calls received under a name (such as "report" or "getOverPage"), oldest first. */
    public static List<Received> received(String name) {
        List<Received> list = new CopyOnWriteArrayList<>();
        for (Received r : received) {
            if (r.name.equals(name)) {
                list.add(r);
            }
        }
        return list;
    }

    private static void api(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        if ("GET".equals(exchange.getRequestMethod()) && name.startsWith("files/")) {
            serveFile(exchange, name.substring(6));
            return;
        }
        JsonObject body = JsonParser.parseString(LocalHttps.body(exchange)).getAsJsonObject();
        received.add(new Received("voiceapi", name, body));
        JsonObject answer;
        synchronized (VoiceAdServer.class) {
            answer = "getSingleAdDetail".equals(name) ? loadAd(body)
                    : "verifyVoice".equals(name) ? verify(body)
                    : "getLandingSuccess".equals(name) ? landingSuccess(body) : answer(name);
        }
        LocalHttps.send(exchange, 200, "application/json", answer.toString());
    }

    private static void log(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(LocalHttps.body(exchange)).getAsJsonObject();
        received.add(new Received("voicelog", exchange.getRequestURI().getPath().substring(1), body));
        LocalHttps.send(exchange, 200, "application/json", envelope(200, "ok", null).toString());
    }

    private static JsonObject loadAd(JsonObject body) {
        String slotName = string(body, "adSlot");
        JsonObject slot = object(data.getAsJsonObject("slots"), slotName);
        if (slot == null) {
            return envelope(8001, "no such ad slot: " + slotName, null);
        }
        if (!slot.has("ad")) {
            return envelope(slot.get("code").getAsInt(), string(slot, "msg"), null);
        }
        JsonObject ad = slot.getAsJsonObject("ad").deepCopy();
        loads++;
        ad.addProperty("logId", "log-" + loads);
        ad.addProperty("tagId", "tag-" + loads);
        slotOfLog.put("log-" + loads, slotName);
        adOfLog.put("log-" + loads, ad);
        readOfAd.put(String.valueOf(string(ad, "adId")), false);
        currentSlot = slotName;
        return envelope(200, "ok", ad);
    }

    private static JsonObject verify(JsonObject body) {
        JsonObject ad = adOfLog.get(String.valueOf(string(body, "logId")));
        String said = string(body, "text");
        String right = ad == null ? null : string(ad, "adContent");
        JsonObject qa = new JsonObject();
        if (ad != null && ad.has("advertQa") && ad.getAsJsonObject("advertQa").has("answerList")) {
            qa.add("answerList", ad.getAsJsonObject("advertQa").get("answerList"));
            for (JsonElement answer : qa.getAsJsonArray("answerList")) {
                if (answer.getAsJsonObject().has("correct") && answer.getAsJsonObject().get("correct").getAsBoolean()) {
                    right = string(answer.getAsJsonObject(), "answer");
                }
            }
        }
        if (ad != null && said != null && !plain(said).equals(plain(right))) {
            return envelope(9001, "read wrong", qa.size() == 0 ? null : qa);
        }
        JsonObject ok = answer("verifyVoice");
        if (ad != null && ok.get("code").getAsInt() == 200) {
            readOfAd.put(String.valueOf(string(ad, "adId")), true);
        }
        if (qa.size() > 0 && ok.get("data").isJsonObject()) {
            JsonObject data = ok.getAsJsonObject("data").deepCopy();
            data.add("answerList", qa.get("answerList"));
            ok.add("data", data);
        }
        return ok;
    }

    private static JsonObject landingSuccess(JsonObject body) {
        JsonObject answer = answer("getLandingSuccess");
        if (answer.get("data").isJsonObject() && !readOfAd.getOrDefault(String.valueOf(string(body, "adId")), false)) {
            JsonObject data = answer.getAsJsonObject("data").deepCopy();
            data.addProperty("giveReadingReward", 0);
            answer.add("data", data);
        }
        return answer;
    }

    private static String plain(String text) {
        return text == null ? "" : text.replaceAll("[\\p{P}\\p{S}\\s]", "");
    }

    private static JsonObject answer(String name) {
        JsonObject slot = currentSlot == null ? null : data.getAsJsonObject("slots").getAsJsonObject(currentSlot);
        JsonObject error = lookup(slot, "errors", name);
        if (error != null) {
            return envelope(error.get("code").getAsInt(), string(error, "msg"), null);
        }
        JsonObject settings = slot != null && slot.has("settings") && slot.getAsJsonObject("settings").has(name)
                ? slot.getAsJsonObject("settings") : data.getAsJsonObject("settings");
        return envelope(200, "ok", settings == null ? null : settings.get(name));
    }

    private static JsonObject lookup(JsonObject slot, String table, String name) {
        JsonObject found = slot == null ? null : object(slot.getAsJsonObject(table), name);
        return found != null ? found : object(data.getAsJsonObject(table), name);
    }

    private static JsonObject object(JsonObject table, String key) {
        return table == null || key == null || !table.has(key) ? null : table.getAsJsonObject(key);
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject envelope(int code, String msg, JsonElement payload) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", payload);
        return envelope;
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(dir, "files"), name);
        if (name.contains("/") || !file.isFile()) {
            LocalHttps.send(exchange, 404, "text/plain", "no file " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        LocalHttps.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** One call: which server, the call's name and its JSON body. */
    public static final class Received {
        public final String server;
        public final String name;
        public final JsonObject body;

        Received(String server, String name, JsonObject body) {
            this.server = server;
            this.name = name;
            this.body = body;
        }

        @Override
        public String toString() {
            return "[" + server + "] " + name + " " + body;
        }
    }
}
