/*
 * Shows a single-select calendar marked with each day's booking status, plus a list of time slots
 * for the chosen day. bindViews makes today the selected date, initCalendar sets up the picker and
 * list adapter, and presenter.loadCalendar later answers through showCalendar, which decorates the
 * days and fills the list. Picking a day reloads its slots through loadBookTime and showBookTime.
 * A delete stores the row position and asks the presenter to delete the slot; the row is dropped
 * only when removeBookTime is called back. Adding opens AddBookTimeActivity for the selected date
 * and reloads that day when it returns RESULT_OK.
 */
package com.lorriro.mentor.mvp.view.activity.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.custom.view.BookStatusDecorator;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.component.CalendarComponentBuilder;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.CalendarModule;
import com.lorriro.mentor.mvp.contract.BookTimeContract;
import com.lorriro.mentor.mvp.presenter.BookTimePresenter;
import com.lorriro.mentor.mvp.model.entity.BookTimeBean;
import com.lorriro.mentor.mvp.model.entity.CalendarBean;
import com.lorriro.mentor.mvp.view.adapter.BookTimeAdapter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.utils.DateUtils;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DefaultDayViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarActivity extends BaseActivity<BookTimeContract.BookTimeView, BookTimePresenter>
        implements BookTimeContract.BookTimeView, BookTimeAdapter.OnItemDeleteListener,
        CalendarPickerView.OnDateSelectedListener {
    @BindView(R.id.calendar_view)
    CalendarPickerView mCalendarView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add_book_time)
    TextView mTvAddBookTime;
    private BookTimeAdapter adapter;
    /**
     * The adapter is built with this exact list instance, so updates must clear and refill it in
     * place rather than assign a new list.
     */
    private List<BookTimeBean.ListsEntity> bookTimes;
    private int selectedPosition = 0;
    private String selectedDate;

    public static void start(BaseActivity context) {
        Intent intent = new Intent(context, CalendarActivity.class);
        // The type is set to push-up only for this launch and then put back to slide-left.
        context.setTransitionType(context.transitionPushUp);
        context.startActivity(intent);
        context.setTransitionType(context.transitionSlideLeft);
    }

    /**
     * Slides the screen down on finish, pairing with the push-up transition used to open it.
     */
    @Override
    public void applyFinishTransition() {
        overridePendingTransition(0, R.anim.slide_down_out);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        toolbarTitle.setText("预约设置");
        // Uses the same yyyy-MM-dd format as onDateSelected, so the date sent to
        // AddBookTimeActivity looks the same whether or not a day was tapped.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initCalendar();
        presenter.loadCalendar();

    }

    /**
     * Allows dates from the first day of the month three months back up to one year from now, with
     * today selected.
     */
    private void initCalendar() {
        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR,1);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.set(Calendar.YEAR, currentYear);
        // A lenient Calendar rolls a negative month into the previous year: in February the month
        // is 1, so 1 - 3 = -2 becomes November of last year.
        beginCalendar.set(Calendar.MONTH, currentMonth - 3);
        beginCalendar.set(Calendar.DATE, 1);
        mCalendarView.setCustomDayView(new DefaultDayViewAdapter());
        mCalendarView.init(beginCalendar.getTime(),nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(new Date());
        mCalendarView.setOnDateSelectedListener(this);

        bookTimes = new ArrayList<BookTimeBean.ListsEntity>();
        adapter = new BookTimeAdapter(this, bookTimes, R.layout.item_book_time_layout);
        adapter.setOnItemDeleteListener(this);

        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void showCalendar(CalendarBean calendar) {
        // Maps each parsed list date to its status for BookStatusDecorator; if a date repeats, the
        // later entry overwrites the earlier one.
        LongSparseArray<Integer> items = new LongSparseArray<>();
        for (int i = 0; i < calendar.lists.size(); i++) {
            items.put(DateUtils.parseDate(calendar.lists.get(i).date), calendar.lists.get(i).status);
        }
        mCalendarView.setDecorators(Arrays.asList(new CalendarCellDecorator[]{new BookStatusDecorator(items)}));
        // With no time entries the decorators are still applied, but the slot list keeps whatever
        // it already showed.
        if (calendar.time == null || calendar.time.size() == 0) {
            return;
        }
        // This local list shadows the field. Each entry is copied into the adapter's item type,
        // and setBookTimes then refills the shared list.
        List<BookTimeBean.ListsEntity> bookTimes = new ArrayList<>();
        for (int i = 0; i < calendar.time.size(); i++) {
            CalendarBean.TimeEntity entity = calendar.time.get(i);
            BookTimeBean.ListsEntity listsEntity = new BookTimeBean.ListsEntity();
            listsEntity.pkid = entity.pkid;
            listsEntity.start_time = entity.start_time;
            listsEntity.end_time = entity.end_time;
            listsEntity.status = entity.status;
            bookTimes.add(listsEntity);
        }
        setBookTimes(bookTimes);
    }

    private void setBookTimes(List<BookTimeBean.ListsEntity> bookTimes) {
        this.bookTimes.clear();
        this.bookTimes.addAll(bookTimes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBookTime(BookTimeBean bookTime) {
        // Replaces all rows with the reply for the date requested in onDateSelected or
        // onActivityResult.
        bookTimes.clear();
        bookTimes.addAll(bookTime.lists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDateSelected(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        selectedDate = simpleDateFormat.format(date);
        // The list is not cleared here; it changes only when showBookTime is called back.
        presenter.loadBookTime(selectedDate);
    }

    @Override
    public void onDateUnselected(Date date) {

    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

    @Override
    public void initView() {
        AppComponent appComponent = ((BaseApplication) this.getApplication()).getAppComponent();
        CalendarComponentBuilder.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .calendarModule(new CalendarModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onItemDelete(int position) {
        // Only one pending delete is tracked. A second delete before removeBookTime runs overwrites
        // the position.
        selectedPosition = position;
        // Sends the row's pkid while the row stays visible until the presenter calls
        // removeBookTime.
        presenter.deleteBookTime(bookTimes.get(position).pkid);
    }

    @Override
    public void removeBookTime() {
        // Removes the row at the stored position and rebinds the rows after it; removing row 2 of
        // 5 leaves 4 items and notifies a range starting at 2 with count 4.
        bookTimes.remove(selectedPosition);
        adapter.notifyItemRemoved(selectedPosition);
        adapter.notifyItemRangeChanged(selectedPosition, bookTimes.size());
    }

    @OnClick(R.id.tv_add_book_time)
    void addBookTime(){
        // AddBookTimeActivity.start launches with startActivityForResult, so its outcome comes
        // back through onActivityResult.
        AddBookTimeActivity.start(this,selectedDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any RESULT_OK return reloads the currently selected
        // day's slots.
        if (resultCode == RESULT_OK) {
            presenter.loadBookTime(selectedDate);
        }
    }
}
