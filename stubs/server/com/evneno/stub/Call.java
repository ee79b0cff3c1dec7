// Server stand-in: one request, with its form or query parameters, its user, session and the page it asks for.
package com.evneno.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Call {
    private final HttpExchange exchange;
    private final Map<String, String> params = new HashMap<>();

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        parse(exchange.getRequestURI().getRawQuery());
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The parameter, or "" when it was not sent. */
    String param(String name) {
        return params.getOrDefault(name, "");
    }

    /** The account whose token the request carries, or null. */
    Account user() {
        return Store.byToken(param("accessToken"));
    }

    /** The session of the JSESSIONID cookie; a new one is set when the request has none. */
    String session() {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("JSESSIONID")) {
                    return pair[1];
                }
            }
        }
        String id = UUID.randomUUID().toString();
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
        return id;
    }

    /** The page of the list the request asks for (pageNo from 1, size), under the key, with the paging fields
     *  the app reads. */
    Map<String, Object> page(List<?> all, String key) {
        int size = Integer.parseInt(param("size"));
        int pageNo = Math.max(1, Integer.parseInt(param("pageNo")));
        int from = Math.min(all.size(), (pageNo - 1) * size);
        List<?> items = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        return Reply.map(key, items, "pageSize", items.size(), "nextPage", pageNo + 1, "count", all.size());
    }

    private void parse(String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }
}
