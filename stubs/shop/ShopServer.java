/*
 * Stand-in for the shop's server, which can't be had here: a small working replacement written
 * from the app's own requests. It serves the model names and parts from data.txt beside it and
 * records the orders and messages the app sends, printing each one.
 * Start it alone with: java stubs/shop/ShopServer.java [port] (8080 by default).
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    /** Lines of data.txt: "M id type,tech,vendor name" and "P modelId partId price code description". */
    private final List<String[]> models = new ArrayList<>();
    private final List<String[]> parts = new ArrayList<>();
    /** What the app sent, in the order it came: one text each. */
    public final List<String> orders = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();
    private HttpServer server;

    public ShopServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (f[0].equals("M")) models.add(f);
            if (f[0].equals("P")) parts.add(f);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new ShopServer(Path.of("stubs/shop/data.txt")).start(port);
        System.out.println("Shop stand-in on http://localhost:" + port + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/android_cartridges.php", e -> reply(e, models(query(e).get("t"))));
        server.createContext("/cartridges.php", e -> reply(e, parts(query(e).get("i"))));
        server.createContext("/modalSend.php", e -> reply(e, send(query(e))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** "id<TAB>name" a line for the models of "type,tech,vendor", or "empty". */
    private String models(String typeTechVendor) {
        StringBuilder out = new StringBuilder();
        for (String[] m : models) {
            if (m[2].equals(typeTechVendor)) out.append(m[1]).append('\t').append(m[3]).append('\n');
        }
        return out.length() == 0 ? "empty" : out.toString();
    }

    /** "id<TAB>price<TAB>code<TAB>description" a line for the parts of one model. */
    private String parts(String modelId) {
        StringBuilder out = new StringBuilder();
        for (String[] p : parts) {
            if (p[1].equals(modelId)) out.append(String.join("\t", p[2], p[3], p[4], p[5])).append('\n');
        }
        return out.toString();
    }

    /** t=10 is an order, t=11 a message; both carry the contacts. */
    private synchronized String send(Map<String, String> q) {
        String contacts = q.get("modalname") + ", " + q.get("modaltel") + ", " + q.get("modalemail");
        if ("10".equals(q.get("t"))) {
            // ILB2Bitems is itself a query: &il1=..&qty1=..&price1=..&count=N
            Map<String, String> items = parse(q.get("ILB2Bitems"));
            int count = Integer.parseInt(items.get("count"));
            long sum = 0;
            StringBuilder lines = new StringBuilder();
            for (int i = 1; i <= count; i++) {
                int qty = Integer.parseInt(items.get("qty" + i));
                int price = Integer.parseInt(items.get("price" + i));
                sum += (long) qty * price;
                lines.append(" ").append(items.get("il" + i)).append(" x").append(qty).append(" по ").append(price);
            }
            int number = orders.size() + 1;
            orders.add("Заказ " + number + ":" + lines + ", сумма " + sum + "; " + contacts);
            System.out.println(orders.get(orders.size() - 1));
            return "Номер вашего заказа: " + number + "\nСумма заказа: " + sum + " руб";
        }
        messages.add(q.get("il_list") + ": " + q.get("modalmessage") + "; " + contacts);
        System.out.println("Сообщение " + messages.get(messages.size() - 1));
        return "Сообщение получено";
    }

    private static Map<String, String> query(HttpExchange e) {
        return parse(e.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange e, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        e.sendResponseHeaders(200, body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }
}
