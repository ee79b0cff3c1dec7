/*
 * Builds the full address of each RequestServes call by appending its path to BASE_URL_TT plus
 * "/rest/", the same prefix RetrofitHelper uses as its base address. These strings are the url
 * that sendRequest hands back to listeners, so callers can tell replies apart by comparing them
 * with equals.
 */
package com.evneno.shxt.networking;

import com.evneno.shxt.constants.InterfaceDefinition;

/** Full addresses of the RequestServes requests, as handed to RetrofitHelper.sendRequest and back. */
public class ServerUrlConstants {
    /**
     * This prefix must match RetrofitHelper's base address, or the returned addresses will not be
     * the ones the calls are sent to.
     */
    private static final String REST = InterfaceDefinition.BASE_URL_TT + "/rest/";

    /** The risk evaluation page. */
    public static final String InvestigationUrl = InterfaceDefinition.BASE_URL_TT + "/page/investigation";

    /** The picture captcha of this session (GET, PNG). */
    public static String ValidateCode() {
        return REST + "ValidateCode";
    }

    public static String advertisementPop() {
        return REST + "advertisementPop";
    }

    public static String updataApp() {
        return REST + "updataApp";
    }

    public static String queryEvaluation() {
        return REST + "queryEvaluation";
    }

    public static String Unspay() {
        return REST + "Unspay";
    }

    public static String Sendvercode() {
        return REST + "Sendvercode";
    }

    public static String Confirm() {
        return REST + "Confirm";
    }

    public static String BankMaintain() {
        return REST + "BankMaintain";
    }

    public static String sendMsg() {
        return REST + "sendMsg";
    }

    public static String isUserInvest() {
        return REST + "isUserInvest";
    }

    public static String pocketRate() {
        return REST + "pocketRate";
    }
}
