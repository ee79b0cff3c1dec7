// Server stand-in: the accounts it keeps in memory.
package com.evneno.stub;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Store {
    private static final Map<String, Account> BY_PHONE = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_UID = new AtomicInteger(10000);

    private Store() {
    }

    public static Account byPhone(String phone) {
        return BY_PHONE.get(phone);
    }

    public static Account byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account account : BY_PHONE.values()) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    /** Creates the account, or returns null when the phone is taken. */
    public static synchronized Account create(String phone, String loginPass) {
        if (BY_PHONE.containsKey(phone)) {
            return null;
        }
        Account account = new Account();
        account.uid = String.valueOf(NEXT_UID.incrementAndGet());
        account.phone = phone;
        account.loginPass = loginPass;
        BY_PHONE.put(phone, account);
        return account;
    }

    /** Gives the account a new token, as a login does. */
    static String newToken(Account account) {
        account.token = UUID.randomUUID().toString().replace("-", "");
        return account.token;
    }

    /** Moves an account to another phone. */
    static synchronized void changePhone(Account account, String phone) {
        BY_PHONE.remove(account.phone);
        account.phone = phone;
        BY_PHONE.put(phone, account);
    }
}
