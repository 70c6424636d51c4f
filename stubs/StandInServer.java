/*
 * Stand-in for the app's server, which can't be had here. It runs the test server and the
 * production server as two instances on this machine, each with its own state loaded from
 * standin-data.txt: it checks the admin's login, lists the schools, assigns blue and green points,
 * lists the used or the unused gift cards and serves one placeholder picture for every school image.
 * Replies are JSON: responseStatus 200 with "posts", or 204 when a request is refused.
 *
 * Run from the project root: java stubs/StandInServer.java [productionPort testPort]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    private final List<String[]> admins = new ArrayList<>();
    private final List<String[]> schools = new ArrayList<>();
    private final List<String[]> cards = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int[] ports = args.length == 2
                ? new int[]{Integer.parseInt(args[0]), Integer.parseInt(args[1])} : new int[]{8091, 8092};
        List<String> data = Files.readAllLines(Path.of("stubs", "standin-data.txt"));
        byte[] image = Files.readAllBytes(Path.of("stubs", "school.png"));
        for (int port : ports) {
            new StandInServer(data).serve(port, image);
        }
        System.out.println("stand-in server on ports " + ports[0] + " (production) and " + ports[1] + " (test)");
    }

    StandInServer(List<String> data) {
        for (String line : data) {
            String[] fields = line.split("\t");
            List<String[]> table = fields[0].equals("admin") ? admins
                    : fields[0].equals("school") ? schools : fields[0].equals("card") ? cards : null;
            if (table != null) {
                table.add(fields);
            }
        }
    }

    void serve(int port, byte[] image) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", exchange -> reply(exchange, login(form(exchange))));
        server.createContext("/school_list", exchange -> reply(exchange, schoolList()));
        server.createContext("/assign_points", exchange -> reply(exchange, assignPoints(form(exchange))));
        server.createContext("/gift_cards", exchange -> reply(exchange, giftCards(form(exchange))));
        server.createContext("/images/", exchange -> send(exchange, "image/png", image));
        server.start();
    }

    private synchronized String login(Map<String, String> form) {
        for (String[] admin : admins) {
            if (admin[1].equals(form.get("User_Name")) && admin[2].equals(form.get("User_Pass"))) {
                return ok("[]");
            }
        }
        return refused("Invalid user name or password");
    }

    private synchronized String schoolList() {
        StringBuilder posts = new StringBuilder();
        for (String[] s : schools) {
            posts.append(posts.length() == 0 ? "" : ",").append(object("school_id", s[1], "school_name", s[2],
                    "address", s[3], "img_path", s[4], "assigned_blue", s[5], "balance_blue", s[6],
                    "assigned_green", s[7], "balance_green", s[8]));
        }
        return ok("[" + posts + "]");
    }

    /** Adds the points to the assigned and the balance count of that colour. */
    private synchronized String assignPoints(Map<String, String> form) {
        int points;
        try {
            points = Integer.parseInt(form.getOrDefault("points", ""));
        } catch (NumberFormatException e) {
            return refused("Points must be a number");
        }
        String color = form.getOrDefault("point_type", "");
        if (points <= 0 || !(color.equals("BLUE") || color.equals("GREEN"))) {
            return refused("Invalid points");
        }
        int column = color.equals("BLUE") ? 5 : 7;
        for (String[] s : schools) {
            if (s[1].equals(form.get("school_id"))) {
                s[column] = String.valueOf(Integer.parseInt(s[column]) + points);
                s[column + 1] = String.valueOf(Integer.parseInt(s[column + 1]) + points);
                return ok("[]");
            }
        }
        return refused("No such school");
    }

    private synchronized String giftCards(Map<String, String> form) {
        StringBuilder posts = new StringBuilder();
        for (String[] c : cards) {
            if (c[5].equals(form.get("status"))) {
                posts.append(posts.length() == 0 ? "" : ",").append(object("card_no", c[1], "amount", c[2],
                        "issue_date", c[3], "validity_date", c[4]));
            }
        }
        return ok("[" + posts + "]");
    }

    private static String ok(String posts) {
        return "{\"responseStatus\":200,\"responseMessage\":\"OK\",\"posts\":" + posts + "}";
    }

    private static String refused(String message) {
        return "{\"responseStatus\":204,\"responseMessage\":\"" + message + "\"}";
    }

    private static String object(String... namesAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append('"').append(namesAndValues[i]).append("\":\"")
                    .append(namesAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
