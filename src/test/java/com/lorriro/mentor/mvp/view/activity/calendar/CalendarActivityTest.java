/*
 * Drives the booking calendar and its add screen through Robolectric, signing in as account 740
 * and opening a fresh CalendarActivity before every test. The helpers chain together: day gives
 * midnight dates, cell scrolls the picker and walks its view tree for the matching
 * CalendarCellView, mark turns a cell's status dot and a colour resource into comparable colour
 * ints, and rows renders each visible list row as time plus status. click idles the main looper
 * before tapping. settle follows every action that should reach the server, so responses land
 * before anything is asserted. The add screen is never launched for the test: it is built from the
 * intent the calendar started, and its result is handed back with receiveResult.
 */
package com.lorriro.mentor.mvp.view.activity.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.ServerTest;
import com.lorriro.mentor.app.BaseApplication;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The booking calendar and the add screen against the stand-in server. Account 740's seed has,
 * the day after today, 09:00-09:30 and 14:00-15:00 free and 10:00-11:00 booked; the day after
 * that only a booked slot.
 */
public class CalendarActivityTest extends ServerTest {
    private CalendarActivity calendar;
    private CalendarPickerView picker;

    @Before
    public void openCalendar() {
        signIn("740");
        calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // Settling here lets the first loads arrive before the picker is read, so the day statuses
        // and the selected date are already in place for every test.
        settle();
        picker = calendar.findViewById(R.id.calendar_view);
    }

    @Test
    public void opensOnTodayWithEachDaysStatusAndChosenDayLoadsItsSlots() throws Exception {
        // Date.equals compares milliseconds, so the picker's selection must be exactly today's
        // midnight as built by day(0).
        assertEquals(day(0), picker.getSelectedDate());
        // Both sides are resolved colour ints rather than resource ids: day 1 has free slots and
        // takes the free colour, while day 2 holds only a booked slot and takes the full colour.
        assertEquals(mark(R.color.book_status_free), mark(cell(day(1))));
        assertEquals(mark(R.color.book_status_full), mark(cell(day(2))));

        click(cell(day(1)));
        settle();

        // The slots are expected in start-time order, each with its status text joined after a
        // space.
        assertEquals(Arrays.asList("09:00-09:30 可预约", "10:00-11:00 已预约", "14:00-15:00 可预约"), rows());
    }

