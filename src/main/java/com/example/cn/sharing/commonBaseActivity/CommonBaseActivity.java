package com.example.cn.sharing.commonBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 通用Activity模板: sets the layout, binds the views, then runs the hooks in this order:
 * getAllIntentExtraDatas, commonInitView (with the layout's root view), commonFunction,
 * onCreateEnd; commonDelayFunction is posted to the main looper and runs after onCreate.
 */
public abstract class CommonBaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getCommonLayoutId());
        ButterKnife.bind(this);
        getAllIntentExtraDatas(getIntent());
        commonInitView(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        commonFunction();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                commonDelayFunction();
            }
        });
        onCreateEnd(savedInstanceState);
    }

    protected abstract int getCommonLayoutId();

    protected abstract void getAllIntentExtraDatas(Intent intent);

    protected abstract void commonInitView(View view);

    protected abstract void commonFunction();

    protected abstract void commonDelayFunction();

    protected void onCreateEnd(Bundle savedInstanceState) {
    }
}
