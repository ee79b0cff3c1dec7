// Server stand-in. Investing: products, product detail, records, pocket change, the investment.
package com.evneno.stub;

import java.awt.Color;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InvestApi {
    /** A product on offer; amounts in fen. */
    public static final class Product {
        public String pid, title, proType, unit, repayType;
        public int cycle, status = 2;
        public long amount, yesAount, minInvestAmount = 10000;
        public String actualRate;
        public double awardRate;
        public final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();
        /** The uids of the users who invested in it. */
        final Set<String> investors = ConcurrentHashMap.newKeySet();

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

    static final List<Product> PRODUCTS = new CopyOnWriteArrayList<>();
    /** The pocket-change balance (fen) by uid. */
    private static final Map<String, Long> POCKET = new ConcurrentHashMap<>();
    /** The pocket-change yearly rate in percent. */
    private static final double POCKET_RATE = 4.5;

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
            return Reply.ok(call.page(found, "list"));
        });
        StubServer.route("/api/ProductDetails", call -> {
            Product p = product(call.param("pid"));
            if (p == null) {
                // A product no longer listed: an empty product, which the app leaves unshown.
                return Reply.ok(Reply.map("product", Reply.map()));
            }
            // A car product's project (ProjectCarFragment), or a pledge product's (ProjectExplainFragment).
            Object message = p.proType.equals("CHESHANGBAO") ? Reply.map("borrower", "王先生" + p.pid, "proCar",
                    Reply.map("carType", "轿车", "carNumber", "沪A" + p.pid.substring(1), "carAge", "3年",
                            "carMiles", "42000公里", "appraise", p.amount * 3 / 2, "buyMoney", p.amount * 2, "pledgeWay", "抵押登记"))
                    : p.proType.equals("NEWPLEDGE") ? Reply.map("borrower", "王先生" + p.pid, "pledge", "应收账款质押") : null;
            List<Object> datas = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                datas.add(Reply.map("imgSrc", StubServer.url("/image/risk" + i + ".png")));
            }
            return Reply.ok(Reply.map("product", p.toJson(), "productMessage", message, "datas", datas));
        });
        StubServer.route("/api/SingleInvestRecord", call -> {
            Product p = product(call.param("pid"));
            return p == null ? Reply.fail("产品不存在") : Reply.ok(call.page(p.records, "aiPOJOList"));
        });
        StubServer.route("/rest/isUserInvest", call -> {
            Product p = product(call.param("pid"));
            return Reply.ok(Reply.map("code", p != null && p.investors.contains(call.param("uid")) ? 1 : 0));
        });
        StubServer.route("/rest/pocketRate", call -> Reply.ok(Reply.map("rate", String.valueOf(POCKET_RATE),
                "value", String.format("%.2f", 10000 * POCKET_RATE / 100 / 365))));
        StubServer.signedIn("/api/CurrentAccount", (call, user) -> Reply.ok(current(user)));
        StubServer.signedIn("/api/CurrentIn", (call, user) -> transfer(call, user, true));
        StubServer.signedIn("/api/CurrentOut", (call, user) -> transfer(call, user, false));
        StubServer.signedIn("/api/Invest", InvestApi::invest);
        StubServer.image("/image/risk1.png", Color.ORANGE);
        StubServer.image("/image/risk2.png", Color.CYAN);
    }

    public static Product product(String pid) {
        for (Product p : PRODUCTS) {
            if (p.pid.equals(pid)) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> current(Account user) {
        return Reply.map("ca", Reply.map("currentBalance", POCKET.getOrDefault(user.uid, 0L)), "balance", user.balance);
    }

    /** The user's refusal, or null when the trade password passes and the amount is within the limit. */
    private static Map<String, Object> check(Call call, Account user, long amount, long limit, String over) {
        if (user.payPass.isEmpty()) {
            return Reply.fail("请先设置交易密码");
        }
        if (!user.payPass.equals(call.param("payPasswd"))) {
            return Reply.fail("交易密码错误");
        }
        if (amount <= 0) {
            return Reply.fail("金额须大于0");
        }
        return amount > limit ? Reply.fail(over) : null;
    }

    private static synchronized Object transfer(Call call, Account user, boolean in) {
        long amount = Long.parseLong("0" + call.param("amount"));
        long pocket = POCKET.getOrDefault(user.uid, 0L);
        Map<String, Object> refusal = check(call, user, amount, in ? user.balance : pocket, in ? "账户余额不足" : "零钱余额不足");
        if (refusal != null) {
            return refusal;
        }
        user.balance += in ? -amount : amount;
        POCKET.put(user.uid, pocket + (in ? amount : -amount));
        return Reply.ok(in ? "转入成功" : "转出成功", current(user));
    }

    private static synchronized Object invest(Call call, Account user) {
        Product p = product(call.param("pid"));
        if (p == null || p.status != 2) {
            return Reply.fail("该产品不可投资");
        }
        long amount = Long.parseLong("0" + call.param("amount"));
        long left = p.amount - p.yesAount;
        Map<String, Object> refusal = check(call, user, amount, left, "超过剩余可投金额");
        if (refusal == null && amount < Math.min(p.minInvestAmount, left)) {
            refusal = Reply.fail("投资金额不能低于起投金额");
        }
        if (refusal == null && amount > user.balance) {
            refusal = Reply.fail("账户余额不足");
        }
        if (refusal != null) {
            return refusal;
        }
        user.balance -= amount;
        p.yesAount += amount;
        p.status = p.yesAount == p.amount ? 3 : 2;
        p.investors.add(user.uid);
        p.records.add(0, Reply.map("nickName", user.phone.substring(0, 3) + "****" + user.phone.substring(7),
                "invertDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "invertAmount", amount));
        return Reply.ok("投资成功", Reply.map("balance", user.balance));
    }
}
