/*
 * Shows a fixed privacy-policy page. commonInitView sets the title text and makes the back icon
 * close the activity, and commonFunction renders a short HTML string held in the code into the
 * WebView. No intent extras are read and no delayed work runs.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;

/**
 * 隐私政策: the app carries no address for it, so the page is a short local text.
 */
public class PrivateWebviewActivity extends CommonBaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.comm_title)
    TextView comm_title;
    @BindView(R.id.user_info_back)
    ImageView user_info_back;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_private_webview;
    }

    /**
     * The page takes no input from the caller, so there is nothing to read here.
     */
    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        comm_title.setText("隐私政策");
        user_info_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void commonFunction() {
        // A null base URL makes the WebView resolve relative links against about:blank. The null
        // history URL leaves no history entry for this content. The text is UTF-8 HTML, matching
        // the declared MIME type and encoding.
        webview.loadDataWithBaseURL(null, "<html><body><h3>隐私政策</h3><p>本页说明本应用如何收集、使用和保护您的手机号、车辆和位置等个人信息。</p></body></html>",
                "text/html", "utf-8", null);
    }

    @Override
    protected void commonDelayFunction() {

    }
}
