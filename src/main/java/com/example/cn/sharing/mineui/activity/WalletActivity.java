/*
 * Shows the user's balance and points and links to the balance and recharge screens. Setup fills
 * both labels from the stored user model. Every onResume then fetches fresh user info with the
 * stored id and token, saves it and redraws the labels, so coming back from a recharge refreshes
 * them.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 钱包
 *
 */

public class WalletActivity extends CommonBaseActivity implements View.OnClickListener {

    private LinearLayout ll_base_back;
    private LinearLayout lin_amount,lin_integration;
    private TextView tv_amount,tv_integration;
    private RelativeLayout rel_chongzhi;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        ll_base_back= findViewById(R.id.ll_base_back);
        lin_amount= findViewById(R.id.lin_amount);
        lin_integration= findViewById(R.id.lin_integration);
        tv_amount= findViewById(R.id.tv_amount);
        tv_integration= findViewById(R.id.tv_integration);
        rel_chongzhi= findViewById(R.id.rel_chongzhi);
    }

    @Override
    protected void commonFunction() {
        lin_amount.setOnClickListener(this);
        lin_integration.setOnClickListener(this);
        ll_base_back.setOnClickListener(this);
        rel_chongzhi.setOnClickListener(this);
        // These cached values stay shown until the request started in onResume returns.
        tv_amount.setText(CommonUserHelper.getUserModel().amount+"元");
        tv_integration.setText(CommonUserHelper.getUserModel().integration+"积分");
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.lin_amount:
                startActivity(new Intent(this,BalanceActivity.class));
                break;
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.rel_chongzhi:
                // The new balance appears through the onResume refresh when the user comes back.
                startActivity(new Intent(this,VipRechargeActivity.class));
                break;

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }
    private void getInfo(){
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String,String> hashMap=new ConcurrentHashMap<>();
        hashMap.put("id",CommonUserHelper.getUserModel().id);
        hashMap.put("token",CommonUserHelper.getUserModel().token);
        OkhttpCommonClient.sentGetRequest(CommonUrl.ERL_GET_INFO,hashMap,okhttpCommonCallBackPost);
    }
    OkhttpCommonCallBack okhttpCommonCallBackPost=new OkhttpCommonCallBack(RegisterBean.class) {

        @Override
        public void onSuccess(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();

            // A null result leaves the stored user and the labels untouched.
            if (o!=null){
                RegisterBean userModel= CommonUserHelper.getUserModel();
                RegisterBean result=(RegisterBean)o;
                // The token from the stored model is copied onto the new record before saving, so
                // the saved user keeps the token that later requests send.
                result.token=userModel.token;
                CommonUserHelper.saveUserData(result);
                tv_amount.setText(CommonUserHelper.getUserModel().amount+"元");
                tv_integration.setText(CommonUserHelper.getUserModel().integration+"积分");

            }
            CommonLoadingUtils.getInstance().closeFunction();

        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };
}
