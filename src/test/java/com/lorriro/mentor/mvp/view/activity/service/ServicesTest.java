/*
 * Exercises ServiceListActivity and ServiceDetailActivity under Robolectric with native graphics,
 * so decoded images carry real pixels. The open helper builds and sets up any activity with an
 * optional intent, then waits with settle(). Each test signs in first, then checks list paging
 * against the serviceList hit count, the empty-account view, the detail layout for a package and a
 * single service, and a retry after a failed load. The retry test stops the server and replaces
 * the shared server field with a new one.
 */
package com.lorriro.mentor.mvp.view.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My services (paged list, pull to refresh, empty account, opening one) and a service's detail
 * (package and single service, images, retry after a failed load), against the stand-in server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest extends ServerTest {

    /**
     * The list tests pass null for the intent, since the list screen needs no extras.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listPagesRefreshesAndOpensTheTappedService() {
        signIn("740", MOBILE);
        ServiceListActivity activity = open(ServiceListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The first page holds 10 of the account's 12 services.
        assertEquals(10, list.getAdapter().getItemCount());

        // scrolling to the end loads the second page: the 2 services left of 12
        list.scrollBy(0, 5000);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(2, server.hits("/InsHome/serviceList"));

        // pulling down from the top reloads the first page
        list.scrollToPosition(0);
        settle();
        View pull = activity.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y: down at 100, moves to 300 and 500, up at 500, making a
        // 400px pull. All events share time t.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}};
        for (int[] move : moves) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
        }
        settle();
        // The third hit is the reload; the count drops back to 10 because a refresh replaces the
        // list with page one.
        assertEquals(3, server.hits("/InsHome/serviceList"));
        assertEquals(10, list.getAdapter().getItemCount());

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("人生规划", text(first, R.id.tv_name));
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped service passes its id as the string extra "serviceId".
        assertEquals("21", next.getStringExtra("serviceId"));
    }

    @Test
    public void listOfAnAccountWithNoServicesSaysSo() {
        signIn("741", "13800000002");
        ServiceListActivity activity = open(ServiceListActivity.class, null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_none_data).getVisibility());
        assertEquals("暂无服务", text(activity.findViewById(R.id.fl_none_data), R.id.text_desc));
    }

    @Test
    public void packageServiceShowsItsTitlesInARowAndItsImagesOneUnderAnother() {
        signIn("740", MOBILE);
        Activity activity = open(ServiceDetailActivity.class, new Intent().putExtra("serviceId", "21"));

        assertEquals("人生规划", text(activity.getWindow().getDecorView(), R.id.tv_service_name));
        assertEquals("套餐服务", text(activity.getWindow().getDecorView(), R.id.tv_service_type));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_package).getVisibility());
        ViewGroup titles = activity.findViewById(R.id.flow_layout);
        assertEquals(7, titles.getChildCount());
        assertEquals("家长执业技能优化(1h)", text(titles.getChildAt(0), R.id.tv_name));
        assertEquals("成长轨迹个人档案(无限)", text(titles.getChildAt(6), R.id.tv_name));
        // Every title except the last shows its separator line, so i=6 expects GONE.
        for (int i = 0; i < 7; i++) {
            assertEquals(i < 6 ? View.VISIBLE : View.GONE,
                    titles.getChildAt(i).findViewById(R.id.view_line).getVisibility());
        }
        // the second title row starts below the first
        assertEquals(true, titles.getChildAt(6).getTop() > titles.getChildAt(0).getTop());

        ViewGroup images = activity.findViewById(R.id.ll_images);
        assertEquals(2, images.getChildCount());
        // The second image's top is at or below the first image's bottom, so the images are
        // stacked rather than side by side.
        assertEquals(true, images.getChildAt(1).getTop() >= images.getChildAt(0).getBottom());
        // banner1.png and banner2.png from the server, in that order
        assertEquals(0xFF2896A0, pixel(images.getChildAt(0)));
        assertEquals(0xFFC85050, pixel(images.getChildAt(1)));
    }

    private static int pixel(View image) {
        // Samples pixel (5,5) of the decoded bitmap; this relies on the NATIVE graphics mode for
        // real bitmap content.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void retryAfterAFailedLoadShowsTheSingleServiceWithoutPackageBlock() {
        signIn("740", MOBILE);
        // The server is stopped before the screen opens, so its first load fails.
        server.stop();
        Activity activity = open(ServiceDetailActivity.class, new Intent().putExtra("serviceId", "22"));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        View placeholder = activity.findViewById(R.id.fl_none_data);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // The retry button stays hidden; the warning text below is what gets tapped to retry.
        assertEquals(View.GONE, placeholder.findViewById(R.id.button_again).getVisibility());

        // Restarts on port 18080 and reassigns the shared field, so later hit counts read the new
        // server.
        server = ApiServer.start(18080);
        placeholder.findViewById(R.id.text_server_warn).performClick();
        settle();

        // Once the reload succeeds the placeholder hides and the service fields fill in.
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals("报志愿答疑", text(activity.getWindow().getDecorView(), R.id.tv_service_name));
        assertEquals("单项服务", text(activity.getWindow().getDecorView(), R.id.tv_service_type));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_package).getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ll_images)).getChildCount());
    }
}
