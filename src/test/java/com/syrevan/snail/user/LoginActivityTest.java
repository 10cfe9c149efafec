/*
 * Checks the sign-in screen for both roles against a local AppServer. Before each test a server is
 * started and TestSupport.agreed runs, and after each test the server is settled. The open helper
 * builds LoginActivity and checks a role's radio button. The tabs helper lists which of the main
 * screen's tab tags 0 to 4 exist. The tests cover: company sign-in and the remembered-account
 * drop-down; field checks and length limits; sign-in without remember-me; SMS sign-in with its
 * countdown; the WeChat binding check; both demo accounts and their refused wallet actions; and an
 * unknown token that sends the user back to sign-in.
 */
package com.syrevan.snail.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.bean.UserType;
import com.syrevan.snail.main.MainActivity;
import com.syrevan.snail.notice.SystemNoticeActivity;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.wallet.BusWalletActivity;
import com.syrevan.snail.wallet.BusinessSchoolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.agreed();
    }

    @After
    public void tearDown() {
        TestSupport.settle(server);
    }

    /**
     * Only the role is chosen here, so every test starts from an empty form in that role.
     */
    private LoginActivity open(int role) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) login.findViewById(role)).setChecked(true);
        return login;
    }

    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    private static String tabs(MainActivity main) {
        // The tags are appended in order. For example, "14" means only tabs 1 and 4 exist, and
        // "034" means tabs 0, 3 and 4.
        StringBuilder tags = new StringBuilder();
        for (String tag : new String[]{"0", "1", "2", "3", "4"}) {
            if (shadowOf(main.getTabHost()).getSpecByTag(tag) != null) {
                tags.append(tag);
            }
        }
        return tags.toString();
    }

    @Test
    public void companySignInOpensManageAndMineAndRemembersTheAccountForTheDropDown() {
        MainActivity main = TestSupport.loginCompany();
        // The password is sent to the server exactly as typed.
        assertEquals("fleet123", server.lastRequest("api/user/Login").param("Password"));
        assertEquals("14", tabs(main));
        assertEquals(UserType.ENTERPRISE, AccountManager.getInstance().getCurrentUser().getUserType());

        AccountManager.getInstance().logout(TestSupport.app());
        // After the logout, a new company sign-in screen is built to check that the account was
        // remembered.
        LoginActivity login = open(R.id.rb_company);
        TestSupport.click(login, R.id.btn_expand);
        // The expand button shows a popup of remembered accounts. Picking its first item fills in
        // both the account and the password.
        PopupWindow popup = shadowOf((Application) TestSupport.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TestSupport.clickItem(popup.getContentView().findViewById(R.id.list_menu), 0);
        assertEquals("fleet", text(login, R.id.edit_account));
        assertEquals("fleet123", text(login, R.id.edit_input));
    }

    @Test
    public void companyFieldsAreCheckedAndAWrongPasswordShowsTheServersMessage() {
        LoginActivity login = open(R.id.rb_company);
        TestSupport.click(login, R.id.bt_login);
        // The checks run in order: first an empty account, then an empty password, each shown as a
        // toast before any request is made.
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        TestSupport.type(login, R.id.edit_account, TestSupport.COMPANY);
        TestSupport.click(login, R.id.bt_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        TestSupport.type(login, R.id.edit_account, "abcdefghijklmnopqrstuvwxyz");
        TestSupport.type(login, R.id.edit_input, "0123456789012345678901234567890123456789");
        // Typed text is cut short, showing a maximum of 20 characters for the account and 30 for
        // the password.
        assertEquals(20, text(login, R.id.edit_account).length());
        assertEquals(30, text(login, R.id.edit_input).length());

        TestSupport.type(login, R.id.edit_account, TestSupport.COMPANY);
        TestSupport.type(login, R.id.edit_input, "wrong");
        TestSupport.click(login, R.id.bt_login);
        TestSupport.waitUntil("login answer", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-in shows the server's message, starts no activity and leaves nobody
        // signed in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void companySignInWithoutRememberMeKeepsNoPassword() {
        LoginActivity login = open(R.id.rb_company);
        ((CheckBox) login.findViewById(R.id.cbx_remember)).setChecked(false);
        TestSupport.type(login, R.id.edit_account, TestSupport.COMPANY);
        TestSupport.type(login, R.id.edit_input, TestSupport.COMPANY_PASSWORD);
        TestSupport.click(login, R.id.bt_login);
        TestSupport.next(login, MainActivity.class);
        // With remember-me unchecked, the current user keeps an empty password.
        assertEquals("", AccountManager.getInstance().getCurrentUser().getPassword());
    }

    @Test
    public void privateSignInWithTheSmsCodeOpensPrivateWalletAndMineWithoutWeChat() {
        LoginActivity login = open(R.id.rb_privacy);
        // the screen opens in the private role, laid out as a switch to it lays it out
        assertEquals("手机号", text(login, android.R.id.text1));
        assertEquals("验证码", text(login, android.R.id.text2));
        assertEquals("请输入手机号", ((TextView) login.findViewById(R.id.edit_account)).getHint().toString());
        assertEquals("请输入验证码", ((TextView) login.findViewById(R.id.edit_input)).getHint().toString());
        assertEquals(R.drawable.ic_phone, shadowOf(((ImageView) login.findViewById(android.R.id.icon2)).getDrawable()).getCreatedFromResId());
        TestSupport.type(login, R.id.edit_account, "139000000021234");
        TestSupport.type(login, R.id.edit_input, "12345678");
        // In the private role, the phone field is cut to the length of TestSupport.PHONE, and the
        // code field is cut to 6 digits, so "12345678" becomes "123456".
        assertEquals(TestSupport.PHONE, text(login, R.id.edit_account));
        assertEquals("123456", text(login, R.id.edit_input));
        TestSupport.type(login, R.id.edit_account, "12345");
        // A five-digit number is refused by the code button before any code is asked for.
        TestSupport.click(login, R.id.btn_code);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        TestSupport.type(login, R.id.edit_account, TestSupport.PHONE);
        TestSupport.click(login, R.id.btn_code);
        TextView code = login.findViewById(R.id.btn_code);
        // While the countdown runs, the button is disabled and shows a retry label with the
        // remaining time in brackets.
        TestSupport.waitUntil("code countdown", () -> !code.isEnabled());
        assertTrue(code.getText().toString().startsWith("重新获取("));
        // After 61 seconds of looper time, the countdown has ended and the button is back to its
        // first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());

        // server.code returns the code the server sent to that phone, so typing it makes the
        // sign-in succeed.
        TestSupport.type(login, R.id.edit_input, server.code(TestSupport.PHONE));
        TestSupport.click(login, R.id.bt_login);
        MainActivity main = TestSupport.next(login, MainActivity.class);
        assertEquals("034", tabs(main));
        assertEquals(TestSupport.PHONE, AccountManager.getInstance().getCurrentUser().getMobile());
        // WeChat is not installed here: the binding step is skipped and nothing is sent
        assertNull(server.lastRequest("api/user/UpdateUserWXInfo"));
    }

    @Test
    public void privateSignInWithWeChatPresentRunsTheSdksCheck() {
        // a package of WeChat's name that is not signed as WeChat: the SDK's own check refuses it
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is given a signature other than WeChat's, so it is installed under that name
        // without passing the SDK's check.
        weChat.signatures = new Signature[]{new Signature("0123")};
        shadowOf(TestSupport.app().getPackageManager()).installPackage(weChat);
        TestSupport.loginPrivate(server);
        assertNull(server.lastRequest("api/user/UpdateUserWXInfo"));
    }

    @Test
    public void companyDemoSignsInAndItsWalletRefusesRecharge() {
        LoginActivity login = open(R.id.rb_company);
        // The demo button signs in at once, with no fields filled in, under the free enterprise
        // type.
        TestSupport.click(login, R.id.bt_demo_login);
        MainActivity main = TestSupport.next(login, MainActivity.class);
        assertEquals("14", tabs(main));
        assertEquals(UserType.ENTERPRISE_FREE, AccountManager.getInstance().getCurrentUser().getUserType());

        BusWalletActivity wallet = Robolectric.buildActivity(BusWalletActivity.class).setup().get();
        TestSupport.click(wallet, R.id.btn_recharge);
        // The refusal toast equals the string with that raw resource id, the same one the private
        // demo test expects.
        assertEquals(wallet.getString(2131820948), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void privateDemoSignsInAndItsWalletAndBusinessSchoolRefuseToJoin() {
        LoginActivity login = open(R.id.rb_privacy);
        TestSupport.click(login, R.id.bt_demo_login);
        MainActivity main = TestSupport.next(login, MainActivity.class);
        assertEquals("034", tabs(main));
        assertEquals(UserType.PRIVATE_FREE, AccountManager.getInstance().getCurrentUser().getUserType());

        // Selecting tab 3 and idling creates its fragment, and the join and recharge buttons are
        // then found in that fragment's view.
        main.getTabHost().setCurrentTabByTag("3");
        shadowOf(Looper.getMainLooper()).idle();
        View wallet = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        for (int id : new int[]{R.id.btn_join, R.id.btn_recharge}) {
            // The toast is reset for each button, so each button's own refusal is what gets
            // checked.
            ShadowToast.reset();
            wallet.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(main.getString(2131820948), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        BusinessSchoolActivity school = Robolectric.buildActivity(BusinessSchoolActivity.class).setup().get();
        // The first item's buy button shows a dialog rather than starting an activity.
        TestSupport.item(school.findViewById(R.id.listView), 0).findViewById(R.id.btnBuy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("体验账户不可使用，请使用手机号码注册后登录！", message.getText().toString());
        assertNull(shadowOf(school).getNextStartedActivity());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSignsTheUserOutAndReturnsToLogin() throws Exception {
        MainActivity main = TestSupport.loginCompany();
        // a restarted server has no sessions
        AppServer restarted = new AppServer();
        // Pointing server_url at a restarted server, which has no sessions, makes the current
        // token unknown while the user is still signed in.
        TestSupport.prefs().edit().putString("server_url", restarted.start()).commit();
        SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        // The wait needs both the sign-out and the notice request, which shows that the request
        // was what led to the sign-out.
        TestSupport.waitUntil("sign-out", () -> !AccountManager.getInstance().isLoggedIn()
                && restarted.lastRequest("api/SysNotice/GetAllList") != null);
        // The old token is still sent in the Authorization header of the refused request.
        assertNotNull(restarted.lastRequest("api/SysNotice/GetAllList").authorization);
        assertEquals(main.getString(R.string.unauthorized), ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(main).getNextStartedActivity();
        // Other started activities are skipped until LoginActivity is found. If it were never
        // started, started would become null and the loop would throw.
        while (!LoginActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedActivity();
        }
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so that returning to sign-in clears
        // the task stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(main.isFinishing());
        assertTrue(notices.isFinishing());
        // The restarted server is settled and then stopped here, because tearDown only settles the
        // first server.
        TestSupport.settle(restarted);
        restarted.stop();
    }
}
