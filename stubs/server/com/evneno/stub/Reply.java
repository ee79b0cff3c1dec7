// Server stand-in: the reply envelope the app reads, {"head":{"status","memo"},"body":{...}}.
package com.evneno.stub;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    private Reply() {
    }

    public static Map<String, Object> ok(Object body) {
        return envelope("SUCCESS", "操作成功", body);
    }

    public static Map<String, Object> ok(String memo, Object body) {
        return envelope("SUCCESS", memo, body);
    }

    public static Map<String, Object> fail(String memo) {
        return envelope("FAIL", memo, new LinkedHashMap<>());
    }

    public static Map<String, Object> fail(String status, String memo) {
        return envelope(status, memo, new LinkedHashMap<>());
    }

    /** A map of alternating keys and values, for reply bodies. */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> envelope(String status, String memo, Object body) {
        return map("head", map("status", status, "memo", memo), "body", body);
    }
}
