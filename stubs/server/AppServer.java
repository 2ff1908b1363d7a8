package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's server, which can't be had here: not the maker's code, written from the app's callers.
 * Listens on 127.0.0.1 at the port of the base URL it is given (the pipi.baseUrl setting). A request of the app's
 * signed API (ApiRequests and the classes on it) is a POST to base URL + endpoint + timestamp; its body is Base64 of
 * AES-128-CBC of a JSON object and its "sign" header is MD5(timestamp + URL + body + salt). The reply is the envelope
 * that RequestLoader reads, encoded the same way: status 0 under the key RequestLoader reads (its hidden key, which
 * reads as ""), the payload under "data". Each answer is computed from the request's values over catalogue.json;
 * the media files it names are served from media/. Any other request is answered 404.
 */
public final class AppServer implements Closeable {
    private final HttpServer http;
    private final String baseUrl;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private final String salt;
    private final JsonObject catalogue;
    private int widgetTurn;

    private AppServer(String baseUrl, String aesKey, String aesIv, String salt) throws IOException {
        this.baseUrl = baseUrl;
        this.key = new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES");
        this.iv = new IvParameterSpec(aesIv.getBytes(StandardCharsets.UTF_8));
        this.salt = salt;
        try (InputStream in = AppServer.class.getResourceAsStream("/catalogue.json")) {
            catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        http.createContext("/", this::handle);
        // a request apiece, so that a slow one holds up no other
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "app-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** Starts the server at the base URL's port, with the wire settings' AES key and IV and signing salt. */
    public static AppServer start(String baseUrl, String aesKey, String aesIv, String salt) throws IOException {
        return new AppServer(baseUrl, aesKey, aesIv, salt);
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                try (InputStream in = AppServer.class.getResourceAsStream(path)) {
                    send(exchange, in == null ? 404 : 200, in == null ? new byte[0] : in.readAllBytes());
                }
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
            String url = baseUrl + exchange.getRequestURI().toString().substring(1);
            String endpoint = path.substring(1).replaceAll("\\d+$", "");
            if (!"POST".equals(exchange.getRequestMethod()) || endpoint.isEmpty()) {
                send(exchange, 404, new byte[0]);
                return;
            }
            if (timestamp == null || !md5(timestamp + url + body + salt).equals(exchange.getRequestHeaders().getFirst("sign"))) {
                send(exchange, 403, new byte[0]);
                return;
            }
            JsonObject request = JsonParser.parseString(crypt(Cipher.DECRYPT_MODE, body)).getAsJsonObject();
            JsonObject reply = answer(endpoint, request);
            if (reply == null) {
                send(exchange, 404, new byte[0]);
            } else {
                reply.addProperty("", 0);
                send(exchange, 200, crypt(Cipher.ENCRYPT_MODE, reply.toString()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply to one endpoint, or null where the server has no such endpoint or no such material. */
    private synchronized JsonObject answer(String endpoint, JsonObject request) {
        switch (endpoint) {
            case "abCode/":
                JsonObject abCode = new JsonObject();
                abCode.add("abCode", catalogue.get("abCode"));
                return abCode;
            case "adSwitch/":
            case "appConfig/":
            case "tabConfig/":
            case "feedbackConfig/":
            case "userMaterial/":
                return data(catalogue.get(endpoint.substring(0, endpoint.length() - 1)));
            case "scene/": {
                JsonArray categories = select("categories", item -> same(item, "modelCode", request, "typeId"));
                List<JsonElement> sorted = new ArrayList<>();
                categories.forEach(sorted::add);
                sorted.sort(Comparator.comparingInt(item -> item.getAsJsonObject().get("sort").getAsInt()));
                JsonArray list = new JsonArray();
                sorted.forEach(list::add);
                return data(list);
            }
            case "category/materials/":
                return data(page(select("materials", item -> same(item, "categoryCode", request, "categoryCode")
                        && (!request.has("gender") || same(item, "gender", request, "gender"))), request));
            case "keyword/materials/":
                return data(page(select("materials", item -> item.has("subjects")
                        && item.getAsJsonArray("subjects").contains(request.get("keyword"))), request));
            case "banner/":
                return data(select("banners", item -> same(item, "modelCode", request, "modelCode")));
            case "material/": {
                JsonArray found = select("materials", item -> same(item, "materialId", request, "materialId"));
                return found.size() == 0 ? null : data(found.get(0));
            }
            case "widgetMaterial/": {
                // each request gives the next category, with its materials
                JsonArray categories = catalogue.getAsJsonArray("categories");
                JsonObject category = categories.get(widgetTurn++ % categories.size()).getAsJsonObject();
                JsonObject widget = new JsonObject();
                widget.add("categoryCode", category.get("categoryCode"));
                widget.add("categoryName", category.get("categoryName"));
                widget.add("materialList", select("materials", item -> same(item, "categoryCode", category, "categoryCode")));
                return data(widget);
            }
            default:
                return null;
        }
    }

    private static boolean same(JsonObject item, String field, JsonObject request, String param) {
        return item.has(field) && request.has(param) && item.get(field).getAsString().equals(request.get(param).getAsString());
    }

    /** The catalogue's items of one kind that match, with their media paths made URLs of this server. */
    private JsonArray select(String kind, Predicate<JsonObject> match) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : catalogue.getAsJsonArray(kind)) {
            if (match.test(item.getAsJsonObject())) selected.add(withUrls(item));
        }
        return selected;
    }

    private JsonElement withUrls(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsString().startsWith("media/")) {
            return new JsonPrimitive(baseUrl + element.getAsString());
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(item -> copy.add(withUrls(item)));
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(entry -> copy.add(entry.getKey(), withUrls(entry.getValue())));
            return copy;
        }
        return element;
    }

    /** One page (from 1) of the list, at the request's page size. */
    private static JsonArray page(JsonArray all, JsonObject request) {
        int size = request.get("pageSize").getAsInt();
        int from = (request.get("page").getAsInt() - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
        return page;
    }

    private static JsonObject data(JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.add("data", payload);
        return reply;
    }

    private String crypt(int mode, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, iv);
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String md5(String text) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
