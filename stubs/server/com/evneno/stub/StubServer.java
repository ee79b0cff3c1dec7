// Server stand-in: a small in-memory HTTP server that answers the app's requests on this machine's loopback.
package com.evneno.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {
    /** The port of the app's server address setting (InterfaceDefinition.BASE_URL_TT). */
    public static final int PORT = URI.create(System.getProperty("shxt.server", "http://127.0.0.1:18686")).getPort();
    static final Gson GSON = new Gson();

    /** A request handler: returns a reply envelope (Map), a Raw reply, or null for "not found". */
    interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A request handler for the signed-in user whose token the request carries. */
    interface UserRoute {
        Object handle(Call call, Account user) throws Exception;
    }

    /** A reply that is not JSON: a page, an image or a file. */
    static final class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer server;

    private StubServer() {
    }

    /** The full address of a path on this server. */
    static String url(String path) {
        return "http://127.0.0.1:" + PORT + path;
    }

    static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** A route that refuses a request without a signed-in user's token. */
    static void signedIn(String path, UserRoute route) {
        route(path, call -> {
            Account user = call.user();
            return user == null ? Reply.fail("请先登录") : route.handle(call, user);
        });
    }

    /** A route serving an HTML page. */
    static void page(String path, String html) {
        byte[] data = html.getBytes(StandardCharsets.UTF_8);
        route(path, call -> new Raw("text/html; charset=utf-8", data));
    }

    /** A route serving a picture of one colour. */
    static void image(String path, Color color) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 90);
        byte[] data = png(image);
        route(path, call -> new Raw("image/png", data));
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Starts the stand-in once per JVM; a copy already listening on the port is used as it is. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        StartApi.register();
        SignInApi.register();
        HomeApi.register();
        InvestApi.register();
        MeApi.register();
        MoneyApi.register();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException running) {
            return;
        }
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Server stand-in on http://127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Object reply;
        int code = 200;
        Route route = ROUTES.get(exchange.getRequestURI().getPath());
        try {
            reply = route == null ? null : route.handle(new Call(exchange));
        } catch (Exception e) {
            reply = Reply.fail(String.valueOf(e.getMessage()));
        }
        if (reply == null) {
            code = 404;
            reply = Reply.fail("no such request: " + exchange.getRequestURI().getPath());
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : new Raw("application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(code, raw.data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.data);
        }
    }
}
