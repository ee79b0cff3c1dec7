// Server stand-in: a small in-memory HTTP server that answers the app's requests on this machine's loopback.
package com.evneno.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The port of the app's server address setting (InterfaceDefinition.BASE_URL_TT). */
    public static final int PORT = URI.create(System.getProperty("shxt.server", "http://127.0.0.1:18686")).getPort();
    static final Gson GSON = new Gson();

    /** A request handler: returns a reply envelope (Map), or a Raw reply. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A reply that is not JSON: a page, an image or a file. */
    public static final class Raw {
        final String type;
        final byte[] data;

        public Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer server;

    private StubServer() {
    }

    public static void route(String path, Route route) {
        ROUTES.put(path, route);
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
            reply = Reply.fail("ERROR", String.valueOf(e.getMessage()));
        }
        if (reply == null) {
            code = 404;
            reply = Reply.fail("NOT_FOUND", "no such request: " + exchange.getRequestURI().getPath());
        }
        String type = "application/json; charset=utf-8";
        byte[] data;
        if (reply instanceof Raw) {
            type = ((Raw) reply).type;
            data = ((Raw) reply).data;
        } else {
            data = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
