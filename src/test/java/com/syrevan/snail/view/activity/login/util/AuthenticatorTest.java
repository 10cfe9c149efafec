package com.syrevan.snail.view.activity.login.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;

import com.syrevan.snail.TestSupport;
import com.syrevan.snail.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthenticatorTest {

    private static final String TYPE = "com.syrevan.snail";

    /** What the system account manager hears back from the login screen. */
    private final List<String> heard = new ArrayList<>();

    private final AccountAuthenticatorResponse response = new AccountAuthenticatorResponse(new IAccountAuthenticatorResponse.Stub() {
        @Override
        public void onResult(Bundle value) {
            heard.add("result");
        }

        @Override
        public void onRequestContinued() {
            heard.add("continued");
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            heard.add("error " + errorCode);
        }
    });

    @Test
    public void accountRequestsAreAnsweredWithTheLoginIntent() throws Exception {
        TestSupport.startServer();
        TestSupport.agreed();
        Authenticator authenticator = new Authenticator(TestSupport.app());
        Intent login = authenticator.addAccount(response, TYPE, null, null, null).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("new", login.getStringExtra("auth_mode"));

        Account account = new Account("fleet", TYPE);
        shadowOf(AccountManager.get(TestSupport.app())).addAccount(account);
        assertEquals("add", ((Intent) authenticator.addAccount(response, TYPE, null, null, null)
                .getParcelable(AccountManager.KEY_INTENT)).getStringExtra("auth_mode"));
        Intent confirm = authenticator.confirmCredentials(response, account, null).getParcelable(AccountManager.KEY_INTENT);
        assertEquals("confirm", confirm.getStringExtra("auth_mode"));
        assertEquals("fleet", confirm.getStringExtra("username"));

        // The login screen opened from the intent continues the request and reports it cancelled when closed unsigned
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        screen.pause().stop().destroy();
        assertEquals(List.of("continued", "error 4"), heard);
    }

    @Test
    public void aTokenIsAnsweredOnlyFromTheCache() throws Exception {
        Authenticator authenticator = new Authenticator(TestSupport.app());
        Account account = new Account("fleet", TYPE);
        AccountManager accounts = AccountManager.get(TestSupport.app());
        shadowOf(accounts).addAccount(account);
        assertEquals(AccountManager.ERROR_CODE_BAD_AUTHENTICATION,
                authenticator.getAuthToken(response, account, "full", null).getInt(AccountManager.KEY_ERROR_CODE));
        accounts.setPassword(account, "fleet123");
        assertEquals(AccountManager.ERROR_CODE_INVALID_RESPONSE,
                authenticator.getAuthToken(response, account, "full", null).getInt(AccountManager.KEY_ERROR_CODE));
        accounts.setAuthToken(account, "full", "t0k3n");
        Bundle token = authenticator.getAuthToken(response, account, "full", null);
        assertEquals("t0k3n", token.getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals(TYPE, token.getString(AccountManager.KEY_ACCOUNT_TYPE));
    }
}
