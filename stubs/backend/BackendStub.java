package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welraro.configuration.GameConfiguration;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the publisher's back end and for the public "what is my IP" page, on a free
 * loopback port. Sign-in and billing are plain stand-ins: sign-in accepts any non-empty login
 * data, billing answers every order unpaid. Tracking and reporting record what they receive. Any
 * other path, such as the IP page reached through the JVM's http.proxyHost/http.proxyPort, states
 * the requesting address.
 */
public class BackendStub {
    private final HttpServer server;
    /** Parameters received on each path, in order. */
    public final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();

    public BackendStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL that GameConfiguration's URLs are built on, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Points the configuration's back-end URLs at this stand-in, after setServer. */
    public void serve(GameConfiguration configuration) {
        String base = configuration.getBaseUrl();
        configuration.FORMAL_URL = configuration.FORMAL_URL.replace(base, baseUrl());
        configuration.PAY_URL = configuration.PAY_URL.replace(base, baseUrl());
        configuration.TRACK_URL = configuration.TRACK_URL.replace(base, baseUrl());
        configuration.GlobalEventReporting_URL = configuration.GlobalEventReporting_URL.replace(base, baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = parse(query);
        synchronized (received) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
        }
        String answer;
        switch (path) {
            case "/interface/user/getToken":
                answer = signIn(params.getOrDefault("data", ""));
                break;
            case "/interface/pay/global/charge":
                answer = new JSONObject().put("oid", params.get("oid")).put("status", "unpaid").toString();
                break;
            case "/interface/track/trackRealization":
            case "/interface/pay/global/reporting":
                answer = "{\"code\":0}";
                break;
            default:
                answer = "<html><body>Your IP: " + exchange.getRemoteAddress().getAddress().getHostAddress() + "</body></html>";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String signIn(String data) throws JSONException {
        JSONObject json = new JSONObject();
        if (data.isEmpty()) {
            return json.put("suc", false).put("msg", "empty login data").toString();
        }
        String id = Integer.toHexString(data.hashCode());
        return json.put("suc", true).put("userId", id).put("userName", "user_" + id).put("token", "token_" + id).toString();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
