/*
 * Renders HTML passed in the "html" intent extra into a TextView with the RichText library, and
 * finishes when the back row is tapped. commonInitView looks up the views, and commonFunction
 * renders into tv_contain.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.zzhoujay.richtext.RichText;

public class RichTextActivity extends CommonBaseActivity {
    private TextView tv_contain;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_rich_text;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        tv_contain = findViewById(R.id.tv_contain);
        findViewById(R.id.ll_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void commonFunction() {
        // getStringExtra returns null when the extra is missing; the value is handed to fromHtml
        // as is.
        String html = getIntent().getStringExtra("html");
        // RichText's cache directory is initialised with this activity before any HTML is
        // rendered.
        RichText.initCacheDir(this);
        RichText.fromHtml(html).into(tv_contain);
    }

    @Override
    protected void commonDelayFunction() {

    }
}
