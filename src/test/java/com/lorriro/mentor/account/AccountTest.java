/*
 * Drives the login and reset screens through their views. Helpers build activities with setup,
 * type into EditTexts and click, and each click settles the main looper so server replies are
 * handled before the asserts. Outcomes are read from the next started activity, isFinishing,
 * toasts, UserPrefs and the server's hit counts and issued codes. Each test starts from the
 * server's seeded accounts, so a password changed in one test does not carry into another.
 */
package com.lorriro.mentor.account;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.ServerTest;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.account.FindPasswordActivity;
import com.lorriro.mentor.mvp.view.activity.account.LoginActivity;
import com.lorriro.mentor.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login and password reset through the real screens, presenters and models against the stand-in
 * server, and the token path the reset screen's requests take.
 */
public class AccountTest extends ServerTest {

    private static Activity open(Class<? extends Activity> type) {
        // An empty Intent gives the screen no extras, as when it is started without arguments.
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settles after the click so the replies to any request it sends are back on the main
        // thread.
        settle();
    }

    private static Activity login(String mobile, String password) {
        // Each call opens a new login screen, so later logins in the same test do not see earlier
        // typed text.
        Activity login = open(LoginActivity.class);
        type(login, R.id.cetv_account_number, mobile);
        type(login, R.id.cetv_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void loginOpensHomeAndRemembersTheAccount() {
        // The second seeded number with its own password signs in as account 741.
        Activity login = login("13800000002", "654321");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("com.lorriro.mentor.mvp.view.activity.index.IndexActivity", next.getComponent().getClassName());
        // The login screen closes itself after opening home.
        assertTrue(login.isFinishing());
        assertEquals("741", UserPrefs.getAccountId(BaseApplication.context));
        assertEquals("13800000002", UserPrefs.getMobile(BaseApplication.context));
        // isOpen is saved from the login reply, and this account gives "2".
        assertEquals("2", UserPrefs.getIsOpen(BaseApplication.context));
    }

    @Test
    public void wrongPairShowsTheServersMessageAndStays() {
        // A real number paired with the other account's password, so the server refuses the pair.
        Activity login = login(MOBILE, "654321");

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // Nothing is saved on failure, and no stored id reads back as "".
        assertEquals("", UserPrefs.getAccountId(BaseApplication.context));
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        Activity login = open(LoginActivity.class);
        TextView password = login.findViewById(R.id.cetv_password);
        // The password field starts masked.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login, R.id.fl_show_password);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // A second click restores the mask, so each click flips the state.
        click(login, R.id.fl_show_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** A fresh install: the number typed on login is the one the reset screen shows and resets. */
    @Test
    public void forgotPasswordResetsTheTypedAccountsPassword() {
        Activity login = open(LoginActivity.class);
        // Only the number is typed and no account is stored, so the reset screen can show the
        // number only from the intent that login starts.
        type(login, R.id.cetv_account_number, "13800000002");
        click(login, R.id.tv_forget_password);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity reset = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();
        assertEquals("13800000002", ((TextView) reset.findViewById(R.id.tv_mobile)).getText().toString());

        // Asks the server to issue a code for the number shown; lastCode reads that same code back
        // from the server so the test can type it.
        click(reset, R.id.btn_get_verification_code);
        assertEquals("获取成功，请在一分钟内填写", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.cetv_verification_code, server.lastCode("13800000002"));
        type(reset, R.id.cetv_password, "abc789");
        click(reset, R.id.btn_reset_password);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        // The old password no longer signs in and the new one does, which shows the server's
        // stored password changed.
        assertFalse(login("13800000002", "654321").isFinishing());
        assertTrue(login("13800000002", "abc789").isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndKeepsThePassword() {
        signIn("740");
        Activity reset = open(FindPasswordActivity.class);
        click(reset, R.id.btn_get_verification_code);
        // Picks whichever of two fixed codes differs from the one issued, so the code typed is
        // always wrong.
        String wrong = "000000".equals(server.lastCode(MOBILE)) ? "111111" : "000000";
        type(reset, R.id.cetv_verification_code, wrong);
        type(reset, R.id.cetv_password, "abc789");
        click(reset, R.id.btn_reset_password);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        // The original password still signs in, so a rejected reset changed nothing.
        assertTrue(login(MOBILE, PASSWORD).isFinishing());
    }

    @Test
    public void expiredSessionFetchesAndSavesATicketBeforeTheRequest() {
        // signIn leaves the session time at 0, so the first request needs a ticket.
        signIn("740");
        Activity reset = open(FindPasswordActivity.class);
        click(reset, R.id.btn_get_verification_code);

        // One ticket fetch went out ahead of the code request.
        assertEquals(1, server.hits("/Auth/index"));
        assertEquals(1, server.hits("/InsAccount/getCode"));
        assertFalse(UserPrefs.getToken(BaseApplication.context).isEmpty());
        // The new ticket and its time are both stored for later requests.
        assertTrue(UserPrefs.getOldTime(BaseApplication.context) > 0);
        // The saved ticket and time carry the next request without a new ticket.
        click(reset, R.id.btn_get_verification_code);
        assertEquals(1, server.hits("/Auth/index"));
        assertEquals(2, server.hits("/InsAccount/getCode"));
        assertEquals("获取成功，请在一分钟内填写", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedTicketShowsItsMessageAndSendsNoRequest() {
        // A number with no account and no stored id, so the server refuses the ticket request.
        UserPrefs.saveMobile(BaseApplication.context, "13900000000");
        Activity reset = open(FindPasswordActivity.class);
        click(reset, R.id.btn_get_verification_code);

        assertEquals(1, server.hits("/Auth/index"));
        // showedToast matches any toast shown during the test, not only the latest one.
        assertTrue(ShadowToast.showedToast("账号不存在"));
        assertEquals(0, server.hits("/InsAccount/getCode"));
    }
}
