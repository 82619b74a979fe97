// Stand-in for the apps web service (its PHP endpoints can't be had here), JDK only. Run from the
// repository root: java stubs/server/appsserver/AppsServer.java PORT. It listens on
// 127.0.0.1:PORT and serves
//   POST /api/apps_list.php  (language, type, page): one page of the catalog entries of that type
//   POST /api/app_update.php (appId): one more view for that entry, kept while the server runs
//   GET  /api/avatar.png, /api/default_photo.png: placeholder images
// Its data is stubs/server/catalog.tsv: id, type, package, name, info, count, last update.
package appsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsServer {

    static final int PAGE_SIZE = 10;
    static final Path DIR = Paths.get("stubs", "server");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Apps server on http://127.0.0.1:" + args[0] + "/api/");
    }

    public static HttpServer start(int port) throws IOException {
        final List<String[]> catalog = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("catalog.tsv"), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                catalog.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            if (name.endsWith(".png")) {
                Path file = DIR.resolve(name.equals("default_photo.png") ? name : "avatar.png");
                reply(exchange, 200, "image/png", Files.readAllBytes(file));
                return;
            }
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String json;
            synchronized (catalog) {
                if (name.equals("apps_list.php")) {
                    json = list(catalog, form, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/avatar.png");
                } else if (name.equals("app_update.php")) {
                    json = update(catalog, form.get("appId"));
                } else {
                    reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    static String list(List<String[]> catalog, Map<String, String> form, String avatar) {
        String type = form.get("type");
        if (!"app".equals(type) && !"game".equals(type)) {
            return failed("Unknown type: " + type);
        }
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        StringBuilder apps = new StringBuilder();
        int index = 0;
        for (String[] entry : catalog) {
            if (entry[1].equals(type) && index++ / PAGE_SIZE == page - 1) {
                apps.append(apps.length() == 0 ? "" : ",").append('{')
                        .append(field("appId", entry[0])).append(',')
                        .append(field("appPackage", entry[2])).append(',')
                        .append(field("appAvatar", avatar)).append(',')
                        .append(field("appName", entry[3])).append(',')
                        .append(field("appInfo", entry[4])).append(',')
                        .append(field("appCountView", entry[5])).append(',')
                        .append(field("appTimeLast", entry[6])).append('}');
            }
        }
        return "{\"status\":\"SUCCESS\",\"apps\":[" + apps + "]}";
    }

    static String update(List<String[]> catalog, String appId) {
        for (String[] entry : catalog) {
            if (entry[0].equals(appId)) {
                entry[5] = Long.toString(Long.parseLong(entry[5]) + 1);
                return "{\"status\":\"SUCCESS\"}";
            }
        }
        return failed("Unknown app: " + appId);
    }

    static String failed(String message) {
        return "{\"status\":\"FAILED\"," + field("message", message) + "}";
    }

    static String field(String key, String value) {
        return "\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
