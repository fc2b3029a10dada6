/*
 * Base for the app's MVP screens: it sets a shared layout with a toolbar and a placeholder area,
 * then nests each subclass's content inside root_layout. onCreate runs in a fixed order:
 * initParams, toolbar setup, registration in BaseApplication's activity list, initView, presenter
 * attach, then creation of the error and no-data views. Because of that order, presenter must be
 * assigned in initParams or initView. Starting or finishing screens applies the animation pair
 * chosen by transitionType. onDestroy undoes the setup: it detaches the presenter, unregisters
 * receiver, leaves the application lists and disposes the event subscription.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.event.EventBusManager;
import com.lorriro.mentor.custom.view.LoadingDialog;
import com.lorriro.mentor.mvp.presenter.base.MvpPresenter;
import com.lorriro.mentor.mvp.view.base.BaseView;
import com.lorriro.mentor.utils.UserPrefs;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseActivity<V extends BaseView, P extends MvpPresenter> extends RxAppCompatActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Replaced in onCreate by the runtime class's simple name.
     */
    public String simpleName = "BaseActivity";
    /**
     * Values for setTransitionType; any other value matches no branch in the transition methods
     * and keeps the system default animation.
     */
    public final int transitionPushRight = 1, transitionSlideLeft = 2, transitionPushUp = 3, transitionSlideUp = 4, transitionFade = 5;

    protected P presenter;
    protected LoadingDialog loadingDialog;
    /**
     * Shared host for either errorView or noDataView; each show method clears it first, so only
     * one placeholder is present at a time.
     */
    protected FrameLayout placeholderContainer; // PlaceholderView
    protected View errorView, noDataView;
    protected TextView errorText, noDataTitle, noDataDesc;
    /**
     * Optional; when set, onDestroy unregisters it from BaseApplication.context, so it must be
     * registered on that context.
     */
    protected BroadcastReceiver receiver;
    protected int transitionType = transitionSlideLeft;
    private LinearLayout rootLayout;
    /**
     * Epoch milliseconds of the last back press that showed the exit prompt; 0 until the first
     * press.
     */
    private long lastBackPressTime;
    protected TextView toolbarTitle;
    protected Toolbar toolbar;
    private Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, because the overridden setContentView adds views
        // into root_layout, which exists only once this base layout is set.
        super.setContentView(R.layout.activity_base);
        initParams();
        initToolbar();

        // getSupportActionBar is non-null here only if initToolbar found a toolbar and installed
        // it as the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        loadingDialog = new LoadingDialog(this);
        // Tracked so that killApp can finish every open screen; onDestroy removes it again.
        BaseApplication.instance.activities.add(this);
        initSimpleName();
        initView();
        // Runs after initView, so it replaces any navigation icon a subclass set there.
        toolbar.setNavigationIcon(R.drawable.icon_back_white);

        // Unchecked cast: the subclass must implement V, and presenter must already be assigned,
        // or this throws.
        presenter.attachView((V) this);
        // errorView and noDataView exist only from here on; showErrorView and the empty-state
        // methods need them.
        initPlaceholderViews();
    }

    public void bindViews() {
        // Subclasses override this and call super first, then configure their bound views.
        ButterKnife.bind(this);
        placeholderContainer = (FrameLayout) findViewById(R.id.fl_none_data);
    }

    public void showErrorView() {
        placeholderContainer.removeAllViews();
        placeholderContainer.addView(errorView);
        errorView.setVisibility(View.VISIBLE);
        placeholderContainer.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        placeholderContainer.removeAllViews();
        errorView.setVisibility(View.GONE);
        placeholderContainer.setVisibility(View.GONE);
    }

    protected abstract void initParams();

    public abstract void initView();

    public void initSimpleName() {
        simpleName = this.getClass().getSimpleName();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.tv_title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(BaseActivityBackListener.create(this));
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    void onNavigationClick(View view) {
        finish();
    }

    @Override
    public void setContentView(int layoutId) {
        // Inflated with no parent; setContentView(View) then fills root_layout with MATCH_PARENT
        // in both directions.
        setContentView(View.inflate(this, layoutId, null));

        // Binding happens after the view is attached, so the lookups can find it.
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        // If root_layout is absent, the view is not added at all.
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        if (rootLayout != null) {
            rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    @Override
    protected void onStop() {
        onStopped();
        super.onStop();
    }

    /**
     * Hook called from onStop().
     */
    public void onStopped() {
    }

    @Override
    protected void onDestroy() {
        // presenter is nulled here, so any presenter call after this point throws.
        presenter.detachView();
        presenter = null;
        super.onDestroy();
        if (receiver != null) {
            BaseApplication.context.unregisterReceiver(receiver);
        }
        BaseApplication.instance.activities.remove(this);
        BaseApplication.instance.finishedActivities.remove(this);
        loadingDialog.dismiss();
        loadingDialog = null;
        unsubscribeEvents();
    }

    protected void killApp() {
        // Finishes each tracked non-null activity, then ends the process at once without waiting
        // for their onDestroy.
        for (int i = 0; i < BaseApplication.instance.activities.size(); i++) {
            if (BaseApplication.instance.activities.get(i) != null) {
                BaseApplication.instance.activities.get(i).finish();
            }
        }
        System.exit(0);
    }

    public void handleBackPress() {
        // Double-press exit. Example: the prompt is shown at 10000 ms and the next press comes at
        // 11500 ms; the difference of 1500 is inside the window, so the app exits. A press at
        // 12500 ms instead gives 2500 and only prompts again. Because lastBackPressTime starts at
        // 0, the first press always prompts.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Goes to the home screen before the process is killed; because this uses the
            // overridden startActivity, it also applies a start transition.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);

            UserPrefs.saveTabIndex(BaseApplication.instance, 0);
            killApp();
        }

    }

    @Override
    public void startActivity(Intent anIntent) {
        // overridePendingTransition must follow the start call for it to affect this transition.
        super.startActivity(anIntent);
        applyStartTransition();
    }

    @Override
    public void startActivityForResult(Intent anIntent, int requestCode) {
        super.startActivityForResult(anIntent, requestCode);
        applyStartTransition();
    }

    public void setTransitionType(int transitionType) {
        this.transitionType = transitionType;
    }

    @Override
    public void finish() {
        // The closing animation is set after finish, as overridePendingTransition requires.
        super.finish();
        applyFinishTransition();
    }

    /**
     * For transitionPushRight and transitionSlideLeft, the pairs here are swapped relative to
     * applyStartTransition. With the default slide-left type, opening uses
     * push_right_in/push_left_out and closing uses slide_left/slide_right. The other three types
     * use the same pair both ways.
     */
    public void applyFinishTransition() {
        if (transitionType == transitionPushRight)
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        if (transitionType == transitionSlideLeft)
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        if (transitionType == transitionPushUp)
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        if (transitionType == transitionSlideUp)
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        if (transitionType == transitionFade)
            overridePendingTransition(R.anim.push_fade_in, R.anim.push_fade_out);
    }

    public void applyStartTransition() {
        if (transitionType == transitionSlideLeft)
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        if (transitionType == transitionPushRight)
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        if (transitionType == transitionPushUp)
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        if (transitionType == transitionSlideUp)
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        if (transitionType == transitionFade)
            overridePendingTransition(R.anim.push_fade_in, R.anim.push_fade_out);
    }

    public void initPlaceholderViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Both views are inflated without a parent, so the show methods can later add them to
        // placeholderContainer.
        noDataView = inflater.inflate(R.layout.none_data_layout, null);
        errorView = inflater.inflate(R.layout.error_layout, null);
        errorView.findViewById(R.id.text_server_warn).setOnClickListener(BaseActivityRetryListener.create(this));
        noDataView.findViewById(R.id.button_again).setOnClickListener(BaseActivityCheckListener.create(this));
        // Same view as the click target above, kept so the error message can be changed.
        errorText = (TextView) errorView.findViewById(R.id.text_server_warn);
        noDataTitle = (TextView) noDataView.findViewById(R.id.text_title);
        noDataDesc = (TextView) noDataView.findViewById(R.id.text_desc);
    }

    /**
     * Both placeholder entry points lead to onRetry, so subclasses override that one method.
     */
    void onErrorRetry(View view) {
        onRetry();
    }

    void onNoDataRetry(View view) {
        onRetry();
    }

    /**
     * Overrides should call super so that the error view gets hidden.
     */
    protected void onRetry() {
        hideErrorView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false reports the item as not handled.
        return false;
    }

    public void showLoading() {
        // loadingDialog is null after onDestroy, so late calls are ignored.
        if (loadingDialog != null)
            loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }


    public void postEvent(Object obj) {
        EventBusManager.getInstance().post(obj);
    }
    public void subscribeEvent(final Class eventType) {
        // Registration runs on the io scheduler and events arrive on the main thread at onEvent.
        // The Disposable is kept so onDestroy can stop delivery.
        subscription = EventBusManager.getInstance().register(eventType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        onEvent(o);
                    }
                });
    }


    protected void onEvent(Object ev) {

    }

    private void unsubscribeEvents() {
        // The null check lets repeated calls do nothing, and clearing the field records that the
        // subscription is disposed.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }
}
