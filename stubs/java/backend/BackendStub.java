// Stand-in for the app's backend server: answers every RetrofitHelper.Api call from a JSON data file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replies {"code":101,"msg":"success","data":...}; an unknown id gets code 102. Lists are filtered
 * by the sent type, cityCode (a code ending in 0000 takes its whole province) and cid/child pairs,
 * and paged 10 a page when page is sent. A png file name in the data (a whole value or an img src)
 * becomes http://Host/img/name, served from the data file's folder.
 * Usage: BackendStub [dataFile [port]], defaults stubs/backend.json and 18089.
 */
public class BackendStub {

    public static void main(String[] args) throws IOException {
        start(args.length > 1 ? Integer.parseInt(args[1]) : 18089, args.length > 0 ? args[0] : "stubs/backend.json");
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        final File dir = new File(dataFile).getAbsoluteFile().getParentFile();
        final JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(new File(dataFile).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                byte[] body;
                if (path.startsWith("/img/")) {
                    File img = new File(dir, new File(path.substring(5)).getName());
                    if (!img.isFile()) {
                        ex.sendResponseHeaders(404, -1);
                        ex.close();
                        return;
                    }
                    body = Files.readAllBytes(img.toPath());
                    ex.getResponseHeaders().set("Content-Type", "image/png");
                } else {
                    String img = "http://" + ex.getRequestHeaders().getFirst("Host") + "/img/";
                    body = answer(db, path.substring(1), query(ex.getRequestURI().getRawQuery())).toString()
                            .replaceAll("\"([\\w-]+\\.png\\\\?\")", "\"" + img + "$1").getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        server.start();
        return server;
    }

    static JsonObject answer(JsonObject db, String call, Map<String, String> q) {
        switch (call) {
            case "getAd":
                return ok(db.get("ads"));
            case "getBottomData":
                return ok(wrap("city", db.get("cities")));
            case "getRightData":
                return ok(db.get("tags"));
            case "getArticleList":
                return ok(wrap("list", list(db.getAsJsonArray("articles"), q)));
            case "getQualityList":
                return ok(wrap("list", list(db.getAsJsonArray("companies"), q)));
            case "getQualityTransferList":
                return ok(wrap("list", list(db.getAsJsonArray("transfers"), q)));
            case "getCompQualityList":
                return ok(list(db.getAsJsonArray("qualityTypes"), q));
            case "getArticleDetail":
                return find(db.getAsJsonArray("articles"), q.get("id"));
            case "getQualityDetail":
                return find(db.getAsJsonArray("companies"), q.get("cid"));
            case "getQualityTransferDetail":
                return find(db.getAsJsonArray("transfers"), q.get("cid"));
            case "getCompQualityDetail":
                return find(db.getAsJsonArray("qualityTypes"), q.get("id"));
            default:
                return reply(102, "unknown call: " + call, null);
        }
    }

    /** The rows matching the sent filters; one page of 10 if page is sent. */
    static JsonArray list(JsonArray rows, Map<String, String> q) {
        String type = q.get("type");
        String city = q.get("cityCode");
        JsonArray hits = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            String rowCity = r.has("cityCode") ? r.get("cityCode").getAsString() : "";
            if (type != null && !(r.has("type") && type.equals(r.get("type").getAsString()))
                    || city != null && !city.equals(rowCity)
                    && !(city.endsWith("0000") && rowCity.startsWith(city.substring(0, 2)))
                    || !tagged(r, q.get("cid"), q.get("child"))) {
                continue;
            }
            hits.add(r);
        }
        if (q.get("page") == null) {
            return hits;
        }
        JsonArray page = new JsonArray();
        int from = (Integer.parseInt(q.get("page")) - 1) * 10;
        for (int i = Math.max(from, 0); i < hits.size() && i < from + 10; i++) {
            page.add(hits.get(i));
        }
        return page;
    }

    /** True without cid, else when the row's tags hold any sent pair as "cid:child". */
    static boolean tagged(JsonObject r, String cid, String child) {
        if (cid == null || cid.isEmpty()) {
            return true;
        }
        String[] cids = cid.split(",");
        String[] childs = String.valueOf(child).split(",");
        for (int i = 0; i < cids.length && i < childs.length; i++) {
            if (r.has("tags") && r.getAsJsonArray("tags").contains(new JsonPrimitive(cids[i] + ":" + childs[i]))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject find(JsonArray rows, String id) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return ok(e);
            }
        }
        return reply(102, "no such id: " + id, null);
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return reply(101, "success", data);
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }
}
