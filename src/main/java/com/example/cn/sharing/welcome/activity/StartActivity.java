/*
 * Splash screen that waits 2 seconds and then picks the next screen. With no stored user model, or
 * one with an empty id, it opens RegistActivity; otherwise it opens ZzcMainActivity. It finishes
 * itself in both cases.
 */
package com.example.cn.sharing.welcome.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.ZzcMainActivity;

public class StartActivity extends CommonBaseActivity {
    /**
     * new Handler() binds to the creating thread's Looper, the main thread for an activity, so the
     * delayed Runnable runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_start_layout;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {

    }

    @Override
    protected void commonFunction() {
        // The delayed task is cancelled in onDestroy, so it does not fire after the user leaves
        // with back within 2 seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openNextScreen();

            }
        }, 2000);
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void openNextScreen() {
        // A null model yields a null id, and TextUtils.isEmpty(null) is true, so a missing user
        // and an empty id both lead to registration.
        if (TextUtils.isEmpty(CommonUserHelper.getUserModel() != null ? CommonUserHelper.getUserModel().id : null)) {
            Intent intent = new Intent(this, RegistActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, ZzcMainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