    @Test
    public void deletingAFreeSlotRemovesItHereAndOnTheServer() throws Exception {
        click(cell(day(1)));
        settle();

        // Row 0 is the free 09:00-09:30 slot.
        click(row(0).findViewById(R.id.tv_delete));
        settle();

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("10:00-11:00 已预约", "14:00-15:00 可预约"), rows());
        click(cell(day(1)));
        settle();
        // Only two list requests were made, both from the cell clicks, so the delete updated the
        // list without fetching it again.
        assertEquals(2, server.hits("/InsHome/bookTimeList"));
        // The refetched list proves the server dropped the slot as well.
        assertEquals(Arrays.asList("10:00-11:00 已预约", "14:00-15:00 可预约"), rows());
    }

    @Test
    public void deletingABookedSlotFailsAndKeepsIt() throws Exception {
        click(cell(day(1)));
        settle();

        // Row 1 is the booked 10:00-11:00 slot, which the server refuses to delete.
        click(row(1).findViewById(R.id.tv_delete));
        settle();

        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows().size());
    }

    @Test
    public void addingFreeTimeReturnsAndReloadsTheDay() throws Exception {
        click(cell(day(1)));
        settle();
        click(calendar.findViewById(R.id.tv_add_book_time));
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        // The date extra uses the same yyyy-MM-dd form that date() produces.
        assertEquals(date(day(1)), intent.getStringExtra("date"));
        AddBookTimeActivity add = Robolectric.buildActivity(AddBookTimeActivity.class, intent).setup().get();
        View commit = add.findViewById(R.id.tv_commit);
        // Commit stays disabled until both the start and the end have been picked.
        assertFalse(commit.isEnabled());

        pick(add, R.id.tv_start, "11:00");
        assertFalse(commit.isEnabled());
        pick(add, R.id.tv_end, "12:00");
        assertTrue(commit.isEnabled());
        click(commit);
        settle();

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Hands back the same intent that was started, so the calendar's result handler sees its
        // own request and reloads the selected day.
        shadowOf(calendar).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
        // 11:00-12:00 sorts between the 10:00 and 14:00 rows, so it lands at index 2.
        assertEquals("11:00-12:00 可预约", rows().get(2));
    }

    @Test
    public void refusedTimesShowTheServersReasonAndStay() {
        // Opens the add screen directly with only the date extra, skipping the calendar.
        AddBookTimeActivity add = Robolectric.buildActivity(AddBookTimeActivity.class,
                new Intent(calendar, AddBookTimeActivity.class).putExtra("date", date(day(1)))).setup().get();

        pick(add, R.id.tv_start, "12:00");
        // With the end before the start, the refusal text comes back after settling and the screen
        // stays open.
        pick(add, R.id.tv_end, "11:00");
        click(add.findViewById(R.id.tv_commit));
        settle();
        assertEquals("结束时间必须晚于开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // 12:00-15:00 overlaps the seeded free 14:00-15:00 slot.
        pick(add, R.id.tv_end, "15:00");
        click(add.findViewById(R.id.tv_commit));
        settle();
        assertEquals("与已有时间段14:00-15:00重叠", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** Picks time on the wheel that the field opens and submits it. */
    private static void pick(Activity add, int field, String time) {
        click(add.findViewById(field));
        Dialog wheel = ShadowDialog.getLatestDialog();
        // The wheel value is the index of the time in R.array.start_time, and the same array is
        // used for the end field; a time that is not in the array gives -1.
        List<String> times = Arrays.asList(add.getResources().getStringArray(R.array.start_time));
        ((NumberPicker) wheel.findViewById(R.id.wheel_view)).setValue(times.indexOf(time));
        click(wheel.findViewById(R.id.tv_submit));
        // Submitting must close the wheel dialog, otherwise the next getLatestDialog could return
        // this stale one.
        assertFalse(wheel.isShowing());
    }

    /** Clicks once the debounce of the previous click has run out. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * getChildAt counts only laid-out children, so a position matches an adapter position only
     * while the list is not scrolled; rows() has the same limit.
     */
    private View row(int position) {
        return ((RecyclerView) calendar.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    private List<String> rows() {
        RecyclerView list = calendar.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_time)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_status)).getText());
        }
        return rows;
    }

    private CalendarCellView cell(Date date) throws Exception {
        // Scrolling first makes the date's month exist as views before the tree is searched.
        picker.scrollToDate(date);
        settle();
        return find(picker, date);
    }

    private static CalendarCellView find(View view, Date date) throws Exception {
        if (view instanceof CalendarCellView) {
            // Padding cells from neighbouring months are skipped, so a date that also shows in
            // another month's padding matches only in its own month.
            if (!((CalendarCellView) view).isCurrentMonth()) return null;
            // getDate is called reflectively on the tag, and setAccessible lets the call through
            // when the tag's class is not public.
            Method getDate = view.getTag().getClass().getMethod("getDate");
            getDate.setAccessible(true);
            return date.equals(getDate.invoke(view.getTag())) ? (CalendarCellView) view : null;
        }
        // Depth-first search; a leaf that is not a ViewGroup ends the loop at once and yields
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CalendarCellView cell = find(((ViewGroup) view).getChildAt(i), date);
            if (cell != null) return cell;
        }
        return null;
    }

    private static int mark(CalendarCellView cell) {
        // Index 3 of getCompoundDrawables is the bottom drawable, where the status dot sits under
        // the day number; its ColorStateList default is the colour compared.
        return ((GradientDrawable) cell.getDayOfMonthTextView().getCompoundDrawables()[3]).getColor().getDefaultColor();
    }

    private static int mark(int colorId) {
        // Resolves the resource to a colour int so it can be compared with a cell's dot.
        return ContextCompat.getColor(BaseApplication.context, colorId);
    }

    private static Date day(int offset) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // The offset is added after zeroing the time, and Calendar rolls months and years over, so
        // Jan 31 plus 1 gives Feb 1 at midnight.
        day.add(Calendar.DATE, offset);
        return day.getTime();
    }

    private static String date(Date day) {
        // A fixed locale keeps the yyyy-MM-dd text the same on any machine the tests run on.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day);
    }
}
