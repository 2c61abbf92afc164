// Stands in for the app's servers: one local HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1.
// Routes and answers come from data files in stubs/server/data (routes.json names, per "METHOD /path",
// a data file to serve, a "raw" file served byte for byte (a zip, a picture, an APK), a status, or a store to keep posted bodies in); start() points the app's host
// setting (BBHelper.setServerUrl) at it, so every *.example host the code names reaches this server.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.jalnoren.base.BBHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalServer {

    private static HttpServer server;
    private static String baseUrl;
    private static File dataDir;
    private static final Map<String, List<String>> stores = new HashMap<>();
    private static final Map<String, Map<String, String>> lastHeaders = new HashMap<>();

    /** Starts the server on a free port with the data in stubs/server/data (or -Djalnoren.server.data). */
    public static synchronized String start() {
        return start(new File(System.getProperty("jalnoren.server.data", "stubs/server/data")));
    }

    /** Starts (or restarts with other data) the server and points the app's hosts at it; returns the base URL. */
    public static synchronized String start(File data) {
        dataDir = data;
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", LocalServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        BBHelper.setServerUrl(baseUrl);
        System.setProperty("jalnoren.server", baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        BBHelper.setServerUrl(null);
        System.clearProperty("jalnoren.server");
    }

    /** Bodies posted to a store route (e.g. "feedback", "stats"), in order. */
    public static List<String> posted(String store) {
        synchronized (stores) {
            List<String> list = stores.get(store);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** Request headers (first value of each; names case-insensitive) of the last request to "METHOD /path", or null. */
    public static Map<String, String> lastHeaders(String route) {
        synchronized (lastHeaders) {
            return lastHeaders.get(route);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
        synchronized (lastHeaders) {
            lastHeaders.put(method + " " + path, headers);
        }
        try {
            // video: media files (data/media) are served as they are
            if (path.startsWith("/media/")) {
                sendRaw(exchange, 200, Files.readAllBytes(new File(dataDir, path.substring(1)).toPath()));
                return;
            }
            JsonObject routes = JsonParser.parseString(readData("routes.json")).getAsJsonObject();
            JsonElement route = routes.get(method + " " + path);
            if (route == null) {
                send(exchange, 404, "{\"status\":\"0\",\"info\":\"no route\"}");
                return;
            }
            JsonObject r = route.getAsJsonObject();
            int status = r.has("status") ? r.get("status").getAsInt() : 200;
            if (r.has("store")) {
                synchronized (stores) {
                    stores.computeIfAbsent(r.get("store").getAsString(), k -> new ArrayList<>()).add(body);
                }
            }
            if (r.has("raw")) {
                sendRaw(exchange, status, Files.readAllBytes(new File(dataDir, r.get("raw").getAsString()).toPath()));
                return;
            }
            String answer = r.has("file") ? readData(fileName(r.get("file").getAsString(), exchange)) : "";
            answer = answer.replace("{server}", baseUrl);
            if ("config".equals(optString(r, "handler"))) {
                answer = pickKeys(answer, query(exchange.getRequestURI().getRawQuery()).get("keys"));
            }
            boolean html = r.has("file") && r.get("file").getAsString().endsWith(".html");
            send(exchange, status, answer, html ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        } catch (Exception e) {
            send(exchange, 500, "{\"status\":\"0\",\"info\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    /** A data file name with each {Param} taken from the request's query (e.g. video_list_{AlbumID}.json). */
    private static String fileName(String pattern, HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        for (Map.Entry<String, String> e : q.entrySet()) {
            pattern = pattern.replace("{" + e.getKey() + "}", e.getValue().replaceAll("[^A-Za-z0-9_-]", ""));
        }
        return pattern;
    }

    /** Config answer: only the requested keys of the data file's { key: [beans] } map. */
    private static String pickKeys(String all, String keys) {
        JsonObject source = JsonParser.parseString(all).getAsJsonObject();
        JsonObject out = new JsonObject();
        if (keys != null) {
            for (String key : keys.split(",")) {
                if (source.has(key.trim())) {
                    out.add(key.trim(), source.get(key.trim()));
                }
            }
        }
        return out.toString();
    }

    private static String optString(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, text, "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, String text, String contentType) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.out.println("SERVER " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status + " " + text);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
        exchange.close();
    }

    /** A data file served as it is (a patch zip, a picture, an APK, a video). */
    private static void sendRaw(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        System.out.println("SERVER " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status + " (" + bytes.length + " bytes)");
        String path = exchange.getRequestURI().getPath();
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
        exchange.close();
    }
}
