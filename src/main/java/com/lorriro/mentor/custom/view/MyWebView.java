/*
 * Shows web content with a thin progress bar over the top of the visible area, hiding it shortly
 * after each load completes. The bar is a child placed at absolute coordinates, and every scroll
 * moves it to the current scroll offset so it stays at the top-left of the viewport. The
 * constructor also turns on zoom, wide viewport, single-column layout and JavaScript. It allows
 * mixed content in compatibility mode where the platform supports it and shows load errors as a
 * toast.
 */
package com.lorriro.mentor.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorriro.mentor.R;

public class MyWebView extends WebView
{

    private ProgressBar progressBar;
    private Context context;

    public MyWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent and then given absolute params: full width, 6 px high, at 0,0
        // of the content.
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.webview_progressbar, null);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(progressBar);


        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // The error description is shown as received, after a fixed prefix.
                Toast.makeText(MyWebView.this.context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }
        });
        getSettings().setBuiltInZoomControls(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(true);
        getSettings().setJavaScriptEnabled(true);

        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // setMixedContentMode exists only from Lollipop, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getSettings().setBlockNetworkImage(false);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // Child positions are in content coordinates, so setting them to the new scroll offsets
        // keeps the bar at the top of what is on screen.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        params.x = l;
        params.y = t;
        progressBar.setLayoutParams(params);

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient
    {

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // At 100 the bar is filled first and hidden 300 ms later, so the full bar is seen
            // briefly before it goes.
            if (newProgress == 100)
            {
                progressBar.setProgress(100);
                postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        progressBar.setVisibility(INVISIBLE);
                    }
                }, 300);
            }
            else
            {
                // Any value below 100 brings back a bar that a previous load hid.
                if (progressBar.getVisibility() == INVISIBLE)
                {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }
    }
}
