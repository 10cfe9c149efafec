/*
 * Checks company sign-up and password reset. In both, the register screen is started from
 * LoginActivity for a result, filled in with the SMS code the server sent, and submitted, and its
 * OK result is handed back to the login. Company sign-up then signs the new company in. A password
 * reset leaves the login open for a sign-in with the new password. A third test builds the
 * register screen directly and checks its field checks and a wrong code.
 */
package com.syrevan.snail.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.TestSupport;
import com.syrevan.snail.bean.UserType;
import com.syrevan.snail.main.MainActivity;
import com.syrevan.snail.util.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private AppServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.agreed();
        // The login screen is built in setUp with the company role checked, since sign-up and
        // reset are started from that role.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) login.findViewById(R.id.rb_company)).setChecked(true);
    }

    @After
    public void tearDown() {
        TestSupport.settle(server);
    }

    /** Opens the screen the login button starts, fills it in with the code the server sent and submits it. */
    private RegisterActivity submit(int button, String company, String password, String phone) {
        TestSupport.click(login, button);
        // The start is read from the for-result queue to get the intent whose extras choose
        // sign-up or reset.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // This also takes the same start off the plain queue, so a later TestSupport.next on the
        // login finds MainActivity and not RegisterActivity.
        shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        TestSupport.type(register, R.id.edit_company, company);
        TestSupport.type(register, R.id.edit_password, password);
        TestSupport.type(register, R.id.edit_owner, "Li Lei");
        TestSupport.type(register, R.id.edit_phone, phone);
        TestSupport.click(register, R.id.btn_code);
        // The code is read only after the server has recorded one for this phone, because the
        // request is asynchronous.
        TestSupport.waitUntil("code", () -> server.code(phone) != null);
        TestSupport.type(register, R.id.edit_code, server.code(phone));
        TestSupport.click(register, R.id.btn_positive);
        // The screen finishing marks the server's answer, and it must finish with RESULT_OK.
        TestSupport.waitUntil("answer", register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The OK result is handed back to the login with no data. What the login does next depends
        // on which button started the screen.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        return register;
    }

    @Test
    public void companySignUpSignsTheNewCompanyInAndLoginOpensMain() {
        submit(R.id.btn_register, "newco", "secret1", "13700000007");
        // The new company's name is sent as Username.
        assertEquals("newco", server.lastRequest("api/user/RegOrganization").param("Username"));
        TestSupport.next(login, MainActivity.class);
        assertEquals(UserType.ENTERPRISE, AccountManager.getInstance().getCurrentUser().getUserType());
        assertEquals("newco", AccountManager.getInstance().getCurrentUser().getUserName());
    }

    @Test
    public void forgotPasswordResetsItAndLoginTakesTheNewOne() {
        submit(R.id.btn_retrieve, TestSupport.COMPANY, "newpass", "13800000001");
        // After a reset, the login shows a toast asking the user to sign in and does not finish.
        assertEquals("密码重置成功，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass", server.lastRequest("api/user/UpdatePassword").param("Password"));
        assertFalse(login.isFinishing());

        TestSupport.type(login, R.id.edit_account, TestSupport.COMPANY);
        TestSupport.type(login, R.id.edit_input, "newpass");
        TestSupport.click(login, R.id.bt_login);
        TestSupport.next(login, MainActivity.class);
    }

    @Test
    public void theFieldsAreCheckedAndAWrongCodeKeepsTheScreen() {
        // The screen is built directly with a type extra of 0 rather than through a login button.
        Intent intent = new Intent(login, RegisterActivity.class).putExtra("type", 0);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        TestSupport.click(register, R.id.btn_positive);
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        TestSupport.type(register, R.id.edit_company, "newco");
        TestSupport.type(register, R.id.edit_password, "secret1");
        TestSupport.type(register, R.id.edit_owner, "Li Lei");
        // A ten-digit number that does not start with 1 is refused as a wrong phone number.
        TestSupport.type(register, R.id.edit_phone, "2370000000");
        TestSupport.click(register, R.id.btn_positive);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        TestSupport.type(register, R.id.edit_phone, "13700000007");
        // A five-digit code is refused because the code must have six digits.
        TestSupport.type(register, R.id.edit_code, "12345");
        TestSupport.click(register, R.id.btn_positive);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());

        TestSupport.click(register, R.id.btn_code);
        TextView code = register.findViewById(R.id.btn_code);
        TestSupport.waitUntil("countdown", () -> !code.isEnabled());
        // This picks a code sure to differ from the one sent: 111111 if the sent code is 000000,
        // and 000000 otherwise.
        TestSupport.type(register, R.id.edit_code, server.code("13700000007").equals("000000") ? "111111" : "000000");
        TestSupport.click(register, R.id.btn_positive);
        TestSupport.waitUntil("answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // After a wrong code, the countdown keeps running and the screen stays open.
        assertTrue(code.getText().toString().startsWith("重新获取("));
    }
}
