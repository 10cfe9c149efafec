/*
 * Static helpers over Android's AccountManager for accounts of the app's own type. The manager is
 * always fetched against the application context, so the helpers need no Activity.
 */
package com.syrevan.snail.view.activity.login.util;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.syrevan.snail.application.SnailApplication;

/**
 * Reads the app's accounts from Android's account manager for the Authenticator.
 */
public final class AccountTools {

    /**
     * The account type that Authenticator reports.
     */
    private static final String ACCOUNT_TYPE = "com.syrevan.snail";

    /**
     * The manager is looked up on every call and not cached.
     */
    private static AccountManager manager() {
        return AccountManager.get(SnailApplication.getInstance());
    }

    public static boolean hasAccount() {
        return manager().getAccountsByType(ACCOUNT_TYPE).length > 0;
    }

    /**
     * The cached token only; null when none is stored.
     */
    public static String peekAuthToken(Account account, String authTokenType) {
        // Reads the cache only, without prompting the user.
        return manager().peekAuthToken(account, authTokenType);
    }

    public static String getPassword(Account account) {
        return manager().getPassword(account);
    }
}
