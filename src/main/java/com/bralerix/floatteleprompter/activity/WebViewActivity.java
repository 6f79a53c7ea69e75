/*
 * Displays a web page inside the app: BaseActivity inflates activity_webview, initView finds the
 * views and wires the back arrow, then initData fills in the title and loads the page named by the
 * launching intent.
 */
package com.bralerix.floatteleprompter.activity;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralerix.floatteleprompter.R;
import com.bralerix.floatteleprompter.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private TextView tvTitle;

    @Override
    protected int initLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        // The top of the window is transparent and content is laid out under the status bar, so
        // tv_status_bar is sized to the bar's height to keep the header below it.
        setStatusBarColor(R.id.tv_status_bar, Color.TRANSPARENT);
        webView = findViewById(R.id.webview);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Both extras come from the launching intent; AgreementDialog sets them from its policy
        // links.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
