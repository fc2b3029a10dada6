/*
 * Shows the home screen, or sends the user to login and closes when no account id is stored.
 * Otherwise it asks the presenter for home data, and for IM credentials when the NetEase IM client
 * is not logged in. The presenter answers through showIndex, which fills the avatar, greeting,
 * next reservation time and count, and through showNimAccount, which logs into IM. Pull-to-refresh
 * repeats both requests, a SessionEvent reloads the home data and a KickOutEvent closes the
 * screen. The icons, toolbar menu and navigation icon open other screens, and exiting takes two
 * back presses.
 */
package com.lorriro.mentor.mvp.view.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.component.ComponentBuilder;
import com.lorriro.mentor.bus.event.KickOutEvent;
import com.lorriro.mentor.bus.event.SessionEvent;
import com.lorriro.mentor.custom.imageloader.ImageLoader;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.IndexModule;
import com.lorriro.mentor.mvp.contract.IndexContract;
import com.lorriro.mentor.mvp.model.entity.IndexBean;
import com.lorriro.mentor.mvp.model.entity.NimAccountBean;
import com.lorriro.mentor.mvp.presenter.HomePresenter;
import com.lorriro.mentor.mvp.view.activity.account.LoginActivity;
import com.lorriro.mentor.mvp.view.activity.account.SettingActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.calendar.CalendarActivity;
import com.lorriro.mentor.mvp.view.activity.info.PersonalInfoActivity;
import com.lorriro.mentor.mvp.view.activity.message.MessageActivity;
import com.lorriro.mentor.mvp.view.activity.order.OrderListActivity;
import com.lorriro.mentor.mvp.view.activity.reserve.StudentReserveListActivity;
import com.lorriro.mentor.mvp.view.activity.service.ServiceListActivity;
import com.lorriro.mentor.utils.StringUtils;
import com.lorriro.mentor.utils.UserPrefs;
import com.netease.nim.chatroom.demo.im.util.NimUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 首页 activity
 */

