package com.evneno.shxt.entity;

/** What a web page asks the app to open. */
public class JsDate {
    private String type;
    private String link;
    private String title;
    private String subtitle;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
