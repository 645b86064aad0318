/*
 * Shows a payment-success screen with the payment method and amount read from the "pay" shared
 * preferences rather than from the intent. The done button routes by the stored "from" value:
 * "vip" goes to WalletActivity, anything else to ZzcMainActivity, and the screen then closes. The
 * back row only closes it.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.zzc.ZzcMainActivity;

//支付成功页面
public class PaySuccessActivity extends CommonBaseActivity implements View.OnClickListener {
    String type;
    String amount;
    String from;

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonDelayFunction() {

    }

    private LinearLayout ll_base_back;
    private Button btn_done;
    private TextView tv_type;
    private TextView tv_amount;

    @Override
    protected void commonInitView(View emptyRootView) {
        ll_base_back = findViewById(R.id.ll_base_back);
        tv_type = findViewById(R.id.tv_type);
        tv_amount = findViewById(R.id.tv_amount);
        btn_done = findViewById(R.id.btn_done);
    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        btn_done.setOnClickListener(this);

        // Missing keys read as "", so the labels then show only their prefixes.
        SharedPreferences preference = this.getSharedPreferences("pay", Context.MODE_PRIVATE);
        type = preference.getString("type", "");
        amount = preference.getString("amount", "");
        from = preference.getString("from", "");


        tv_type.setText("支付方式：" + type);
        // amount is shown exactly as stored after the currency sign, with no formatting; a stored
        // "12.50" is displayed as 支付金额：￥12.50.
        tv_amount.setText("支付金额：￥" + amount);
    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.btn_done:
                // Relies on commonFunction having filled from before any click; an empty from,
                // e.g. when the key was never written, takes the else branch to ZzcMainActivity.
                if (from.equals("vip")) {
                    startActivity(new Intent(this, WalletActivity.class));
                } else {
                    startActivity(new Intent(PaySuccessActivity.this, ZzcMainActivity.class));
                }
                // Finishing after starting the next screen removes this page from the back stack.
                finish();
                break;
            default:
        }
    }

}
