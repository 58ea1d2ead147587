// Stand-in for the app's backend server (the protocol its AppContext speaks): a small HTTP server
// on 127.0.0.1 that answers topics, programs, discovery entries, system config, video addresses
// and images from the files in stubs/server/data (read relative to the project root).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class BackendServer {

    private static final String ROOT = "/yogatime/";
    private static final File DATA = new File("stubs/server/data");

    private final HttpServer server;
    private final JSONObject topics;
    private final JSONObject programs;
    private final JSONObject discovery;
    private final JSONObject system;
    private final Set<String> videoUrls = new HashSet<>();

    private BackendServer(int port) throws IOException, JSONException {
        topics = load("topics.json");
        programs = load("programs.json");
        discovery = load("discovery.json");
        system = load("system.json");
        for (Iterator<String> ids = programs.keys(); ids.hasNext(); ) {
            JSONArray videos = programs.getJSONObject(ids.next()).getJSONArray("video_list");
            for (int i = 0; i < videos.length(); i++) {
                videoUrls.add(videos.getJSONObject(i).getString("url"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (the app's setting points at 8787). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad data in " + DATA, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private static JSONObject load(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        try {
            if (path.startsWith("images/")) {
                String name = path.substring("images/".length());
                File file = new File(DATA, "images/" + name);
                if (name.matches("[\\w-]+\\.png") && file.isFile()) {
                    send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(ex, 404, "text/plain", ("no image " + name).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JSONObject answer = answer(path, query(ex.getRequestURI().getRawQuery()));
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, Map<String, String> q) throws JSONException {
        String method = q.get("method");
        if ("topic".equals(path) && "get_topic_info".equals(method)) {
            return found("topic", topics, q.get("topic_id"), "topic_id");
        } else if ("program".equals(path) && "get_program_detail".equals(method)) {
            return found("program", programs, q.get("program_id"), "id");
        } else if ("discovery".equals(path) && "get_discovery".equals(method)) {
            return found("discovery entry", discovery, q.get("fresh_id"), "id");
        } else if ("system".equals(path) && "get_config".equals(method)) {
            String key = q.get("config_key");
            if (key == null || !system.has(key)) {
                return result(-1, "config key " + key + " not found");
            }
            return result(0, "ok").put("data", new JSONObject().put("config_key", key).put("content", system.getString(key)));
        } else if ("userLogin".equals(path) && "get_video".equals(method)) {
            return video(q.get("url"), q.getOrDefault("device_id", ""));
        }
        return result(-1, "unknown request " + path + " method " + method);
    }

    private static JSONObject found(String what, JSONObject table, String id, String idKey) throws JSONException {
        JSONObject data = id == null ? null : table.optJSONObject(id);
        if (data == null) {
            return result(-1, what + " " + id + " not found");
        }
        return result(0, "ok").put("data", new JSONObject(data.toString()).put(idKey, id));
    }

    /** Resolves a video of the data to its play address for this device: /videos/ becomes /play/, plus device_id and token. */
    private JSONObject video(String url, String deviceId) throws JSONException {
        if (url == null || !videoUrls.contains(url)) {
            return result(1, "video " + url + " not found");
        }
        String play = url.replace("/videos/", "/play/") + "?device_id=" + URLEncoder.encode(deviceId, StandardCharsets.UTF_8)
                + "&amp;token=" + token(url + "|" + deviceId);
        return result(0, "ok").put("url", play);
    }

    private static String token(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject result(int code, String msg) throws JSONException {
        return new JSONObject().put("return_code", code).put("return_msg", msg);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
