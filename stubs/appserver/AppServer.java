/*
 * Stand-in for the app's server, which is not part of this code. It serves getViewPeople on
 * 127.0.0.1 from its own data file (a JSON object: user id -> the users who viewed that user),
 * one page of PAGE_SIZE viewers at a time; past the last page "data" is empty.
 * By hand: mvn -q compile exec:java -Dexec.mainClass=appserver.AppServer, with -Dappserver.port
 * (default 8080) and -Dappserver.data (default DATA_FILE) to change where and what it serves.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {

    public static final int PAGE_SIZE = 5;
    public static final String DATA_FILE = "stubs/appserver/viewers.json";

    private final Map<String, List<Map<String, String>>> viewers;
    private final HttpServer http;

    /** Reads the data file and starts serving on 127.0.0.1; port 0 takes a free port. */
    public AppServer(int port, File dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            viewers = new Gson().fromJson(in, new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/getViewPeople", this::getViewPeople);
        http.start();
    }

    /** The address the app's server setting takes, ending in "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void getViewPeople(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        int code = 200;
        try {
            List<Map<String, String>> all = viewers.getOrDefault(query.get("user_id"), Collections.emptyList());
            int from = Math.max(0, Math.min(all.size(), (Integer.parseInt(query.get("page")) - 1) * PAGE_SIZE));
            answer.put("status", "success");
            answer.put("data", all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        } catch (NumberFormatException e) {
            code = 400;
            answer.put("status", "bad page");
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(Integer.getInteger("appserver.port", 8080),
                new File(System.getProperty("appserver.data", DATA_FILE)));
        System.out.println("getViewPeople served at " + server.getUrl());
    }
}
