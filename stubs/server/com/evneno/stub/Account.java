// Server stand-in: one user's account as the stand-in keeps it.
package com.evneno.stub;

import java.util.Map;

public final class Account {
    public String uid;
    public String phone;
    public String loginPass;
    public String token;
    public long balance;
    public String realName = "";
    public String bankName = "";
    public String bankTailNo = "";
    public String bankCode = "";
    public boolean isBindCard;
    /** A card bound on the bind form stays submitted ("SUB") until its first payment verifies it ("SUC"). */
    public boolean cardPending;
    public String payPass = "";
    public String nickImg = "";
    public boolean isOpenPlanner;
    public String evaluationScore;

    /** The account record the app stores after a login or an account fetch. */
    Map<String, Object> toJson() {
        return Reply.map("uid", uid, "accessToken", token, "balance", balance,
                "realName", realName, "bankname", bankName, "bank_tail_no", bankTailNo, "bank_code", bankCode,
                "is_bind_card", isBindCard ? (cardPending ? "SUB" : "SUC") : "", "pay_pass", payPass, "nick_img", nickImg,
                "is_open_planner", isOpenPlanner);
    }
}