public class IndexActivity extends BaseActivity<IndexContract.IndexView, HomePresenter> implements
        SwipeRefreshLayout.OnRefreshListener, IndexContract.IndexView {
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tv_latest_reserve)
    TextView mTvLatestReserve;
    @BindView(R.id.tv_unFinish_reserve)
    TextView mTvUnFinishReserve;
    @BindView(R.id.tv_reserve_time)
    TextView mTvReserveTime;
    @BindView(R.id.tv_reserve_count)
    TextView mTvReserveCount;
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;
    @BindView(R.id.iv_order)
    ImageView mIvOrder;
    @BindView(R.id.iv_services)
    ImageView mIvServices;
    @BindView(R.id.iv_student_reserve)
    ImageView mIvStudentReserve;
    @BindView(R.id.iv_reserve_setting)
    ImageView mIvReserveSetting;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds the System.currentTimeMillis() value of the latest back press that showed the exit
     * hint, and handleBackPress compares against it.
     */
    private long lastBackPressTime;

    /**
     * Opens this screen from any activity with a plain intent that carries no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, IndexActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_layout);
        // An empty stored account id means nobody is logged in, so the user goes to login and this
        // screen closes without loading data or subscribing to events.
        String accountId = UserPrefs.getAccountId(this);
        if (StringUtils.isEmpty(accountId)) {
            LoginActivity.start(this);
            finish();
        } else {
            presenter.getIndexData();
            // IM credentials are requested only when the client is not already logged in, which
            // avoids a second login here; onRefresh does not make this check.
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                presenter.getNimAccount();
            }
            subscribeEvent(KickOutEvent.class);
            subscribeEvent(SessionEvent.class);
        }
    }

    /**
     * Receives the events subscribed in onCreate: a SessionEvent reloads the home data and a
     * KickOutEvent closes this screen.
     */
    @Override
    protected void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof SessionEvent) {
            presenter.getIndexData();
        }else if (event instanceof KickOutEvent){
            finish();
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        toolbarTitle.setText("");
        toolbar.setNavigationIcon(R.drawable.icon_msg);
        toolbar.setBackgroundColor(getResources().getColor(R.color.blue_2));
        // The navigation icon opens the message list through onMessageClick.
        toolbar.setNavigationOnClickListener(ToolbarNavigationListener.create(this));
        // Registers this activity so that a pull-down gesture calls onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Package-private so that ToolbarNavigationListener in the same package can call it; the view
     * argument is not used.
     */
    void onMessageClick(View view){
        MessageActivity.start(this);
    }

    @Override
    public void showIndex(IndexBean indexBean) {
        // Stops the refresh spinner whether this load came from onCreate, a SessionEvent or a
        // pull.
        mSwipeRefreshLayout.setRefreshing(false);
        ImageLoader.getInstance().display(indexBean.avatar, mIvAvatar, R.drawable.default_avatar);

        SpannableString spannableString = new SpannableString("欢迎， " + indexBean.name + "  老师");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(34);
        // Four characters come before the name (欢, 迎, the full-width comma and a space), so for
        // the name "AB" the text is "欢迎， AB  老师" and the 34 px span covers [4, 6), which is the
        // name alone.
        spannableString.setSpan(sizeSpan, 4, 4 + indexBean.name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvName.setText(spannableString);

        // formatReserveTime also sets the color and size of mTvReserveTime as a side effect, so it
        // must run against this view.
        mTvReserveTime.setText(formatReserveTime(indexBean.last_time));
        // last_count is a non-null string, and "0" shows a grey 13 sp "暂无" in place of a count.
        if (indexBean.last_count.equals("0")) {
            mTvReserveCount.setTextColor(getResources().getColor(R.color.grey_2));
            mTvReserveCount.setTextSize(13);
            mTvReserveCount.setText("暂无");
        } else {
            mTvReserveCount.setTextColor(getResources().getColor(R.color.common_blue));
            mTvReserveCount.setTextSize(24);
            SpannableString countText = new SpannableString(indexBean.last_count + "单");
            AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan(24);
            // For last_count "12" the text is "12单", and the span [2, 3) sets only "单" to 24 px
            // while the digits keep the 24 sp text size.
            countText.setSpan(unitSpan, indexBean.last_count.length(), indexBean.last_count.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvReserveCount.setText(countText);
        }

    }

    @Override
    public void stopRefreshing() {
        // Only clears the spinner and leaves the shown data as it is.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Receives the credentials requested by getNimAccount and logs into the IM client with them.
     */
    @Override
    public void showNimAccount(NimAccountBean bean) {
        //登录IM SDK账号
        NimUtil.loginNim(bean.im_name, bean.im_pwd);
    }

    /**
     * Takes "0" or a yyyy-MM-dd date, a space and a time. The date part is compared with today,
     * tomorrow and the day after in the device's time zone, and the time part is appended
     * unchanged. A value with no space throws at sts[1].
     */
    private SpannableString formatReserveTime(String timeStr) {
        SpannableString reserveTime;
        if (timeStr.equals("0")) {
            mTvReserveTime.setTextColor(getResources().getColor(R.color.grey_2));
            mTvReserveTime.setTextSize(13);
            reserveTime = new SpannableString("暂无");
        } else {
            mTvReserveTime.setTextColor(getResources().getColor(R.color.common_blue));
            mTvReserveTime.setTextSize(24);
            String[] sts = timeStr.split(" ");
            //对日期进行格式化处理
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            String now = format.format(calendar.getTime());
            // Each add moves the same calendar one more day, so the three strings are today, today
            // plus one and today plus two.
            calendar.add(Calendar.DATE, 1);
            String tomorrow = format.format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
            String afterTomorrow = format.format(calendar.getTime());
            String date;
            if (now.equals(sts[0])) {
                date = "今天";
            } else if (tomorrow.equals(sts[0])) {
                date = "明天";
            } else if (afterTomorrow.equals(sts[0])) {
                date = "后天";
            } else {
                // Other dates lose their year: "yyyy-MM-dd" becomes "yyyy/MM/dd", and substring(5)
                // leaves "MM/dd".
                date = (sts[0].replace("-", "/")).substring(5);
            }
            reserveTime = new SpannableString(date + " " + sts[1]);
            AbsoluteSizeSpan dateSpan = new AbsoluteSizeSpan(24);
            // The 24 px span covers only the date label, for example "明天" in "明天 HH:mm".
            reserveTime.setSpan(dateSpan, 0, date.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return reserveTime;
    }

    /**
     * Each listed image id opens its own screen, and the view bindings send their clicks here.
     */
    @OnClick({R.id.iv_avatar, R.id.iv_student_reserve, R.id.iv_reserve_setting, R.id.iv_services, R.id.iv_order})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                PersonalInfoActivity.start(this);
                break;
            case R.id.iv_student_reserve:
                StudentReserveListActivity.start(IndexActivity.this);
                break;
            case R.id.iv_reserve_setting:
                CalendarActivity.start(IndexActivity.this);
                break;
            case R.id.iv_services:
                ServiceListActivity.start(IndexActivity.this);
                break;
            case R.id.iv_order:
                OrderListActivity.start(IndexActivity.this);
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 引入actionbar menu
        getMenuInflater().inflate(R.menu.menu_index, menu);
        return true;
    }

    /**
     * Opens settings for the settings item and returns true for every item, unknown ones included.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_setting:
                SettingActivity.start(IndexActivity.this);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void initView() {
        // Builds the dependency component from the application's AppComponent plus activity and
        // index modules, then injects it into this activity.
        AppComponent appComponent = ((BaseApplication) getApplication()).getAppComponent();
        ComponentBuilder.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .indexModule(new IndexModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Reloads the home data and always asks for IM credentials again, unlike onCreate.
     */
    @Override
    public void onRefresh() {
        presenter.getIndexData();
        presenter.getNimAccount();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 lets only the first key-down count, so holding back cannot trigger
        // an exit; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();//双击返回鍵
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleBackPress() {
        // Exiting needs a second back press within 2000 ms of the first. lastBackPressTime starts
        // at 0, so the first press always shows the hint.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // finish followed by System.exit(0) ends the whole process, not just this screen.
            finish();
            System.exit(0);
        }
    }

}
