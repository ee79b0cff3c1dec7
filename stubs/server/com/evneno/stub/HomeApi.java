// Server stand-in. Home: banners, notices, home products, web pages, ad pop-up image, app update file.
package com.evneno.stub;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public final class HomeApi {
    /** The notices by id, newest last. */
    public static final Map<String, Map<String, Object>> NOTICES = new ConcurrentSkipListMap<>();
    /** The app package the update downloads: the one the build makes. */
    public static volatile Path apk = Paths.get("target", "resources.ap_");

    private HomeApi() {
    }

    static void register() throws IOException {
        for (int i = 1; i <= 4; i++) {
            NOTICES.put(String.valueOf(i), Reply.map("id", String.valueOf(i), "postTitle", "平台公告第" + i + "期",
                    "createTime", "2024-0" + i + "-15 09:30:00",
                    "richText", "<h3>平台公告第" + i + "期</h3><p>第" + i + "期运营报告已发布。</p>"));
        }
        List<Object> banners = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            page("/page/banner" + i, "活动" + i);
            StubServer.image("/image/banner" + i + ".png", new Color(60 * i, 120, 255 - 60 * i));
            banners.add(Reply.map("imagePath", StubServer.url("/image/banner" + i + ".png"),
                    "linkUrl", StubServer.url("/page/banner" + i)));
        }
        page("/page/ad", "新人活动");
        page("/page/investigation", "风险评估问卷");
        StubServer.image("/image/ad.png", Color.ORANGE);
        StubServer.route("/api/BannerList", call -> Reply.ok(Reply.map("list", banners)));
        StubServer.route("/api/NoticeList", call -> {
            List<Object> list = new ArrayList<>(NOTICES.values());
            Collections.reverse(list);
            return Reply.ok(call.page(list, "list"));
        });
        StubServer.route("/api/NoticeDetail", call -> {
            Map<String, Object> notice = NOTICES.get(call.param("id"));
            return notice == null ? Reply.fail("该公告已删除") : Reply.ok(notice);
        });
        StubServer.route("/api/IndexProduct", call -> {
            List<Object> newList = new ArrayList<>();
            List<Object> list = new ArrayList<>();
            for (InvestApi.Product p : InvestApi.PRODUCTS) {
                List<Object> to = p.proType.equals("NEW_INVESTOR") ? newList : list;
                if (p.status == 2 && to.size() < (to == newList ? 1 : 3)) {
                    to.add(p.toJson());
                }
            }
            return Reply.ok(Reply.map("newList", newList, "list", list));
        });
        StubServer.route("/download/android/app.apk", call -> Files.isRegularFile(apk)
                ? new StubServer.Raw("application/vnd.android.package-archive", Files.readAllBytes(apk)) : null);
    }

    /** A page that talks to the app through its "android" bridge, and offers itself to share. */
    private static void page(String path, String title) {
        String share = StubServer.GSON.toJson(Reply.map("type", 5, "link", StubServer.url(path), "title", title,
                "subtitle", title + "，邀您一起来看看"));
        StubServer.page(path, "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p id=\"who\"></p><script>\nvar share = " + share + ";\n"
                + "function jump(type) { android.JumpActivity(JSON.stringify(type == 5 ? share : {type: type})); }\n"
                + "document.getElementById('who').innerText = android.equipmentType() + (android.back() ? ' 已登录' : ' 未登录');\n"
                + "</script><button onclick=\"jump(1)\">登录</button><button onclick=\"jump(2)\">注册</button>"
                + "<button onclick=\"jump(3)\">去投资</button><button onclick=\"jump(4)\">我的</button>"
                + "<button onclick=\"jump(5)\">分享</button>"
                + "<button onclick=\"android.toastShow('" + title + "')\">提示</button>"
                + "<button onclick=\"android.dialogShow('" + title + "规则')\">规则</button></body></html>");
    }
}
