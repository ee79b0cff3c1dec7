// Server stand-in. Sign-in: register, log in, captcha, SMS codes, login password and phone.
package com.evneno.stub;

import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SignInApi {
    /** The captcha text of each session (JSESSIONID). */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /** The text of the newest captcha image, as a user reads it off the screen. */
    public static volatile String lastCaptcha;
    /** The newest SMS code, as a user reads it on the phone. */
    public static volatile String lastSmsCode;
    /** 3×5 glyphs of the digits, one octal digit a row. */
    private static final int[] DIGITS = {075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};
    private static final SecureRandom RANDOM = new SecureRandom();

    private SignInApi() {
    }

    static void register() {
        StubServer.route("/api/Register", call -> {
            Account account = Store.create(call.param("mobile"), call.param("password"));
            if (account == null) {
                return Reply.fail("该手机号已注册");
            }
            Store.newToken(account);
            return Reply.ok("注册成功", account.toJson());
        });
        StubServer.route("/api/Login", call -> {
            Account account = Store.byPhone(call.param("mobile"));
            if (account == null) {
                return Reply.fail("该手机号未注册");
            }
            if (!account.loginPass.equals(call.param("password"))) {
                return Reply.fail("密码错误");
            }
            Store.newToken(account);
            return Reply.ok("登录成功", account.toJson());
        });
        StubServer.route("/rest/ValidateCode", call -> {
            String text = code(4);
            CAPTCHAS.put(call.session(), text);
            lastCaptcha = text;
            return new StubServer.Raw("image/png", png(text));
        });
        StubServer.route("/rest/sendMsg", call -> call.param("recode").equals(CAPTCHAS.get(call.session()))
                ? sms() : Reply.fail("图形验证码错误"));
        StubServer.route("/api/SendSMSCode", call -> sms());
        // Password type "0" is the login password, "1" the trade password.
        StubServer.signedIn("/api/ModifyPass", (call, user) -> {
            boolean login = "0".equals(call.param("passwdType"));
            if (!call.param("oldPassword").equals(login ? user.loginPass : user.payPass)) {
                return Reply.fail("原密码错误");
            }
            if (login) {
                user.loginPass = call.param("passwd");
            } else {
                user.payPass = call.param("passwd");
            }
            return Reply.ok("修改成功", Reply.map());
        });
        StubServer.route("/api/ResetPass", call -> {
            Account account = Store.byPhone(call.param("mobile"));
            if (account == null) {
                return Reply.fail("该手机号未注册");
            }
            if ("0".equals(call.param("passwordType"))) {
                account.loginPass = call.param("password");
            } else {
                account.payPass = call.param("password");
            }
            return Reply.ok("重置成功", Reply.map());
        });
        StubServer.signedIn("/api/ModifyPhone", (call, user) -> {
            if (Store.byPhone(call.param("mobile")) != null) {
                return Reply.fail("该手机号不可用");
            }
            Store.changePhone(user, call.param("mobile"));
            return Reply.ok("手机号修改成功", Reply.map());
        });
        StubServer.page("/page/agreement", "<html><body><h3>注册协议</h3><p>注册即表示同意本平台的服务条款。</p></body></html>");
    }

    /** A new SMS code, handed back in the reply: the app compares it itself. */
    private static Object sms() {
        lastSmsCode = code(6);
        return Reply.ok("验证码已发送", Reply.map("code", lastSmsCode));
    }

    private static String code(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** The digits drawn 5 pixels a dot, dark on white. */
    private static byte[] png(String text) throws Exception {
        BufferedImage image = new BufferedImage(text.length() * 20 + 5, 35, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int dx = x / 5 - 1;
                int dy = y / 5 - 1;
                int glyph = dx >= 0 && dx % 4 < 3 && dx / 4 < text.length() ? DIGITS[text.charAt(dx / 4) - '0'] : 0;
                boolean dot = dy >= 0 && dy < 5 && (glyph >> (3 * (4 - dy) + 2 - dx % 4) & 1) == 1;
                image.setRGB(x, y, dot ? 0x333333 : 0xFFFFFF);
            }
        }
        return StubServer.png(image);
    }
}
