/*
 * Stand-in for the shop's web API, which can't be had here (JDK only). From the project's root:
 * java stubs/ShopServer.java [port] [data file]   (8080 and stubs/shop-data.txt unless given)
 * Answers GET requests from the data and the request; keeps users registered in memory.
 */
package stubs;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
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
        Files.readAllLines(Paths.get(dataFile)).forEach(shop::add);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", shop::handle);
        server.start();
        return server;
    }

    /** Adds a line of the data file's form; other lines are comments. */
    private void add(String line) {
        String[] values = line.split("\\|", -1);
        if (FIELDS.containsKey(values[0])) {
            Map<String, String> row = new LinkedHashMap<>();
            String[] names = FIELDS.get(values[0]).split(" ");
            for (int i = 0; i < names.length; i++) {
                row.put(names[i], values[i + 1]);
            }
            data.get(values[0]).add(row);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/shop-data.txt");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = (pair + "=").split("=", -1);
            params.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
        }
        String path = exchange.getRequestURI().getPath(), user = params.get("user_username");
        Map<String, String> settings = data.get("settings").get(0);
        List<Map<String, String>> users = data.get("user"), rows = new ArrayList<>();
        boolean known = users.stream().anyMatch(row -> row.get("user_username").equals(user));
        if (path.equals("/register") && !known) { // no credit, no coins, the first role
            add(String.join("|", "user", "" + (users.size() + 1), user, params.get("user_password"), params.get("user_firstname"),
                    params.get("user_lastname"), params.get("user_email"), "0", "0", "", "0", "0", String.join("|", data.get("role").get(0).values())));
        }
        switch (path) {
            case "/settings":
                rows.add(settings);
                break;
            case "/categories":
                rows = data.get("category");
                break;
            case "/contents":
                for (Map<String, String> content : data.get("content")) {
                    if (content.get("content_title").toLowerCase().contains(params.getOrDefault("search", "").toLowerCase()) && (user == null
                            || data.get("bookmark").contains(Map.of("user_username", user, "content_id", content.get("content_id"))))) {
                        rows.add(content);
                    }
                }
                break;
            case "/register":
                if (known) {
                    break;
                }
            case "/login":
            case "/profile":
                for (Map<String, String> row : users) {
                    if (row.get("user_username").equals(user)
                            && (path.equals("/profile") || row.get("user_password").equals(params.get("user_password")))) {
                        Map<String, String> profile = new LinkedHashMap<>(row);
                        profile.remove("user_password");
                        profile.put("user_mobile", user);
                        profile.putAll(settings);
                        rows.add(profile);
                    }
                }
        }
        StringJoiner body = new StringJoiner(",", "[", "]");
        for (Map<String, String> row : rows) {
            StringJoiner object = new StringJoiner(",", "{", "}");
            row.forEach((name, value) -> object.add("\"" + name + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""));
            body.add(object.toString());
        }
        boolean page = path.equals("/contact");
        byte[] bytes = (page ? "<h1>" + settings.get("setting_app_name") + "</h1><p>" + settings.get("setting_email") : body.toString()).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
