/*
 * Tests course orders: OrderListActivity paging and tapping, OrderDetailActivity's fields, the
 * archive download with its permission round trip, and starting and ending a video chat. The
 * detail helper signs in and opens one order's detail screen. loginIm registers and logs in the IM
 * account that chat needs. hangUp acts as the call screen and returns its result to the caller.
 * Server hit counts prove each request ran exactly as often as expected, and the server's state
 * carries across screens within a test.
 */
package com.lorriro.mentor.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.ServerTest;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.model.entity.NimAccountBean;
import com.lorriro.mentor.mvp.view.activity.order.OrderDetailActivity;
import com.lorriro.mentor.mvp.view.activity.order.OrderListActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.IndexService;
import com.lorriro.mentor.utils.UserPrefs;
import com.netease.nim.chatroom.demo.im.config.AuthPreferences;
import com.netease.nim.chatroom.demo.im.util.CallActivity;
import com.netease.nim.chatroom.demo.im.util.NimUtil;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Course orders and order detail against the stand-in server, account 740 (13 orders). */
public class OrderTest extends ServerTest {
    /**
     * These two storage permissions are granted in the archive test, and the same array is passed
     * to onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private OrderDetailActivity detail(String orderNum) {
        signIn("740");
        // An explicit intent carrying "order_num", the same extra the list uses when it opens a
        // detail.
        Intent intent = new Intent(BaseApplication.context, OrderDetailActivity.class).putExtra("order_num", orderNum);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The IM login home does: the server registers account 740's IM account, DemoCache records it. */
    public static void loginIm() {
        Map<String, String> map = new HashMap<>();
        // The ticket is the token saved at sign-in, so signIn must have run first; blockingFirst
        // makes the register call synchronous on the test thread.
        map.put("ticket", UserPrefs.getToken(BaseApplication.context));
        map.put("id", "740");
        map.put("type", "2");
        NimAccountBean nim = RetrofitClient.INSTANCE.getRetrofit().create(IndexService.class).register(map)
                .blockingFirst().getReturnData();
        // Logs into NIM with the credentials the server returned.
        NimUtil.loginNim(nim.im_name, nim.im_pwd);
    }

    /** The call screen the activity opened for a result: its hang-up, and its result handed back. */
    private static void hangUp(Activity activity) {
        // Consumes the pending start-for-result, so each hangUp needs a fresh chat start before
        // it.
        Intent call = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, call).setup().get();
        ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Hands the call screen's result code and intent to the caller's onActivityResult.
        shadowOf(activity).receiveResult(call, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Paging rule of the base list screens: 13 orders come as 10, then 3 behind the load-more row. */
    @Test
    public void listPagesAndOpensDetail() {
        signIn("740");
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(10, adapter.getItemCount());

        list.scrollBy(0, 100000);
        // Right after the scroll there are 11 items: 10 orders plus a load-more row of view type
        // 2, shown before the request returns.
        assertEquals(11, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(10));
        settle();
        // After settling, the last 3 orders replace the load-more row, so position 12 has the
        // order view type 1.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(12));
        assertEquals(2, server.hits("/InsHome/orderList"));
        // Scrolling to the end again after all 13 are loaded asks for nothing more, so the hit
        // count stays 2.
        list.scrollBy(0, 100000);
        settle();
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(2, server.hits("/InsHome/orderList"));

        list.scrollToPosition(12);
        // Idling lays out the row at position 12 so its holder can be found.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("54209201", next.getStringExtra("order_num"));

        // a long press is no click: lifting the finger after it opens nothing
        View row = list.findViewHolderForAdapterPosition(12).itemView;
        // Each event is followed by a second of idling, so the down turns into a long press before
        // the up arrives.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            row.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void detailShowsOrder() {
        // Order 54209201 has an archive file and a remark.
        OrderDetailActivity activity = detail("54209201");
        assertEquals("人生规划", text(activity, R.id.tv_service_name));
        assertEquals("套餐服务订单", text(activity, R.id.tv_service_type));
        assertEquals("订单编号：54209201", text(activity, R.id.tv_order_id));
        assertEquals("服务方式：视频咨询", text(activity, R.id.tv_service_method));
        assertEquals("用户姓名：张小雨", text(activity, R.id.tv_student_name));
        assertEquals("联系手机：13900000011", text(activity, R.id.tv_mobile));
        assertEquals("study-plan.pdf", text(activity, R.id.tv_archive));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_archive_btn).getVisibility());
        assertEquals("希望重点讨论高中选科", text(activity, R.id.tv_remark));
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Order 54209202 has neither, so the placeholders show and the archive button hides.
        activity = detail("54209202");
        assertEquals("暂无", text(activity, R.id.tv_archive));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_archive_btn).getVisibility());
        assertEquals("无", text(activity, R.id.tv_remark));
    }

    @Test
    public void archiveDownloadsOnceThenOpens() throws Exception {
        OrderDetailActivity activity = detail("54209201");
        // The first tap only asks for storage permissions, so nothing is downloaded yet.
        activity.findViewById(R.id.tv_archive_btn).performClick();
        assertEquals(0, server.hits("/files/study-plan.pdf"));
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Request code 1 with results 0, which is PackageManager.PERMISSION_GRANTED, for both
        // permissions.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        settle();
        assertEquals(1, server.hits("/files/study-plan.pdf"));
        // The file is downloaded once, but with no PDF viewer installed the screen shows this
        // toast instead.
        assertEquals("请先安装pdf阅读器！", ShadowToast.getTextOfLatestToast());

        // Registers an activity that handles ACTION_VIEW for application/pdf, so the next tap has
        // somewhere to open the file.
        ComponentName viewer = new ComponentName("com.example.pdf", "com.example.pdf.Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        activity.findViewById(R.id.tv_archive_btn).performClick();
        settle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The second open reuses the downloaded file; the hit count stays 1.
        assertEquals(1, server.hits("/files/study-plan.pdf"));
    }

    @Test
    public void chatWaitsForClassAndResultClosesRoom() throws Exception {
        OrderDetailActivity activity = detail("54209201");
        // This order's class has not reached its start window, so chat only shows a toast.
        activity.findViewById(R.id.tv_chat).performClick();
        assertEquals("开课前5分钟可发起视频", ShadowToast.getTextOfLatestToast());

        // Booking 108 of order 54209202 started 10 minutes ago: with the permissions held, chat opens its room.
        activity = detail("54209202");
        loginIm();
        // Grants exactly the permissions AVChatManager reports, so chat opens the room without
        // asking.
        shadowOf(activity.getApplication()).grantPermissions(AVChatManager.checkPermission(activity).toArray(new String[0]));
        activity.findViewById(R.id.tv_chat).performClick();
        settle();
        assertEquals(1, server.hits("/InsInput/pullVideoService"));
        hangUp(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定结束课程，不再重新发起聊天？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Cancelling keeps the room open, so offVideoService is not called.
        dialog.findViewById(R.id.tv_cancel_btn).performClick();
        settle();
        assertEquals(0, server.hits("/InsInput/offVideoService"));

        // A second chat start is needed because hangUp consumed the first start-for-result.
        activity.findViewById(R.id.tv_chat).performClick();
        settle();
        hangUp(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confrim_btn).performClick();
        settle();
        assertEquals(1, server.hits("/InsInput/offVideoService"));
        assertEquals("您已结束聊天", ShadowToast.getTextOfLatestToast());
        // Ending the chat clears the stored room id.
        assertNull(AuthPreferences.getRoomId());
    }
}
