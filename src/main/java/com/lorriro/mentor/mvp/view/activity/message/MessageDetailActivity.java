/*
 * Shows a notification's page in a web view and adds a button that opens the related order's
 * detail screen. start packs the page address and the order number into the intent, initViews
 * reads them back, and initWebView loads the address and wires the button.
 */
package com.lorriro.mentor.mvp.view.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseSingleWebViewActivity;
import com.lorriro.mentor.mvp.view.activity.order.OrderDetailActivity;

public class MessageDetailActivity extends BaseSingleWebViewActivity {

    private String url;
    private String orderNum;

    public static void start(BaseActivity activity, String url, String orderNum) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("order_num", orderNum);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        url = getIntent().getStringExtra("url");
        orderNum = getIntent().getStringExtra("order_num");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWebView() {
        super.initWebView();
        titleView.setText("通知详情");
        webView.loadUrl(url);

        // The button is made visible for every notification, whatever order number came with it.
        checkOrderButton.setVisibility(View.VISIBLE);
        checkOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckOrderClick(v);
            }
        });
    }

    private void onCheckOrderClick(View view) {
        // The order number is passed on exactly as it was read from the intent.
        OrderDetailActivity.start(this, orderNum);
    }
}
