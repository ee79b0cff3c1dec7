package com.evneno.shxt.entity;

/** The newest app version; mustUpgrade "1" forces the update. */
public class UpdateApp {
    private String version;
    private String mustUpgrade;

    public String getVersion() {
        return version;
    }

    public String getMustUpgrade() {
        return mustUpgrade;
    }
}
