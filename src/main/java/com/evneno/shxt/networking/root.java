/*
 * Gson model of every server reply. head carries the status and memo, while body is kept as a raw
 * JsonElement. sendRequest later reads the body into whatever class the caller asks for. Gson
 * fills the fields by reflection; there are no setters.
 */
package com.evneno.shxt.networking;

import com.google.gson.JsonElement;

/** Every reply of the server: {"head":{"status","memo"},"body":{...}}. */
public class root {
    private Head head;
    /**
     * The body is kept raw so one class can hold every reply; it is null when the reply has no
     * body.
     */
    private JsonElement body;

    public Head getHead() {
        return head;
    }

    public JsonElement getBody() {
        return body;
    }

    public static class Head {
        private String status;
        private String memo;

        public String getStatus() {
            return status;
        }

        public String getMemo() {
            return memo;
        }
    }
}
