/*
 * Serves AccountManager requests for this app's account type. The add, confirm and update flows do
 * not authenticate here: each returns a bundle holding an intent that opens LoginActivity. That
 * intent carries the authenticator response and an "auth_mode" extra, so the login screen can
 * finish the request. getAuthToken answers right away from the token AccountTools has cached, or
 * returns an error bundle if there is none. editProperties throws, and hasFeatures and
 * getAuthTokenLabel return null.
 */
package com.syrevan.snail.view.activity.login.util;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syrevan.snail.user.LoginActivity;

public class Authenticator extends AbstractAccountAuthenticator {

    /**
     * This is the constructor's context; every login intent is built against it.
     */
    private Context mContext;

    public Authenticator(Context pContext) {
        super(pContext);
        mContext = pContext;
    }

    /**
     * A bundle with KEY_ERROR_CODE and KEY_ERROR_MESSAGE is passed back to the AccountManager
     * caller as a failure, not a result.
     */
    private Bundle createErrorBundle(int pErrorCode, String pMessage) {
        final Bundle result = new Bundle();
        result.putInt(AccountManager.KEY_ERROR_CODE, pErrorCode);
        result.putString(AccountManager.KEY_ERROR_MESSAGE, pMessage);

        return result;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse pResponse, String pAccountType,
            String pAuthTokenType, String[] pRequiredFeatures, Bundle pOptions)
            throws NetworkErrorException {
        final Intent intent;
        // The mode is "add" when an account already exists and "new" otherwise, so LoginActivity
        // can tell a first account from an extra one.
        if (AccountTools.hasAccount()) {
            intent = createLoginIntent(mContext, pResponse, "add");
        } else {
            intent = createLoginIntent(mContext, pResponse, "new");
        }
        return wrapIntentInBundle(intent);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse pResponse, Account pAccount,
            Bundle pOptions) throws NetworkErrorException {
        // The account name goes to LoginActivity as the "username" extra; a null pAccount throws
        // NullPointerException here.
        final Intent intent = createLoginIntentWithUser(mContext, pResponse, "confirm", pAccount.name);
        return wrapIntentInBundle(intent);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse pResponse, String pAccountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse pResponse, Account pAccount,
            String pAuthTokenType, Bundle pOptions) throws NetworkErrorException {
        String authToken = AccountTools.peekAuthToken(pAccount, pAuthTokenType);

        // A null or empty cached token yields one of two errors, and no token is fetched here.
        // With no stored password the error is ERROR_CODE_BAD_AUTHENTICATION. With a password but
        // an empty token, for example "" and "x", it is ERROR_CODE_INVALID_RESPONSE.
        if (TextUtils.isEmpty(authToken)) {
            final String password = AccountTools.getPassword(pAccount);
            if (password == null) {
                return createErrorBundle(AccountManager.ERROR_CODE_BAD_AUTHENTICATION,
                        "AccountManagerTools.getPassword() returned null");
            }

            return createErrorBundle(AccountManager.ERROR_CODE_INVALID_RESPONSE,
                    "authToken is still null");
        }

        // A success result carries the account name and type from createAccountBundle plus the
        // token.
        final Bundle result = createAccountBundle(pAccount.name);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);

        return result;
    }

    @Override
    public String getAuthTokenLabel(String pAuthTokenType) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse pResponse, Account pAccount,
            String[] pFeatures) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse pResponse, Account pAccount,
            String pAuthTokenType, Bundle pOptions) throws NetworkErrorException {
        final Intent intent = createLoginIntentWithUser(mContext, pResponse, "update", pAccount.name);
        return wrapIntentInBundle(intent);
    }

    /**
     * Shared by all login flows: it points at LoginActivity and attaches the response, so the
     * activity can deliver its result to AccountManager.
     */
    private Intent createLoginIntent(Context pContext, AccountAuthenticatorResponse pResponse, String pOperMode) {
        return new Intent(pContext, LoginActivity.class)
                .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, pResponse)
                .putExtra("auth_mode", pOperMode);
    }

    /**
     * Same intent as createLoginIntent, plus the account name for flows that act on an existing
     * account.
     */
    private Intent createLoginIntentWithUser(Context pContext, AccountAuthenticatorResponse pResponse, String pOperMode, String pUserName) {
        return createLoginIntent(pContext, pResponse, pOperMode)
                .putExtra("username", pUserName);
    }

    /**
     * Returning the intent under KEY_INTENT tells AccountManager to launch that activity instead
     * of treating the bundle as the final result.
     */
    private Bundle wrapIntentInBundle(Intent pIntent) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, pIntent);
        return bundle;
    }

    /**
     * This is public static so other code can build the same name and type pair; the type is fixed
     * to "com.syrevan.snail".
     */
    public static Bundle createAccountBundle(String pAccountName) {
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, pAccountName);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.syrevan.snail");

        return result;
    }

}
