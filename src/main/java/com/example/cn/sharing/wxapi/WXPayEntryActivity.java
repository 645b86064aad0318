/*
 * Receives WeChat open SDK callbacks and, for payment results, sends the user to a result screen.
 * onCreate builds the API object and hands it the launching intent, and onNewIntent does the same
 * for later intents. Either path ends in onResp. On success, onResp reads the JSON stored under
 * the "params" key in SharedPreferencesUtil and deletes it. It then uses the parsed pay_flag to
 * pick the next screen. Any pay response, successful or not, finishes this activity.
 */
package com.example.cn.sharing.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;
import com.example.cn.sharing.mineui.activity.PayFaileActivity;
import com.example.cn.sharing.mineui.activity.PaySuccessActivity;
import com.example.cn.sharing.zzc.activity.AssembleSuccessActivity;
import com.example.cn.sharing.zzc.activity.ServiceEvaluateActivity;
import com.example.cn.sharing.zzc.entity.PayParamsBean;
import com.example.cn.sharing.zzc.util.GlobalUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{
	
    /**
     * Set in onCreate; onNewIntent assumes it already exists, because it is never rebuilt there.
     */
    private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, "wxAPPID");

        // handleIntent inspects the intent and calls back onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaced first, so any later getIntent() call sees the newest intent rather than the
		// launching one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
        Log.d("coyc", "onPayFinish, errCode = " +resp.errCode);
		// Only payment responses are acted on; any other response type leaves the activity open,
		// since finish() sits inside this branch.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// The SDK reports success as errCode 0. Every non-zero code, including a user cancel,
			// falls through to PayFaileActivity.
			if(resp.errCode == 0){
                 String params = SharedPreferencesUtil.getInstance(WXPayEntryActivity.this).getData("params");
                 //移除
                SharedPreferencesUtil.getInstance(WXPayEntryActivity.this).removeData("params");
                if (!TextUtils.isEmpty(params)) {
                    PayParamsBean bean = new Gson().fromJson(params, PayParamsBean.class);
                    Log.e("成功",bean.toString());
                    Intent intent = new Intent();
                    intent.putExtra("order_id", bean.getOrder_id());
                    // pay_flag selects the target. 0 opens AssembleSuccessActivity with parent_id,
                    // 1 opens ServiceEvaluateActivity and 2 opens PaySuccessActivity. For 1 and 2
                    // the order id is also put under "id".
                    if (bean.getPay_flag() == 0) {
                        intent.setClass(WXPayEntryActivity.this, AssembleSuccessActivity.class);
                        intent.putExtra("parent_id", bean.getParent_id());
                    } else if (bean.getPay_flag() == 1) {
                        intent.setClass(WXPayEntryActivity.this, ServiceEvaluateActivity.class);
                        intent.putExtra("id", bean.getOrder_id());
                    } else if (bean.getPay_flag() == 2) {
                        intent.setClass(WXPayEntryActivity.this, PaySuccessActivity.class);
                        intent.putExtra("id", bean.getOrder_id());
                    }
                    GlobalUtil.changePayType("wxpay", WXPayEntryActivity.this);
                    startActivity(intent);
                }else{
                    // With no stored parameters, the success screen opens without any order
                    // extras.
                    startActivity(new Intent(WXPayEntryActivity.this, PaySuccessActivity.class));
                }
			} else {
                startActivity(new Intent(WXPayEntryActivity.this, PayFaileActivity.class));
            }

            finish();
		}
	}
}
