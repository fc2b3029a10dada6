/*
 * Gives activities without a presenter a shared frame. onCreate installs a base layout with a
 * toolbar, lets the subclass run initViews, wires the toolbar, registers the activity in the
 * application's activities list and builds detached no-data and error views. Layouts passed to
 * setContentView are nested inside root_layout of that base layout instead of replacing it. Every
 * startActivity, startActivityForResult and finish call also picks an animation pair from
 * transitionType, and onDestroy removes the activity from both application lists.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.event.EventBusManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

/**
 * 无MVP模式的BaseActivity
 */
public abstract class BaseSingleActivity extends RxAppCompatActivity {
    /**
     * Static, so updateTag in each onCreate overwrites it with the simple class name of the most
     * recently created subclass.
     */
    private static String TAG = "BaseSingleActivity";
    private LinearLayout rootLayout;
    protected Toolbar toolbar;
    protected TextView titleView;
    protected View noDataView;
    protected View errorView;
    protected TextView serverWarnView;
    protected TextView titleTextView;
    protected TextView descTextView;
    /**
     * Disposed and set back to null by disposeSubscription when onDestroy runs, if it is not null.
     */
    private Disposable disposable;
    /**
     * Codes stored in transitionType; each one selects an animation pair in applyEnterTransition
     * and applyExitTransition.
     */
    public final int pushRightType = 1;
    public final int slideLeftType = 2;
    public final int pushUpType = 3;
    public final int slideUpType = 4;
    public final int pushFadeType = 5;
    /**
     * Defaults to slideLeftType (2); a subclass can set another code before starting or finishing
     * to change the animation.
     */
    protected int transitionType = slideLeftType;

    //子类定义
    protected abstract void initViews();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is called so the base layout becomes the whole content; the overrides below would
        // instead try to nest it inside root_layout.
        super.setContentView(R.layout.activity_base);
        // initViews runs before initToolbar, so a layout a subclass adds here is already in place
        // when the toolbar and title are looked up.
        initViews();
        initToolbar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Paired with the removals in onDestroy.
        BaseApplication.instance.activities.add(this);
        updateTag();
        // toolbar is used without a null check here, so a layout lacking R.id.toolbar makes
        // onCreate throw.
        toolbar.setNavigationIcon(R.drawable.icon_back_white);
        initStateViews();
    }

    /**
     * Hook called after setContentView(int) has added the layout; it is empty here so subclasses
     * can override it.
     */
    public void onContentViewSet() {

    }

    public void updateTag() {
        TAG = this.getClass().getSimpleName();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tv_title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(BaseSingleActivityBackListener.create(this));
        }
    }

    /**
     * Target of the toolbar navigation listener; it only finishes, which also plays the exit
     * animation through the finish override.
     */
    final void onBackClick(View view) {
        finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent, then lets setContentView(View) place the result inside
        // root_layout before the hook runs.
        setContentView(View.inflate(this, layoutResID, null));
        onContentViewSet();
    }

    @Override
    public void setContentView(View view) {
        // root_layout comes from the base layout set in onCreate; if it is not found, the view is
        // not added anywhere.
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        if (rootLayout != null) {
            rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.instance.activities.remove(this);
        // Collection remove does nothing when the activity is absent, so calling it on both lists
        // is harmless.
        BaseApplication.instance.finishedActivities.remove(this);
        disposeSubscription();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition must follow the start call so it applies to the animation just
        // requested.
        applyEnterTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        applyEnterTransition();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the chosen pair replaces the default closing animation.
        applyExitTransition();
    }

    /**
     * Compares transitionType with each code in turn; the codes differ, so at most one branch
     * runs, and an unknown value keeps the default animation. Example: with pushRightType (1) it
     * uses push_right_in and push_left_out.
     */
    public void applyExitTransition() {
        if (transitionType == pushRightType) {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
        if (transitionType == slideLeftType) {
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        }
        if (transitionType == pushUpType) {
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        if (transitionType == slideUpType) {
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        }
        if (transitionType == pushFadeType) {
            overridePendingTransition(R.anim.push_fade_in, R.anim.push_fade_out);
        }
    }

    /**
     * Same scheme as on exit, but the slideLeftType and pushRightType pairs are swapped: with the
     * default 2, opening another screen uses push_right_in and push_left_out.
     */
    public void applyEnterTransition() {
        if (transitionType == slideLeftType) {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
        if (transitionType == pushRightType) {
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        }

        if (transitionType == pushUpType) {
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        if (transitionType == slideUpType) {
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        }

        if (transitionType == pushFadeType) {
            overridePendingTransition(R.anim.push_fade_in, R.anim.push_fade_out);
        }
    }

    /**
     * Both views are inflated with a null parent, so they stay detached and show nowhere until
     * added to a container.
     */
    public void initStateViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        noDataView = layoutInflater.inflate(R.layout.none_data_layout, null);
        errorView = layoutInflater.inflate(R.layout.error_layout, null);
        // The error view's again button leads through BaseSingleActivityRetryListener and
        // onRetryClicked to onRetry.
        errorView.findViewById(R.id.button_again).setOnClickListener(BaseSingleActivityRetryListener.create(this));
        serverWarnView = (TextView) errorView.findViewById(R.id.text_server_warn);
        titleTextView = (TextView) noDataView.findViewById(R.id.text_title);
        descTextView = (TextView) noDataView.findViewById(R.id.text_desc);
    }


    void onRetryClicked(View view) {
        onRetry();
    }

    /**
     * Empty by default; override to reload after the error view's again button is pressed.
     */
    protected void onRetry() {

    }

    /**
     * 发送事件
     */
    public void postEvent(Object event) {
        // Passes the event to the shared EventBusManager instance.
        EventBusManager.getInstance().post(event);
    }

    /**
     * 解除事件
     */
    private void disposeSubscription() {
        // The null check keeps this a no-op when nothing was stored, and clearing the field
        // afterwards stops a second dispose.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
