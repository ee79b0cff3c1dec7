// Server stand-in: the reply envelope the app reads, {"head":{"status","memo"},"body":{...}}.
package com.evneno.stub;

import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {
    private Reply() {
    }

    static Map<String, Object> ok(Object body) {
        return ok("操作成功", body);
    }

    static Map<String, Object> ok(String memo, Object body) {
        return map("head", map("status", "SUCCESS", "memo", memo), "body", body);
    }

    /** A refusal: the app shows its memo. */
    static Map<String, Object> fail(String memo) {
        return map("head", map("status", "FAIL", "memo", memo), "body", map());
    }

    /** A map of alternating keys and values, for reply bodies. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
