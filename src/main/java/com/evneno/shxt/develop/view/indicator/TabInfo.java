/*
 * Holds one tab's fixed id and fragment, plus a title that can change later. TitleIndicator reads
 * the title only in init, so a rename after that leaves the shown title as it was.
 */
package com.evneno.shxt.develop.view.indicator;

import android.support.v4.app.Fragment;

/** One page of a ViewPagerAndIndicator: its id, its title and its fragment. */
public class TabInfo {
    private final int id;
    private String name;
    private final Fragment fragment;

    public TabInfo(int id, String name, Fragment fragment) {
        this.id = id;
        this.name = name;
        this.fragment = fragment;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
