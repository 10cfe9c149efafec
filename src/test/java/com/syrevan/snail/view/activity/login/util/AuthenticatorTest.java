/*
 * Tests the app's account authenticator in two ways. addAccountThroughTheAccountManager finds the
 * service declared for the authenticator action, checks the account type in its metadata, then
 * builds and binds it and calls addAccount over the binder interface. The stubbed system response
 * records every callback as a short tag in heard and keeps the last result bundle in answer. The
 * first test follows the returned intent through LoginActivity, then checks what was reported back
 * and what AccountManager stored. The second calls getAuthToken directly while adding a password
 * and then a cached token.
 */
package com.syrevan.snail.view.activity.login.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.widget.RadioButton;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.main.MainActivity;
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

    /**
     * This must equal the accountType in the service's authenticator metadata, which the helper
     * asserts.
     */
    private static final String TYPE = "com.syrevan.snail";

    /** What the system account manager hears back from the login screen. */
    private final List<String> heard = new ArrayList<>();

    /**
     * This holds the last bundle passed to onResult, and the helper reads the login intent from
     * it.
     */
    private Bundle answer;

    /**
     * Each callback appends one tag, so a test can compare the whole sequence at once. onResult
     * records "intent" when the bundle carries KEY_INTENT, and otherwise the account name and
     * type.
     */
    private final IAccountAuthenticatorResponse system = new IAccountAuthenticatorResponse.Stub() {
        @Override
        public void onResult(Bundle value) {
            answer = value;
            heard.add(value.containsKey(AccountManager.KEY_INTENT) ? "intent"
                    : "result " + value.getString(AccountManager.KEY_ACCOUNT_NAME) + " " + value.getString(AccountManager.KEY_ACCOUNT_TYPE));
        }

        @Override
        public void onRequestContinued() {
            heard.add("continued");
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            heard.add("error " + errorCode);
        }
    };

    /**
     * This wraps the same stub, so direct calls on Authenticator report into the same heard list.
     */
    private final AccountAuthenticatorResponse response = new AccountAuthenticatorResponse(system);

    /** Adds an account as Android's account manager does: binds the service declared for the type and asks it. */
    private Intent addAccountThroughTheAccountManager() throws Exception {
        PackageManager packages = TestSupport.app().getPackageManager();
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(TestSupport.app().getPackageName());
        // The first matching service is taken. An empty result throws before anything is bound.
        ServiceInfo service = packages.queryIntentServices(bind, PackageManager.GET_META_DATA).get(0).serviceInfo;
        XmlResourceParser xml = service.loadXmlMetaData(packages, AccountManager.AUTHENTICATOR_META_DATA_NAME);
        // The loop advances the parser past the document start to the first start tag, where the
        // accountType attribute is read.
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        assertEquals(TYPE, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));
        Service host = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class), bind).create().get();
        shadowOf((Application) TestSupport.app()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        // The stub runs in the same process, so answer is set by the time the call returns. If the
        // authenticator never calls onResult, the next line fails on null.
        IAccountAuthenticator.Stub.asInterface(host.onBind(bind)).addAccount(system, TYPE, null, null, new Bundle());
        return answer.getParcelable(AccountManager.KEY_INTENT);
    }

    @Test
    public void accountRequestsOpenTheLoginScreenWhichAnswersWithTheSignedInAccount() throws Exception {
        TestSupport.startServer();
        TestSupport.agreed();
        Intent login = addAccountThroughTheAccountManager();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The account-manager route is expected to carry the auth mode "new", while a direct
        // addAccount call below gets "add".
        assertEquals("new", login.getStringExtra("auth_mode"));

        // The login screen answers the account manager with the account signed in there and puts it on the device
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        ((RadioButton) screen.get().findViewById(R.id.rb_company)).setChecked(true);
        TestSupport.type(screen.get(), R.id.edit_account, TestSupport.COMPANY);
        TestSupport.type(screen.get(), R.id.edit_input, TestSupport.COMPANY_PASSWORD);
        TestSupport.click(screen.get(), R.id.bt_login);
        // next waits until MainActivity has started, which shows the sign-in succeeded.
        TestSupport.next(screen.get(), MainActivity.class);
        // Closing the screen is expected to deliver the final answer. heard then holds the intent,
        // the continued request and the result for the account "fleet".
        screen.pause().stop().destroy();
        assertEquals(List.of("intent", "continued", "result fleet " + TYPE), heard);
        Account account = new Account("fleet", TYPE);
        // The password typed on the login screen must be stored on the device account.
        assertEquals(TestSupport.COMPANY_PASSWORD, AccountManager.get(TestSupport.app()).getPassword(account));

        Authenticator authenticator = new Authenticator(TestSupport.app());
        // Null options are accepted here, unlike the empty bundle sent through the binder.
        Intent add = authenticator.addAccount(response, TYPE, null, null, null).getParcelable(AccountManager.KEY_INTENT);
        assertEquals("add", add.getStringExtra("auth_mode"));
        Intent confirm = authenticator.confirmCredentials(response, account, null).getParcelable(AccountManager.KEY_INTENT);
        assertEquals("confirm", confirm.getStringExtra("auth_mode"));
        assertEquals("fleet", confirm.getStringExtra("username"));

        // The login screen opened from an intent continues the request and reports it cancelled when closed unsigned
        heard.clear();
        screen = Robolectric.buildActivity(LoginActivity.class, add).setup();
        screen.pause().stop().destroy();
        // Error 4 is AccountManager.ERROR_CODE_CANCELED. It is reported because the screen closed
        // without anyone signing in.
        assertEquals(List.of("continued", "error 4"), heard);
    }

    @Test
    public void aTokenIsAnsweredOnlyFromTheCache() throws Exception {
        Authenticator authenticator = new Authenticator(TestSupport.app());
        Account account = new Account("fleet", TYPE);
        AccountManager accounts = AccountManager.get(TestSupport.app());
        shadowOf(accounts).addAccount(account);
        // With no stored password, the call answers with a bad-authentication error code.
        assertEquals(AccountManager.ERROR_CODE_BAD_AUTHENTICATION,
                authenticator.getAuthToken(response, account, "full", null).getInt(AccountManager.KEY_ERROR_CODE));
        accounts.setPassword(account, "fleet123");
        // A password alone is still not enough. Without a cached token the answer is an
        // invalid-response error, so no new token is fetched.
        assertEquals(AccountManager.ERROR_CODE_INVALID_RESPONSE,
                authenticator.getAuthToken(response, account, "full", null).getInt(AccountManager.KEY_ERROR_CODE));
        accounts.setAuthToken(account, "full", "t0k3n");
        // Once a token is cached for the "full" type, it is returned together with the account
        // type.
        Bundle token = authenticator.getAuthToken(response, account, "full", null);
        assertEquals("t0k3n", token.getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals(TYPE, token.getString(AccountManager.KEY_ACCOUNT_TYPE));
    }
}
