/*
 * Lets the user pick a start and end time for a date handed over by the launching screen, then
 * submit them together as one booking slot. start() puts the date into the intent and launches
 * with request code 1, initParams reads it back, and bindViews shows it and loads the list of
 * selectable times from the start_time string array. Tapping either time row opens a WheelDialog
 * over that same array. setWheelListener writes the chosen item into the matching text view and
 * stores its index, and enables the commit button once both times are filled. Commit joins the
 * date with each time text and passes both strings to the presenter.
 */
package com.lorriro.mentor.mvp.view.activity.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.custom.view.wheel.SingleWheelFrameLayout;
import com.lorriro.mentor.custom.view.wheel.WheelDialog;
import com.lorriro.mentor.di.component.ActivityComponentBuilder;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.AddBookTimeModule;
import com.lorriro.mentor.mvp.contract.AddBookTimeContract;
import com.lorriro.mentor.mvp.presenter.AddBookPresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

public class AddBookTimeActivity extends BaseActivity<AddBookTimeContract.AddBookTimeView, AddBookPresenter>
        implements AddBookTimeContract.AddBookTimeView {
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    private String date;
    /**
     * Holds only the most recently opened dialog; both listener callbacks cancel whatever dialog
     * this field holds at that moment.
     */
    private WheelDialog wheelDialog;
    private String[] startTimes;
    /**
     * Each dialog opens at the stored index minus one, so the initial 25 opens at array position
     * 24. After a pick that reports index 5, the next dialog opens at position 4.
     */
    private int startIndex = 25;
    private int endIndex = 25;

    public static void start(BaseActivity context, String date) {
        Intent intent = new Intent(context, AddBookTimeActivity.class);
        intent.putExtra("date", date);
        // CalendarActivity.onActivityResult checks only the result code, so the value 1 itself is
        // not compared there.
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void initParams() {
        date = getIntent().getStringExtra("date");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book_time_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        toolbarTitle.setText("添加日期");

        mTvDate.setText(date);

        startTimes = getResources().getStringArray(R.array.start_time);
    }

    @OnClick({ R.id.tv_start, R.id.tv_end, R.id.tv_commit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_start: {
                // A new dialog replaces the field on every tap, so the listener attached below
                // always closes this one.
                wheelDialog = new WheelDialog(this, startTimes, startIndex - 1);
                SingleWheelFrameLayout wheelFrameLayout = wheelDialog.getLayout();
                wheelDialog.show();
                // 1 marks the start-time view and 2 the end-time view in setWheelListener.
                setWheelListener(wheelFrameLayout, 1);
                break;
            }
            case R.id.tv_end: {
                wheelDialog = new WheelDialog(this, startTimes, endIndex - 1);
                SingleWheelFrameLayout wheelFrameLayout = wheelDialog.getLayout();
                wheelDialog.show();
                setWheelListener(wheelFrameLayout, 2);
                break;
            }
            case R.id.tv_commit: {
                // Each argument is the date string, one space, then the text currently shown in a
                // time view, so an unpicked time sends only the date and the space.
                presenter.submitAddBook(date + " " + mTvStartTime.getText().toString(),
                        date + " " + mTvEndTime.getText().toString());
                break;
            }
        }
    }

    /**
     * The which flag selects which text view and which stored index the submitted item updates;
     * any other value updates neither but still closes the dialog.
     */
    public void setWheelListener(SingleWheelFrameLayout wheelFrameLayout, final int which) {
        wheelFrameLayout.setOnDataChangedListener(new SingleWheelFrameLayout.OnDataChangedListener() {
            @Override
            public void onSubmit(String item, int index) {
                switch (which) {
                    case 1: {
                        mTvStartTime.setText(item);
                        startIndex = index;
                        break;
                    }
                    case 2: {
                        mTvEndTime.setText(item);
                        endIndex = index;
                        break;
                    }
                }
                // Runs after either pick so the commit button reflects both fields, not just the
                // one that changed.
                updateCommitEnabled();
                wheelDialog.cancel();
            }

            @Override
            public void onCancel() {
                wheelDialog.cancel();
            }
        });

    }

    /**
     * Enables commit only when both time texts are non-empty; after picking just a start time, the
     * empty end text keeps it disabled.
     */
    private void updateCommitEnabled() {
        if (mTvStartTime.getText().toString().length() > 0 && mTvEndTime.getText().toString().length() > 0) {
            mTvCommit.setEnabled(true);
        } else {
            mTvCommit.setEnabled(false);
        }

    }

    @Override
    public void initView() {
        // Builds this screen's dependency component from the application's AppComponent and
        // injects this activity's fields.
        AppComponent appComponent = ((BaseApplication) this.getApplication()).getAppComponent();
        ActivityComponentBuilder.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .addBookTimeModule(new AddBookTimeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }


}
