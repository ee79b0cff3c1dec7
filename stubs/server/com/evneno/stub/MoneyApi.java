// Server stand-in. Money: bank card, recharge, withdraw, bills, coupons, repayments, planner.
package com.evneno.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class MoneyApi {
    /** Card number prefixes the stand-in knows: prefix, bank code, bank name. */
    private static final String[][] BANKS = {{"622202", "ICBC", "中国工商银行"}, {"622848", "ABC", "中国农业银行"},
            {"621700", "CCB", "中国建设银行"}, {"621661", "BOC", "中国银行"}, {"622262", "BCOM", "交通银行"},
            {"622588", "CMB", "招商银行"}};
    /** Bank codes under maintenance: recharge through them is closed. */
    public static final Set<String> MAINTAIN = ConcurrentHashMap.newKeySet();
    /** The newest recharge SMS code sent, by phone, as the user reads it off the phone. */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> RECHARGES = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> WITHDRAWS = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> COUPONS = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> REPAYMENTS = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> AWARDS = new ConcurrentHashMap<>();
    /** Planner sums by uid: referrals' capital due in, award not yet transferred, award in all (fen). */
    private static final Map<String, long[]> PLANNER = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(1000);
    private static final Random RANDOM = new Random();

    private MoneyApi() {
    }

    /** A recharge order: its amount, pay token, SMS code and its line in the bills. */
    private static final class Order {
        Account user;
        long amount;
        String token;
        String code;
        Map<String, Object> record;
    }

    static void register() {
        StubServer.signedIn("/api/BindCard", (call, user) -> {
            String no = call.param("cardNo");
            String[] bank = null;
            for (String[] b : BANKS) {
                bank = no.startsWith(b[0]) ? b : bank;
            }
            if (call.param("realName").isEmpty() || !no.matches("\\d{16,19}")) {
                return Reply.fail("请填写正确的姓名和银行卡号");
            }
            if (bank == null) {
                return Reply.fail("暂不支持该银行的银行卡");
            }
            user.realName = call.param("realName");
            user.bankCode = bank[1];
            user.bankName = bank[2];
            user.bankTailNo = no.substring(no.length() - 4);
            user.isBindCard = true;
            user.cardPending = true;
            return Reply.ok("绑卡成功", user.toJson());
        });
        StubServer.signedIn("/api/GetBindCardInfo", (call, user) -> !user.isBindCard ? Reply.fail("尚未绑定银行卡")
                : Reply.ok(Reply.map("bankCode", user.bankCode, "bankName", user.bankName,
                "vagueBankCardNo", "************" + user.bankTailNo)));
        StubServer.signedIn("/rest/BankMaintain", (call, user) -> MAINTAIN.contains(user.bankCode)
                ? Reply.fail(user.bankName + "系统维护中，暂停充值") : Reply.ok(""));
        StubServer.signedIn("/rest/Unspay", (call, user) -> {
            long amount = Long.parseLong(call.param("amount"));
            if (!user.isBindCard) {
                return Reply.fail("请先绑定银行卡");
            }
            if (amount <= 0) {
                return Reply.fail("充值金额必须大于0");
            }
            Order order = new Order();
            order.user = user;
            order.amount = amount;
            order.token = Long.toHexString(RANDOM.nextLong());
            order.record = Reply.map("createTime", now(), "payChannel", "online", "status", "SUB", "amount", amount);
            String id = "R" + NEXT.incrementAndGet();
            ORDERS.put(id, order);
            list(RECHARGES, user).add(0, order.record);
            return sms(id, order);
        });
        StubServer.signedIn("/rest/Sendvercode", (call, user) -> {
            Order order = order(call, user);
            return order == null ? Reply.fail("订单不存在或已处理") : sms(call.param("dealCode"), order);
        });
        StubServer.signedIn("/rest/Confirm", (call, user) -> {
            Order order = order(call, user);
            if (order == null) {
                return Reply.fail("订单不存在或已处理");
            }
            if (!order.code.equals(call.param("vericode"))) {
                order.record.put("status", "FAI");
                return Reply.fail("验证码错误，充值失败");
            }
            order.record.put("status", "SUC");
            user.balance += order.amount;
            user.cardPending = false;
            return Reply.ok("充值成功", Reply.map());
        });
        StubServer.signedIn("/api/WithdrawApply", (call, user) -> {
            long amount = Long.parseLong(call.param("amount"));
            if (!user.isBindCard) {
                return Reply.fail("请先绑定银行卡");
            }
            if (user.payPass.isEmpty() || !user.payPass.equals(call.param("payPasswd"))) {
                return Reply.fail(user.payPass.isEmpty() ? "请先设置交易密码" : "交易密码错误");
            }
            if (amount < 10000) {
                return Reply.fail("提现金额不能少于100元");
            }
            if (amount > user.balance) {
                return Reply.fail("您的账户余额不足,无法提现");
            }
            user.balance -= amount;
            list(WITHDRAWS, user).add(0, Reply.map("createTime", now(), "status", "SUB", "amount", amount));
            return Reply.ok("提现申请已提交", Reply.map());
        });
        StubServer.signedIn("/api/RechargeRecord", (call, user) -> Reply.ok(call.page(list(RECHARGES, user), "list")));
        StubServer.signedIn("/api/WithdrawRecord", (call, user) -> Reply.ok(call.page(list(WITHDRAWS, user), "list")));
        StubServer.signedIn("/api/CouponSearch", (call, user) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> coupon : list(COUPONS, user)) {
                Map<String, Object> shown = Reply.map();
                shown.putAll(coupon);
                if ("N".equals(coupon.get("status")) && day(0).compareTo((String) coupon.get("overTime")) > 0) {
                    shown.put("status", "O");
                }
                if ("N".equals(call.param("status")) == "N".equals(shown.get("status"))) {
                    found.add(shown);
                }
            }
            return Reply.ok(call.page(found, "list"));
        });
        StubServer.signedIn("/api/PaymentDetails", (call, user) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            int received = 0;
            for (Map<String, Object> row : list(REPAYMENTS, user)) {
                received += "Y".equals(row.get("returnBackstatus")) ? 1 : 0;
                if (call.param("status").equals(row.get("returnBackstatus"))) {
                    found.add(row);
                }
            }
            Map<String, Object> body = call.page(found, "backList");
            body.put("nCount", list(REPAYMENTS, user).size() - received);
            body.put("yCount", received);
            return Reply.ok(body);
        });
        StubServer.signedIn("/api/PlannerOpenAccount", (call, user) -> {
            user.isOpenPlanner = true;
            return Reply.ok("理财师开通成功", Reply.map("isFinancer", true));
        });
        StubServer.signedIn("/api/PlannerAccount", (call, user) -> {
            long[] sums = planner(user);
            return !user.isOpenPlanner ? Reply.fail("请先开通理财师") : Reply.ok(Reply.map("referralDueInCapital", sums[0],
                    "fpAcount", Reply.map("useAward", sums[1], "totalAward", sums[2])));
        });
        // A planner with no records gets the paging fields without the list.
        StubServer.signedIn("/api/PlannerCommission", (call, user) -> {
            Map<String, Object> page = call.page(list(AWARDS, user), "accountLogList");
            if (list(AWARDS, user).isEmpty()) {
                page.remove("accountLogList");
            }
            return Reply.ok(page);
        });
        StubServer.signedIn("/api/PlannerRewardOut", (call, user) -> {
            long[] sums = planner(user);
            synchronized (sums) {
                if (sums[1] <= 0) {
                    return Reply.fail("暂无可转出的奖励");
                }
                user.balance += sums[1];
                sums[1] = 0;
            }
            return Reply.ok("奖励已转入账户余额", Reply.map());
        });
    }

    /** Gives the user a coupon, and returns it: "cashDeduct" (value in fen) or "increaseInterest" (value in %), valid for the days. */
    public static Map<String, Object> giveCoupon(Account user, String type, double value, int days) {
        Map<String, Object> coupon = Reply.map("lotteryType", type,
                "lotteryName", "cashDeduct".equals(type) ? "现金券" : "加息券", "lotteryValue", value, "count", 1,
                "status", "N", "validateProduct", "全部产品", "periodType", "month", "validatePeriod", 1,
                "validateMoneyTips", "投资满1000元可用", "overTime", day(days));
        list(COUPONS, user).add(coupon);
        return coupon;
    }

    /** An investment's repayment plan: interest each month, the capital with the last; the first paid ones received. */
    public static void repayments(Account user, String title, long capital, long interest, int months, int paid) {
        for (int i = 1; i <= months; i++) {
            list(REPAYMENTS, user).add(Reply.map("proTitle", title, "orderIndex", i, "totalOrder", String.valueOf(months),
                    "returnBackTime", day(30 * (i - paid)), "returnCapital", i == months ? capital : 0, "returnInterest", interest,
                    "returnBackstatus", i <= paid ? "Y" : "N"));
        }
    }

    /** The user's pending repayments are received. */
    public static void receiveRepayments(Account user) {
        list(REPAYMENTS, user).forEach(row -> row.put("returnBackstatus", "Y"));
    }

    /** A member the planner referred invests the capital, which earns the planner the award (fen). */
    public static void referralInvest(Account planner, long capital, long award) {
        long[] sums = planner(planner);
        synchronized (sums) {
            sums[0] += capital;
            sums[1] += award;
            sums[2] += award;
        }
        list(AWARDS, planner).add(0, Reply.map("createTime", now(), "awardAmount", award));
    }

    private static Map<String, Object> sms(String id, Order order) {
        order.code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(order.user.phone, order.code);
        return Reply.ok("验证码已发送至您的手机", Reply.map("orderId", id, "token", order.token));
    }

    /** The user's open order the request names with its pay token, or null. */
    private static Order order(Call call, Account user) {
        Order order = ORDERS.get(call.param("dealCode"));
        return order == null || order.user != user || !order.token.equals(call.param("payToken"))
                || !"SUB".equals(order.record.get("status")) ? null : order;
    }

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> lists, Account user) {
        return lists.computeIfAbsent(user.uid, uid -> new CopyOnWriteArrayList<>());
    }

    private static long[] planner(Account user) {
        return PLANNER.computeIfAbsent(user.uid, uid -> new long[3]);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The date the days from today. */
    private static String day(int days) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(time.getTime());
    }
}
