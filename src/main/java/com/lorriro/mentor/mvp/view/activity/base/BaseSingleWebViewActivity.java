/*
 * Gives activities without a presenter a shared frame around a web view. onCreate installs a base
 * layout, lets the subclass run initViews, wires the toolbar, registers the activity in the
 * application's activities list, builds detached no-data and error views, and finally looks up the
 * web view and check-order button. Layouts passed to setContentView are nested inside root_layout,
 * and setContentView(int) repeats the web view lookup afterwards. Start and finish calls pick
 * animations from transitionType, and onDestroy removes the activity from both application lists.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.custom.view.MyWebView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 无MVP模式的BaseActivity
 */
public abstract class BaseSingleWebViewActivity extends RxAppCompatActivity {
    /**
     * Public and per instance; updateTag replaces it with the running class's simple name during
     * onCreate.
     */
    public String TAG = "BaseSingleWebViewActivity";
    private LinearLayout rootLayout;
    protected Toolbar toolbar;
    protected TextView titleView;
    protected View noDataView;
    protected View errorView;
    protected TextView serverWarnView;
    protected TextView titleTextView;
    protected TextView descTextView;
    public final int pushRightType = 1;
    public final int slideLeftType = 2;
    public final int pushUpType = 3;
    public final int slideUpType = 4;
    public final int pushFadeType = 5;
    /**
     * Defaults to slideLeftType (2); change it before starting or finishing to pick another
     * animation pair.
     */
    protected int transitionType = slideLeftType;
    /**
     * webView and checkOrderButton stay null until initWebView runs, at the end of onCreate or
     * after setContentView(int).
     */
    protected MyWebView webView;
    protected Button checkOrderButton;


    //子类定义
    protected abstract void initViews();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is called so the base layout becomes the whole content rather than being nested
        // into root_layout by the overrides below.
        super.setContentView(R.layout.activity_base_webview_layout);
        // initViews runs before the toolbar and web view lookups, so a layout a subclass adds here
        // is searched too.
        initViews();
        initToolbar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        BaseApplication.instance.activities.add(this);
        updateTag();
        // toolbar is used without a null check, so a layout lacking R.id.toolbar makes onCreate
        // throw.
        toolbar.setNavigationIcon(R.drawable.icon_back_white);
        initStateViews();
        // Runs last so the lookups see the base layout and any layout added during initViews.
        initWebView();
    }

    public void initWebView() {
        // findViewById gives null for an absent id, leaving the field null; the cast needs
        // R.id.webview to be a MyWebView.
        webView= (MyWebView) findViewById(R.id.webview);
        checkOrderButton= (Button) findViewById(R.id.btn_check_order);
    }

    public void updateTag() {
        TAG = this.getClass().getSimpleName();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tv_title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(BaseSingleWebViewActivityBackListener.create(this));
        }
    }

    /**
     * Target of the toolbar navigation listener; it only finishes, which also plays the exit
     * animation.
     */
    final void onBackClick(View view) {
        finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
        // Repeats the lookups so a web view or button inside the newly added layout is found.
        initWebView();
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
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition must follow the start call to apply to the animation just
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
        applyExitTransition();
    }

    /**
     * Compares transitionType with each code in turn; at most one branch runs, and an unknown
     * value keeps the default animation. Example: slideUpType (4) uses slide_up_in and
     * slide_down_out.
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
     * Both views are inflated with a null parent, so they show nowhere until added to a container.
     */
    public void initStateViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        noDataView = layoutInflater.inflate(R.layout.none_data_layout, null);
        errorView = layoutInflater.inflate(R.layout.error_layout, null);
        // The again button leads through BaseSingleWebViewActivityRetryListener and onRetryClicked
        // to onRetry.
        errorView.findViewById(R.id.button_again).setOnClickListener(BaseSingleWebViewActivityRetryListener.create(this));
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
}
