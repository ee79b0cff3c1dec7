// Server stand-in. Investing: products, product detail, records, pocket change, the investment.
package com.evneno.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public final class InvestApi {
    /** A product on offer; amounts in fen. */
    public static final class Product {
        public String pid, title, proType, unit, repayType;
        public int cycle, status = 2;
        public long amount, yesAount, minInvestAmount = 10000;
        public String actualRate;
        public double awardRate;
        public final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();

        Map<String, Object> toJson() {
            return Reply.map("pid", pid, "title", title, "proType", proType, "status", status, "unit", unit,
                    "cycle", cycle, "amount", amount, "yesAount", yesAount, "minInvestAmount", minInvestAmount,
                    "actualRate", actualRate, "awardRate", awardRate, "investRate", Double.parseDouble(actualRate),
                    "progress", Math.floor(yesAount * 10000.0 / amount) / 100, "repayType", repayType,
                    "activitys", awardRate > 0 ? Arrays.asList("加息" + awardRate + "%") : new ArrayList<>(),
                    "createTime", "2024-01-0" + (1 + cycle % 9) + " 10:00:00",
                    "endTime", "2024-03-0" + (1 + cycle % 9) + " 10:00:00",
                    "description", title + "：借款用于资金周转，到期还本付息。");
        }
    }

    public static final List<Product> PRODUCTS = new CopyOnWriteArrayList<>();
    /** The pocket-change balance (fen) by uid. */
    public static final Map<String, Long> POCKET = new ConcurrentHashMap<>();
    /** The pocket-change yearly rate in percent. */
    public static volatile double pocketRate = 4.5;

    private InvestApi() {
    }

    static void register() throws IOException {
        String[] types = {"HOUSE_MORTGAGE", "CAR_MORTAGE", "CHESHANGBAO", "NEWPLEDGE", "BANK_BRIDGE", "NEW_INVESTOR"};
        String[] repay = {"averageTotal", "payAllTheEnd", "payInterestPerMonth"};
        for (int i = 1; i <= 23; i++) {
            Product p = new Product();
            p.pid = "P" + (1000 + i);
            p.proType = types[i % types.length];
            p.title = "金贝" + p.proType.charAt(0) + i + "号";
            p.unit = i % 4 == 0 ? "day" : "month";
            p.cycle = i % 4 == 0 ? 30 : 1 + i % 12;
            p.amount = 1000000L * (1 + i % 5);
            p.actualRate = String.valueOf(7 + i % 5);
            p.awardRate = i % 3 == 0 ? 1.5 : 0;
            p.repayType = repay[i % repay.length];
            p.status = i > 20 ? i - 18 : 2;
            p.yesAount = p.status > 2 ? p.amount : 0;
            PRODUCTS.add(p);
        }
        StubServer.route("/api/ProductList", call -> {
            List<Object> found = new ArrayList<>();
            for (Product p : PRODUCTS) {
                if (call.param("proType").isEmpty() || call.param("proType").equals(p.proType)) {
                    found.add(p.toJson());
                }
            }
            return Reply.ok(page(call, found, "list"));
        });
        StubServer.route("/api/ProductDetails", call -> {
            Product p = product(call.param("pid"));
            if (p == null) {
                return Reply.fail("产品不存在");
            }
            boolean car = p.proType.equals("CHESHANGBAO");
            Object message = car || p.proType.equals("NEWPLEDGE") ? Reply.map("borrower", "王先生" + p.pid,
                    "pledge", car ? "车辆抵押" : "应收账款质押", "proCar", car ? Reply.map("pid", p.pid, "carType", "轿车",
                            "carNumber", "沪A" + p.pid.substring(1), "carAge", "3年", "carMiles", "42000公里",
                            "appraise", p.amount * 3 / 2, "buyMoney", p.amount * 2, "pledgeWay", "抵押登记") : null) : null;
            List<Object> datas = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                datas.add(Reply.map("imgSrc", call.url("/image/risk" + i + ".png")));
            }
            return Reply.ok(Reply.map("product", p.toJson(), "productMessage", message, "datas", datas));
        });
        StubServer.route("/api/SingleInvestRecord", call -> {
            Product p = product(call.param("pid"));
            return p == null ? Reply.fail("产品不存在") : Reply.ok(page(call, new ArrayList<>(p.records), "aiPOJOList"));
        });
        StubServer.route("/rest/isUserInvest", call -> {
            Product p = product(call.param("pid"));
            int code = 0;
            for (Map<String, Object> record : p == null ? new ArrayList<Map<String, Object>>() : p.records) {
                code = record.get("uid").equals(call.param("uid")) ? 1 : code;
            }
            return Reply.ok(Reply.map("code", code));
        });
        StubServer.route("/rest/pocketRate", call -> Reply.ok(Reply.map("rate", String.valueOf(pocketRate),
                "value", String.format("%.2f", 10000 * pocketRate / 100 / 365))));
        StubServer.route("/api/CurrentAccount", call -> {
            Account user = call.user();
            return user == null ? Reply.fail("NO_LOGIN", "请先登录") : Reply.ok(current(user));
        });
        StubServer.route("/api/CurrentIn", call -> transfer(call, true));
        StubServer.route("/api/CurrentOut", call -> transfer(call, false));
        StubServer.route("/api/Invest", InvestApi::invest);
        for (int i = 1; i <= 2; i++) {
            byte[] png = png(i == 1 ? Color.ORANGE : Color.CYAN);
            StubServer.route("/image/risk" + i + ".png", call -> new StubServer.Raw("image/png", png));
        }
    }

    public static Product product(String pid) {
        for (Product p : PRODUCTS) {
            if (p.pid.equals(pid)) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> page(Call call, List<Object> all, String key) {
        int size = Integer.parseInt(call.param("size"));
        int pageNo = Math.max(1, Integer.parseInt(call.param("pageNo")));
        List<Object> items = all.subList(Math.min(all.size(), (pageNo - 1) * size), Math.min(all.size(), pageNo * size));
        return Reply.map(key, new ArrayList<>(items), "pageSize", items.size(), "nextPage", pageNo + 1);
    }

    private static Map<String, Object> current(Account user) {
        return Reply.map("ca", Reply.map("uid", user.uid, "status", "Y", "currentBalance",
                POCKET.getOrDefault(user.uid, 0L), "currentLucre", 0, "totalLucre", 0), "lucre", 0, "balance", user.balance);
    }

    /** The user's failure, or null when the amount and trade password pass. */
    private static Map<String, Object> check(Call call, Account user, long amount, long limit, String short_) {
        if (user == null) {
            return Reply.fail("NO_LOGIN", "请先登录");
        }
        if (user.payPass.isEmpty()) {
            return Reply.fail("请先设置交易密码");
        }
        if (!user.payPass.equals(call.param("payPasswd"))) {
            return Reply.fail("交易密码错误");
        }
        if (amount <= 0) {
            return Reply.fail("金额须大于0");
        }
        return amount > limit ? Reply.fail(short_) : null;
    }

    private static synchronized Object transfer(Call call, boolean in) {
        Account user = call.user();
        long amount = Long.parseLong("0" + call.param("amount"));
        long pocket = user == null ? 0 : POCKET.getOrDefault(user.uid, 0L);
        Map<String, Object> failure = check(call, user, amount, in ? user == null ? 0 : user.balance : pocket,
                in ? "账户余额不足" : "零钱余额不足");
        if (failure != null) {
            return failure;
        }
        user.balance += in ? -amount : amount;
        POCKET.put(user.uid, pocket + (in ? amount : -amount));
        return Reply.ok(in ? "转入成功" : "转出成功", current(user));
    }

    private static synchronized Object invest(Call call) {
        Account user = call.user();
        Product p = product(call.param("pid"));
        if (p == null || p.status != 2) {
            return Reply.fail("该产品不可投资");
        }
        long amount = Long.parseLong("0" + call.param("amount"));
        long left = p.amount - p.yesAount;
        Map<String, Object> failure = check(call, user, amount, left, "超过剩余可投金额");
        if (failure == null && amount < Math.min(p.minInvestAmount, left)) {
            failure = Reply.fail("投资金额不能低于起投金额");
        }
        if (failure == null && amount > user.balance) {
            failure = Reply.fail("账户余额不足");
        }
        if (failure != null) {
            return failure;
        }
        user.balance -= amount;
        p.yesAount += amount;
        p.status = p.yesAount == p.amount ? 3 : 2;
        p.records.add(0, Reply.map("uid", user.uid, "nickName", user.phone.substring(0, 3) + "****"
                        + user.phone.substring(7), "invertDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "invertAmount", amount));
        return Reply.ok("投资成功", Reply.map("balance", user.balance));
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 90);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
