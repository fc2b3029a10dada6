/*
 * Drives MessageActivity under Robolectric against the test server from ServerTest, and reads the
 * notice list only after settle() has let each load finish. The helpers build gestures from raw
 * MotionEvents: touch sends one event, drag sends a down, ten moves and an up, and deleteRow uses
 * drag to swipe a row open before tapping its delete button. Each test checks both the screen and
 * the server.hits counters for the notice endpoints. Several tests reopen the activity for the
 * same account, since the server keeps its state for the whole test and a change must survive a
 * fresh load.
 */
package com.lorriro.mentor.mvp.view.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.ServerTest;
import com.lorriro.mentor.mvp.view.activity.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends ServerTest {

    /**
     * Signs in before building the activity, so its first load runs as that account; settle() then
     * lets that load finish before the caller reads the list.
     */
    private MessageActivity open(String accountId, String mobile) {
        signIn(accountId, mobile);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        settle();
        return activity;
    }

    private static RecyclerView list(MessageActivity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    /**
     * Reads by child index, which is a laid-out position rather than an adapter position, so it
     * only works for rows currently on screen.
     */
    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_desc)).getText().toString();
    }

    private static boolean emptyShown(MessageActivity activity) {
        TextView desc = activity.findViewById(R.id.text_desc);
        // True only when the placeholder exists, is visible all the way up the hierarchy (isShown,
        // not just its own visibility) and holds the empty-notice text. The null check covers
        // layouts without the view.
        return desc != null && desc.isShown() && "暂无通知".contentEquals(desc.getText());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and metaState is 0; recycling after the dispatch
        // returns the event to the pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger moving from (x0, y0) to (x1, y1) in ten steps. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            // Float arithmetic, so steps are not truncated: from x0=100 to x1=300, step i=3 gives
            // 100+200*3/10=160.
            touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, x1, y1);
        // Settles after the up so any scroll animation or request the gesture started has run
        // before the caller asserts.
        settle();
    }

    /** Swipes the row left until its delete button shows, then taps the button. */
    private static void deleteRow(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        // Aims at the row's vertical centre so the whole drag stays inside that row.
        float y = item.getTop() + item.getHeight() / 2f;
        // Drags from 10px inside the right edge to 10px from the left, which is nearly the full
        // list width to the left.
        drag(list, list.getWidth() - 10, y, 10, y);
        View delete = item.findViewById(R.id.tv_delete);
        // The row must be scrolled by exactly its delete button's width, the fully open state,
        // before the click; a half-open row fails here instead of silently missing the click.
        assertEquals(delete.getWidth(), item.getScrollX());
        delete.performClick();
        settle();
    }

    @Test
    public void listsTheAccountsNoticesAndReloadsOnPullDown() {
        MessageActivity activity = open("740", MOBILE);
        RecyclerView list = list(activity);
        // Account 740 holds four notices; the texts of rows 0 and 3 pin their order.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("订单54209201明天有一节课，请做好准备", text(list, 0));
        assertEquals("订单：54209201已付款，请注意处理", text(list, 3));
        assertEquals(1, server.hits("/InsHome/noticeList"));

        View pull = activity.findViewById(R.id.swipeRefreshLayout);
        // A 280px downward pull from near the top starts a refresh; the second hit proves a
        // reload, and the count stays 4 because nothing changed on the server.
        drag(pull, 100, 20, 100, 300);
        assertEquals(2, server.hits("/InsHome/noticeList"));
        assertEquals(4, list(activity).getAdapter().getItemCount());

        // Account 741 has no notices, so only the placeholder shows.
        MessageActivity empty = open("741", "13800000002");
        assertTrue(emptyShown(empty));
    }

    @Test
    public void tappingANoticeGreysItMarksItReadAndOpensItsPage() {
        MessageActivity activity = open("740", MOBILE);
        RecyclerView list = list(activity);
        TextView row = list.getChildAt(1).findViewById(R.id.tv_desc);
        // The colour is captured before the tap so the later check proves it changed.
        int unread = row.getCurrentTextColor();
        float y = list.getChildAt(1).getTop() + 10;
        // A down and an up at the same point with no moves in between count as a tap on row 1, not
        // a swipe.
        touch(list, MotionEvent.ACTION_DOWN, 100, y);
        touch(list, MotionEvent.ACTION_UP, 100, y);
        settle();

        int grey = activity.getResources().getColor(R.color.grey_2);
        // Guards the test: if the unread colour were already grey, the equality below would prove
        // nothing.
        assertTrue(unread != grey);
        assertEquals(grey, row.getCurrentTextColor());
        // The tap marks the notice read on the server exactly once.
        assertEquals(1, server.hits("/InsInput/updateMsgStat"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/notice/39.html"));

        // Builds the detail screen from the very intent the list started, so it sees the same
        // extras.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, page).setup().get();
        assertEquals("通知详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        detail.findViewById(R.id.btn_check_order).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("54209207", order.getStringExtra("order_num"));

        // a rebind keeps the row grey; read on the server: a reload draws it grey
        list.getAdapter().notifyItemChanged(1);
        // Idling runs the pending rebind, so the holder reflects the adapter's state rather than
        // the old view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(grey, ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_desc)).getCurrentTextColor());
        // After a pull-to-refresh the row is drawn from fresh server data, so grey here shows the
        // read state was stored there.
        drag(activity.findViewById(R.id.swipeRefreshLayout), 100, 20, 100, 300);
        assertEquals(grey, ((TextView) list(activity).getChildAt(1).findViewById(R.id.tv_desc)).getCurrentTextColor());
    }

    @Test
    public void deletingRowsDeletesThemOnTheServerAndTheLastShowsTheEmptyView() {
        MessageActivity activity = open("740", MOBILE);
        RecyclerView list = list(activity);
        // Deletes the middle row; the row that was at index 2 moves up to index 1.
        deleteRow(list, 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("订单：54209202已付款，请注意处理", text(list, 1));
        // Three more deletions at index 0 empty the list, making four delNotice calls in all, one
        // per row.
        for (int left = 3; left > 0; left--) {
            deleteRow(list, 0);
        }
        assertEquals(4, server.hits("/InsInput/delNotice"));
        assertTrue(emptyShown(activity));

        // A fresh activity for the same account is still empty, so the deletions were made on the
        // server.
        MessageActivity again = open("740", MOBILE);
        assertTrue(emptyShown(again));
    }

    @Test
    public void aReattachedListKeepsItsOwnSwipeSpeed() {
        MessageActivity activity = open("740", MOBILE);
        RecyclerView list = list(activity);
        // Removing the list and adding it back at the same index detaches it from the window and
        // reattaches it.
        ViewGroup parent = (ViewGroup) list.getParent();
        int index = parent.indexOfChild(list);
        parent.removeView(list);
        parent.addView(list, index);
        settle();
        // Another view takes a tracker from the pool and ends its own gesture during the swipe.
        VelocityTracker other = VelocityTracker.obtain();
        View item = list.getChildAt(0);
        float y = item.getTop() + item.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] == MotionEvent.ACTION_UP) {
                // The other tracker is cleared just before the up. The list's fling speed is only
                // right if it comes from a tracker of its own rather than the one held as other.
                other.clear();
            }
            // For i = 0..3, x is width-10, -20, -30, -30: a 20px swipe over 20ms that ends with
            // the up at the last move's point.
            float x = list.getWidth() - 10 - 10 * Math.min(i, 2);
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, actions[i], x, y, 0));
        }
        // a quick short swipe left opens the row all the same
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300ms of idling, computeScroll applies the scroller's final position before
        // scrollX is read.
        list.computeScroll();
        assertEquals(item.findViewById(R.id.tv_delete).getWidth(), item.getScrollX());
    }

    @Test
    public void aRefusedDeleteKeepsTheRow() {
        MessageActivity first = open("740", MOBILE);
        // Two screens for the same account both load the same four notices.
        MessageActivity second = open("740", MOBILE);
        deleteRow(list(first), 0);
        // The second screen deletes the notice the first already removed, so the server refuses it
        // and the row stays: the count remains 4.
        deleteRow(list(second), 0);
        assertEquals("通知不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list(second).getAdapter().getItemCount());
    }

    @Test
    public void clearAllAsksFirstThenDeletesEveryNotice() {
        MessageActivity none = open("741", "13800000002");
        // The dialog count is recorded first, so the check is relative: with no notices, clear
        // opens no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        none.findViewById(R.id.action_clear).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        MessageActivity activity = open("740", MOBILE);
        activity.findViewById(R.id.action_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确定清空消息", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.tv_confrim_btn);
        assertEquals("清空", confirm.getText().toString());
        // Confirming deletes every notice; settle() waits for the request and the list update.
        confirm.performClick();
        settle();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertTrue(emptyShown(activity));

        // Reopening shows the empty view, so the clear happened on the server.
        MessageActivity again = open("740", MOBILE);
        assertTrue(emptyShown(again));
    }
}
