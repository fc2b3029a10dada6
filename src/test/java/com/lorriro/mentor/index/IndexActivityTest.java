/*
 * Drives the home screen and the settings screen against the test server. open builds each screen
 * with setup, settles it and records its controller, and closeScreens destroys them all after the
 * test. Results are read from view texts, the next started activity, toasts, the server's hit
 * counts, UserPrefs and DemoCache's IM account. Posting events on EventBusManager exercises home's
 * session reload and kick-out handling.
 */
package com.lorriro.mentor.index;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.ServerTest;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.bus.event.KickOutEvent;
import com.lorriro.mentor.bus.event.SessionEvent;
import com.lorriro.mentor.event.EventBusManager;
import com.lorriro.mentor.mvp.view.activity.account.FindPasswordActivity;
import com.lorriro.mentor.mvp.view.activity.account.LoginActivity;
import com.lorriro.mentor.mvp.view.activity.account.SettingActivity;
import com.lorriro.mentor.mvp.view.activity.calendar.CalendarActivity;
import com.lorriro.mentor.mvp.view.activity.index.IndexActivity;
import com.lorriro.mentor.mvp.view.activity.info.PersonalInfoActivity;
import com.lorriro.mentor.mvp.view.activity.message.MessageActivity;
import com.lorriro.mentor.mvp.view.activity.order.OrderListActivity;
import com.lorriro.mentor.mvp.view.activity.reserve.StudentReserveListActivity;
import com.lorriro.mentor.mvp.view.activity.service.ServiceListActivity;
import com.lorriro.mentor.utils.UserPrefs;
import com.netease.nim.chatroom.demo.DemoCache;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexActivityTest extends ServerTest {

    /**
     * Controllers are kept in creation order so closeScreens can destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <A extends Activity> A open(Class<A> type) {
        ActivityController<A> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        // Settles so the home data request and the IM registration are answered before the test
        // reads views.
        settle();
        return controller.get();
    }

    private IndexActivity open() {
        return open(IndexActivity.class);
    }

    /** Home's events reach every screen still subscribed: each test closes its own. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) controller.destroy();
    }

    /** ButterKnife drops a click until the main looper has run after the one before. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A single idle lets the next click through; unlike settle, it does not wait for network
        // replies.
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static String nextScreen(Activity activity) {
        // Pops the next started intent; when nothing was started it is null, and this line throws
        // a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startWithoutAccountOpensLoginAndCloses() {
        // There is no signIn here, so no account id is stored.
        IndexActivity activity = open();
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
        // Home closes before it asks for its data.
        assertEquals(0, server.hits("/InsHome/index"));
    }

    @Test
    public void homeShowsTheAccountAndLogsTheImClientIn() {
        signIn("740");
        IndexActivity activity = open();
        // The greeting shows the name the server returns for account 740.
        assertEquals("欢迎， 王明  老师", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        String count = ((TextView) activity.findViewById(R.id.tv_reserve_count)).getText().toString();
        assertTrue(count, count.endsWith("单"));
        String time = ((TextView) activity.findViewById(R.id.tv_reserve_time)).getText().toString();
        // The booking time is one of three fixed words or a two-digit/two-digit date, followed by
        // HH:mm, so the check holds on any day the test runs.
        assertTrue(time, time.matches("(今天|明天|后天|\\d\\d/\\d\\d) \\d\\d:\\d\\d"));
        // The IM login uses an account built from the id, "mentor740" for id 740.
        assertEquals("mentor740", DemoCache.getAccount());

        // A pull reloads the data and asks for the IM account again.
        activity.onRefresh();
        // onRefresh repeats both requests, so each count reaches 2.
        settle();
        assertEquals(2, server.hits("/InsHome/index"));
        assertEquals(2, server.hits("/NeteaseIM/register"));
    }

    @Test
    public void anAccountWithNoBookingsShowsNone() {
        signIn("741");
        IndexActivity activity = open();
        // Account 741 has no bookings, so both fields show the same placeholder.
        assertEquals("暂无", ((TextView) activity.findViewById(R.id.tv_reserve_time)).getText().toString());
        assertEquals("暂无", ((TextView) activity.findViewById(R.id.tv_reserve_count)).getText().toString());
    }

    @Test
    public void iconsMessageAndMenuOpenTheirScreens() {
        signIn("740");
        IndexActivity activity = open();
        int[] icons = {R.id.iv_avatar, R.id.iv_student_reserve, R.id.iv_reserve_setting, R.id.iv_services, R.id.iv_order};
        Class<?>[] screens = {PersonalInfoActivity.class, StudentReserveListActivity.class, CalendarActivity.class,
                ServiceListActivity.class, OrderListActivity.class};
        // Each check pops the intent its own click started, so the icons and the screens pair up
        // by index.
        for (int i = 0; i < icons.length; i++) {
            click(activity, icons[i]);
            assertEquals(screens[i].getName(), nextScreen(activity));
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton in the toolbar, including its navigation button, and
            // expects the message screen to open.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(MessageActivity.class.getName(), nextScreen(activity));
        // Calls the menu handler directly with a fake item instead of opening the menu.
        activity.onMenuItemClick(new RoboMenuItem(R.id.action_setting));
        assertEquals(SettingActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void backOnceAsksForASecondPress() {
        signIn("740");
        IndexActivity activity = open();
        // A single back press only shows the prompt toast, and the screen stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void sessionEventReloadsAndKickOutEventCloses() {
        signIn("740");
        IndexActivity activity = open();
        // A SessionEvent makes home reload its data, which is the second home request.
        EventBusManager.getInstance().post(new SessionEvent(1));
        settle();
        assertEquals(2, server.hits("/InsHome/index"));
        // A KickOutEvent closes home.
        EventBusManager.getInstance().post(new KickOutEvent(2));
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsOpenProfileAndPasswordAndLogOut() {
        signIn("740");
        IndexActivity home = open();
        // Home stays open underneath so the test can check that logout closes it too.
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.tv_personal_info);
        assertEquals(PersonalInfoActivity.class.getName(), nextScreen(settings));
        click(settings, R.id.tv_modify_password);
        assertEquals(FindPasswordActivity.class.getName(), nextScreen(settings));

        click(settings, R.id.tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Presses the dialog's confirm button directly.
        dialog.findViewById(R.id.tv_confrim_btn).performClick();
        settle();
        // Logout clears the stored id and the IM account, opens login and finishes both the
        // settings screen and home.
        assertEquals("", UserPrefs.getAccountId(settings));
        assertNull(DemoCache.getAccount());
        assertEquals(LoginActivity.class.getName(), nextScreen(settings));
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
    }
}
