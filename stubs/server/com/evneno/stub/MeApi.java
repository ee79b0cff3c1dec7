// Server stand-in. Me: account record, avatar, trade password set (its reset and change are SignInApi's
// ResetPass and ModifyPass, which serve both password types).
package com.evneno.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

final class MeApi {
    private MeApi() {
    }

    static void register() {
        StubServer.route("/api/UserInfo", call -> {
            Account user = call.user();
            return user == null ? Reply.fail("NO_LOGIN", "请先登录") : Reply.ok(user.toJson());
        });
        StubServer.route("/api/ModifyHead", call -> {
            Account user = call.user();
            if (user == null) {
                return Reply.fail("NO_LOGIN", "请先登录");
            }
            user.nickImg = call.param("nickImg");
            return Reply.ok("头像修改成功", Reply.map("nickImgUrl", user.nickImg));
        });
        StubServer.route("/api/SetPayPass", call -> {
            Account user = call.user();
            if (user == null) {
                return Reply.fail("NO_LOGIN", "请先登录");
            }
            user.payPass = call.param("payPasswd");
            return Reply.ok("交易密码设置成功", Reply.map());
        });
        for (int i = 1; i <= 6; i++) {
            Color color = Color.getHSBColor(i / 6f, 0.5f, 0.9f);
            StubServer.route("/themes/arrangement/Public/images/head-pic/" + i + ".png",
                    call -> new StubServer.Raw("image/png", head(color)));
        }
    }

    /** An avatar picture: a square of one colour. */
    private static byte[] head(Color color) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
