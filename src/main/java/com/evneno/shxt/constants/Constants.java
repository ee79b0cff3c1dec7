package com.evneno.shxt.constants;

public class Constants {
    /** The preference files PreferencesUtil reads and writes. */
    public enum Preferences {
        Common, User, Person
    }
}
