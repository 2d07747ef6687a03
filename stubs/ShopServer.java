/*
 * Stand-in for the shop's web API, a server that can't be had here; JDK only. From the project's
 * root: java stubs/ShopServer.java [port] [data file]   (8080 and stubs/shop-data.txt unless given)
 * It answers GET requests from the data file and the request, ignoring api_key; users registered
 * while it runs are kept in memory.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {

    /** The field names of each kind of line in the data file: kind|field|field... */
    static final Map<String, String> FIELDS = Map.of(
            "settings", "setting_app_name setting_email setting_version_code setting_android_maintenance setting_text_maintenance",
            "role", "user_role_id user_role_title",
            "user", "user_id user_username user_password user_firstname user_lastname user_email user_credit user_coin"
                    + " user_referral user_email_verified user_mobile_verified user_role_id user_role_title",
            "category", "category_id category_title",
            "content", "content_id content_title category_title",
            "bookmark", "user_username content_id");

    private final Map<String, List<Map<String, String>>> data = new HashMap<>();

    public static HttpServer start(int port, String dataFile) throws IOException {
        ShopServer shop = new ShopServer();
        FIELDS.keySet().forEach(kind -> shop.data.put(kind, new ArrayList<>()));
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            String[] values = line.split("\\|", -1);
            if (FIELDS.containsKey(values[0])) {
                Map<String, String> row = new LinkedHashMap<>();
                String[] names = FIELDS.get(values[0]).split(" ");
                for (int i = 0; i < names.length; i++) {
                    row.put(names[i], values[i + 1]);
                }
                shop.data.get(values[0]).add(row);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", shop::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/shop-data.txt");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = (pair + "=").split("=");
            q.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv.length > 1 ? kv[1] : "", UTF_8));
        }
        String path = exchange.getRequestURI().getPath(), user = q.get("user_username");
        List<Map<String, String>> rows = new ArrayList<>();
        switch (path) {
            case "/contact":
                Map<String, String> shop = data.get("settings").get(0);
                send(exchange, "text/html", "<h1>" + shop.get("setting_app_name") + "</h1><p>" + shop.get("setting_email"));
                return;
            case "/settings":
                rows = data.get("settings");
                break;
            case "/register":
                if (!users(user, null).isEmpty()) {
                    break;
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (String name : FIELDS.get("user").split(" ")) {
                    boolean given = "user_username user_password user_firstname user_lastname user_email".contains(name);
                    row.put(name, given ? q.getOrDefault(name, "") : "0");
                }
                row.put("user_id", "" + (data.get("user").size() + 1));
                row.putAll(data.get("role").get(0)); // new users get the first role of the data
                data.get("user").add(row);
                // then answered as a login
            case "/login":
                rows = users(user, q.getOrDefault("user_password", ""));
                break;
            case "/profile":
                rows = users(user, null);
                break;
            case "/categories":
                rows = data.get("category");
                break;
            case "/contents":
                String search = q.getOrDefault("search", "").toLowerCase();
                for (Map<String, String> content : data.get("content")) {
                    if (content.get("content_title").toLowerCase().contains(search) && (user == null
                            || data.get("bookmark").contains(Map.of("user_username", user, "content_id", content.get("content_id"))))) {
                        rows.add(content);
                    }
                }
                break;
        }
        StringJoiner array = new StringJoiner(",", "[", "]");
        for (Map<String, String> object : rows) {
            StringJoiner fields = new StringJoiner(",", "{", "}");
            object.forEach((name, value) -> fields.add(quote(name) + ":" + quote(value)));
            array.add(fields.toString());
        }
        send(exchange, "application/json", array.toString());
    }

    /** The user with that mobile, and that password when one is given, with the settings. */
    private List<Map<String, String>> users(String mobile, String password) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> user : data.get("user")) {
            if (user.get("user_username").equals(mobile) && (password == null || user.get("user_password").equals(password))) {
                Map<String, String> row = new LinkedHashMap<>(user);
                row.remove("user_password");
                row.put("user_mobile", mobile);
                row.putAll(data.get("settings").get(0));
                rows.add(row);
            }
        }
        return rows;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = text.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
