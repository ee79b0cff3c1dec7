// Server stand-in. Build and start: the update check, the ad pop-up and the risk evaluation.
package com.evneno.stub;

public final class StartApi {
    /** The newest app version the stand-in offers, compared by the app with its versionCode. */
    public static volatile String version = "1";
    /** "1" when the update is forced. */
    public static volatile String mustUpgrade = "0";
    /** The ad pop-up switch, "ON" or "OFF". */
    public static volatile String adSwitch = "OFF";

    private StartApi() {
    }

    static void register() {
        StubServer.route("/rest/updataApp", call -> Reply.ok(Reply.map("version", version, "mustUpgrade", mustUpgrade)));
        StubServer.route("/rest/advertisementPop", call -> Reply.ok(Reply.map("switch", adSwitch,
                "list", Reply.map("imagePath", StubServer.url("/image/ad.png"), "linkUrl", StubServer.url("/page/ad")))));
        StubServer.signedIn("/rest/queryEvaluation", (call, user) -> Reply.ok(Reply.map("score", user.evaluationScore)));
    }
}
