/*
 * Opens a backend evaluation page for one order inside a WebView. getAllIntentExtraDatas reads the
 * page name and order id. commonInitView picks the screen title from the page name. commonFunction
 * builds the URL from those extras plus the stored user's id and token, then loads it. The page
 * name is used both for the title and as the HTML file name, so a new page name has to work for
 * both.
 */
package com.example.cn.sharing.zzc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;

/**
 * The evaluation page of a finished order (opened from my orders): extra "webview" names the page
 * (evaluateY / evaluateC to evaluate, evaluateF to see the evaluation), extra "orderId" the order.
 * The page comes from the backend: BASE/<webview>.html?id=&token=&order_id=.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends CommonBaseActivity {
    WebView webview;
    String page, orderId;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_private_webview;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {
        page = intent.getStringExtra("webview");
        orderId = intent.getStringExtra("orderId");
    }

    @Override
    protected void commonInitView(View view) {
        webview = findViewById(R.id.webview);
        ((TextView) findViewById(R.id.comm_title)).setText("evaluateF".equals(page) ? "我的评价" : "评价");
        findViewById(R.id.user_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void commonFunction() {
        RegisterBean user = CommonUserHelper.getUserModel();
        // JavaScript is enabled before the load, and a plain WebViewClient keeps link navigation
        // inside this WebView rather than handing it to a browser.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        // Example: page evaluateY and order 88 give BASE/evaluateY.html?id=<user
        // id>&token=<token>&order_id=88.
        webview.loadUrl(CommonUrl.BASE + "/" + page + ".html?id=" + user.id + "&token=" + user.token + "&order_id=" + orderId);
    }

    @Override
    protected void commonDelayFunction() {

    }
}
