/*
 * Tests StudentReserveListActivity: the status sheet that filters bookings, the empty state,
 * entering a booking's video room and asking for missing permissions. open builds the activity and
 * stores it and its list in fields that row and the tests read, so each test signs in, then calls
 * open, then uses row. row idles briefly before looking up a holder, so the list's pending layout
 * has run.
 */
package com.lorriro.mentor.reserve;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.ServerTest;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.order.OrderDetailActivity;
import com.lorriro.mentor.mvp.view.activity.reserve.StudentReserveListActivity;
import com.lorriro.mentor.order.OrderTest;
import com.lorriro.mentor.utils.UserPrefs;
import com.netease.nim.chatroom.demo.im.config.AuthPreferences;
import com.netease.nim.chatroom.demo.im.util.CallActivity;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Student bookings and their video rooms against the stand-in server. */
public class ReserveTest extends ServerTest {
    private StudentReserveListActivity activity;
    private RecyclerView list;

    private void open() {
        activity = Robolectric.buildActivity(StudentReserveListActivity.class).setup().get();
        settle();
        list = activity.findViewById(R.id.recyclerview);
    }

    private View row(int position) {
        // Without this idle the pending layout may not have run and
        // findViewHolderForAdapterPosition could return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void statusSheetReloadsAndRowOpensOrder() {
        signIn("740");
        open();
        // Account 740 has five bookings in the default status.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("报志愿答疑", text(row(0), R.id.tv_service_name));

        activity.findViewById(R.id.btn_reserve_type).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView types = sheet.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the second status closes the sheet, and the reload leaves four bookings.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(sheet.isShowing());
        settle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("初升高选科指导", text(row(0), R.id.tv_service_name));
        activity.findViewById(R.id.btn_reserve_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The types variable still points at the first sheet's list, so these checks rely on
        // reopening showing the same dialog: the chosen status is selected and the first is not.
        assertTrue(types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_type).isSelected());
        assertFalse(types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type).isSelected());
        sheet.findViewById(R.id.tv_cancel).performClick();

        row(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first row of the filtered list belongs to order 54209203.
        assertEquals("54209203", next.getStringExtra("order_num"));
    }

    @Test
    public void emptyStatusSaysNoBookings() {
        signIn("741");
        // Account 741 is given its own saved mobile number.
        UserPrefs.saveMobile(BaseApplication.context, "13800000002");
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_none_data).getVisibility());
        assertEquals("暂无预约", ((TextView) activity.findViewById(R.id.text_desc)).getText().toString());
        // The filter button stays visible over the empty view, so the status can still be changed.
        assertTrue(activity.findViewById(R.id.btn_reserve_type).isShown());
    }

    @Test
    public void enterRoomOpensCallAndReturnLeavesIt() {
        signIn("740");
        open();
        // The IM login must happen before entering the room.
        OrderTest.loginIm();
        List<String> permissions = AVChatManager.checkPermission(activity);
        shadowOf(activity.getApplication()).grantPermissions(permissions.toArray(new String[0]));
        row(0).findViewById(R.id.tv_enter).performClick();
        settle();
        Intent call = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(1, server.hits("/InsInput/pullVideoService"));
        // The room id handed to CallActivity is the one stored for the room.
        assertEquals(AuthPreferences.getRoomId(), call.getStringExtra(CallActivity.EXTRA_ROOM_ID));

        // A RESULT_OK with no data from the call ends the room: offVideoService runs once and the
        // stored room id is cleared.
        shadowOf(activity).receiveResult(call, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, server.hits("/InsInput/offVideoService"));
        assertEquals("您已结束聊天", ShadowToast.getTextOfLatestToast());
        assertNull(AuthPreferences.getRoomId());
    }

    @Test
    public void missingPermissionsAreAskedFor() {
        signIn("740");
        open();
        // No permissions have been granted, so entering asks for them instead of calling
        // pullVideoService.
        row(0).findViewById(R.id.tv_enter).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(0, server.hits("/InsInput/pullVideoService"));
        // Answers request code 10 with one result entry per asked permission; the toast is then
        // checked.
        activity.onRequestPermissionsResult(10, asked, new int[asked.length]);
        assertEquals("您需要打开所需权限才能使用音视频通话", ShadowToast.getTextOfLatestToast());
    }
}
