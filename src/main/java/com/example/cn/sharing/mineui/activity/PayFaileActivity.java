/*
 * Shows a payment-failure screen: the failure reason passed in the launching intent is displayed,
 * and both the back row and the done button simply close the screen.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;

//支付失败页面
public class PayFaileActivity extends CommonBaseActivity implements View.OnClickListener {
    String reason;
    String from;

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {
        // Null when the launcher sent no "reason" extra; commonInitView then falls back to a
        // default message.
        reason = intent.getStringExtra("reason");
    }

    @Override
    protected void commonDelayFunction() {

    }

    private LinearLayout ll_base_back;
    private Button btn_done;

    @Override
    protected void commonInitView(View emptyRootView) {
        ll_base_back = findViewById(R.id.ll_base_back);
        btn_done = findViewById(R.id.btn_done);
        TextView tv_reason = findViewById(R.id.tv_reason);
        // Reads reason, so the intent extras must have been parsed before this runs; both null and
        // "" show the default insufficient-balance text.
        tv_reason.setText(TextUtils.isEmpty(reason) ? "您的余额不足或找其他原因" : reason);
    }


    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        // Reads the "pay" preferences file that PaySuccessActivity also reads; a missing key
        // yields "".
        SharedPreferences preference = this.getSharedPreferences("pay", Context.MODE_PRIVATE);
        from = preference.getString("from", "");
    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_pay_faile;
    }

    @Override
    public void onClick(View view) {
        // Both clickable views just finish this activity, returning to whatever is below it in the
        // back stack.
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.btn_done:
                finish();
                break;
            default:
        }
    }

}
