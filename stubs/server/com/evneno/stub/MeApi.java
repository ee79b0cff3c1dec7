// Server stand-in. Me: account record, avatar, trade password set (its reset and change are SignInApi's
// ResetPass and ModifyPass, which serve both password types).
package com.evneno.stub;

import java.awt.Color;
import java.io.IOException;

public final class MeApi {
    /** Whether an avatar change is answered with no body, as a server may. */
    public static volatile boolean headWithoutBody;

    private MeApi() {
    }

    static void register() throws IOException {
        StubServer.signedIn("/api/UserInfo", (call, user) -> Reply.ok(user.toJson()));
        StubServer.signedIn("/api/ModifyHead", (call, user) -> {
            user.nickImg = call.param("nickImg");
            return Reply.ok("头像修改成功", headWithoutBody ? null : Reply.map("nickImgUrl", user.nickImg));
        });
        StubServer.signedIn("/api/SetPayPass", (call, user) -> {
            user.payPass = call.param("payPasswd");
            return Reply.ok("交易密码设置成功", Reply.map());
        });
        // The avatars SettingActivityNew offers.
        for (int i = 1; i <= 5; i++) {
            StubServer.image("/themes/arrangement/Public/images/head-pic/" + i + ".png", Color.getHSBColor(i / 5f, 0.5f, 0.9f));
        }
    }
}
