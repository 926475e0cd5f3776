// Stand-in for the ad-aggregation SDK's ad server (api.adserver.example and
// api-alt.adserver.example, through stubs/localserver/LocalHttps). GET /api/config?appId=...
// answers an app's slot configuration (code id -> network slots) from apps.json beside this file,
// or refuses an app id it doesn't have; every POST (logs, uploads) is taken, printed and kept.
package adserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import localserver.LocalHttps;

public final class AdServer {
    /** Each POST taken, as "path body". */
    public static final List<String> posts = Collections.synchronizedList(new ArrayList<>());
    public static final Set<String> refused = Collections.synchronizedSet(new HashSet<>());

    public static void start() throws IOException {
        LocalHttps.register("api.adserver.example", AdServer::handle);
        LocalHttps.register("api-alt.adserver.example", AdServer::handle);
    }

    /** The server's operator stops serving an app; its next config request is refused. */
    public static void refuse(String appId) {
        refused.add(appId);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String port = ":" + exchange.getLocalAddress().getPort();
        if (exchange.getRequestMethod().equals("POST")) {
            String body = LocalHttps.body(exchange);
            posts.add(path + " " + body);
            System.out.println("[ad server" + port + "] POST " + path + " " + body);
            LocalHttps.send(exchange, 200, "application/json", "{\"code\":1,\"msg\":\"ok\"}");
        } else if (path.equals("/api/config")) {
            String appId = param(exchange.getRequestURI().getRawQuery(), "appId");
            JSONObject apps = JSON.parseObject(Files.readString(Paths.get("stubs/adserver/apps.json")));
            JSONObject answer = new JSONObject(true);
            if (apps.containsKey(appId) && !refused.contains(appId)) {
                answer.put("code", 1);
                answer.put("msg", "ok");
                answer.put("data", apps.get(appId));
            } else {
                answer.put("code", 40001);
                answer.put("msg", "app id not accepted: " + appId);
            }
            System.out.println("[ad server" + port + "] GET /api/config appId=" + appId + " -> code " + answer.get("code"));
            LocalHttps.send(exchange, 200, "application/json", answer.toJSONString());
        } else {
            LocalHttps.send(exchange, 404, "application/json", "{\"code\":404,\"msg\":\"not found\"}");
        }
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
