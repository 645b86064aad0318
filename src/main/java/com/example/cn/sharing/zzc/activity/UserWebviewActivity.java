/*
 * Shows the user agreement screen with the privacy layout: commonInitView sets the title and wires
 * the back row to finish, then commonFunction fills the WebView with an inline HTML string, so no
 * network request is made.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;

/**
 * 用户协议: the app carries no address for it, so the page is a short local text (same layout as
 * the privacy page).
 */
public class UserWebviewActivity extends CommonBaseActivity {
    WebView webview;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_private_webview;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        // commonFunction loads into this field, so it needs commonInitView to have run first.
        webview = findViewById(R.id.webview);
        ((TextView) findViewById(R.id.comm_title)).setText("用户协议");
        findViewById(R.id.user_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void commonFunction() {
        // A null base URL gives the page no origin, and the text is declared UTF-8 so the Chinese
        // characters render as written.
        webview.loadDataWithBaseURL(null, "<html><body><h3>用户协议</h3><p>本页为您与本应用之间关于使用停车共享服务的协议，使用本应用即表示您同意本协议。</p></body></html>",
                "text/html", "utf-8", null);
    }

    @Override
    protected void commonDelayFunction() {

    }
}
