/*
 * Stand-in for the product's API server, which cannot be had here: a small working replacement on
 * 127.0.0.1 (an ephemeral port) that answers the app's requests from api-data.json and the request.
 * POSTs to /index.php carry the form fields c (controller), a (action) and val (JSON text); each
 * "c.a" pair has an Action. GETs are served by path. Answers use the envelope
 * {"code", "message", "action_time", "data"}: code "200" on success, "400" with a message for an
 * unknown action or bad input.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    /** Computes the data of a success answer; throws ApiError for a failure answer. */
    public interface Action {
        Object answer(ApiServer server, JSONObject val);
    }

    public static class ApiError extends RuntimeException {
        public ApiError(String message) {
            super(message);
        }
    }

    /** Actions by "controller.action", and GET handlers by path (their val is the query). */
    static final Map<String, Action> ACTIONS = new HashMap<>();
    static final Map<String, Action> PAGES = new HashMap<>();

    static {
        ACTIONS.put("Common.getCityData", (server, val) -> server.data.getJSONObject("cities"));
        GoodsActions.register();
        LoginActions.register();
        CategoryActions.register();
        HomeActions.register();
        ScanActions.register();
        CartActions.register();
        ClientManagerActions.register();
    }

    /** This server's own copy of the data file, which actions may change. */
    public final JSONObject data;
    private HttpServer http;

    public ApiServer() {
        try (InputStream in = ApiServer.class.getResourceAsStream("api-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public ApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    /** Scheme, host and port: the value of the app's "dhb.host" setting. */
    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            Map<String, String> form = parseForm("POST".equals(exchange.getRequestMethod())
                    ? readAll(exchange.getRequestBody()) : exchange.getRequestURI().getRawQuery());
            Action action;
            JSONObject val;
            if ("POST".equals(exchange.getRequestMethod())) {
                action = ACTIONS.get(form.get("c") + "." + form.get("a"));
                val = form.get("val") == null ? new JSONObject() : JSON.parseObject(form.get("val"));
            } else {
                action = PAGES.get(exchange.getRequestURI().getPath());
                val = new JSONObject(new HashMap<String, Object>(form));
            }
            if (action == null) {
                throw new ApiError("unknown action");
            }
            Object result = action.answer(this, val);
            reply.put("code", "200");
            reply.put("message", "ok");
            reply.put("data", result);
        } catch (RuntimeException e) {
            reply.put("code", "400");
            reply.put("message", e instanceof ApiError ? e.getMessage() : "bad request: " + e);
        }
        reply.put("action_time", String.valueOf(System.currentTimeMillis() / 1000));
        byte[] body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
