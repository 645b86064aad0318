/*
 * Lets the user withdraw money from the wallet. The balance from the stored user model is shown
 * when the view is built. Tapping submit checks only that the entered text is non-empty, then
 * drawCash posts id, token and amount behind a loading overlay. On a reply with code "1", the new
 * balance from data.amount is written into the same user object and saved, and the screen closes.
 * Any other code only shows the server message.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现: asks to withdraw an amount from the wallet balance; the server checks the amount against
 * the balance and answers with the balance left, which is stored with the user.
 */
public class WithdrawActivity extends CommonBaseActivity implements View.OnClickListener {

    private LinearLayout ll_base_back;
    private TextView tv_money;
    private EditText et_money;
    private Button btn_submit;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        ll_base_back = findViewById(R.id.ll_base_back);
        tv_money = findViewById(R.id.tv_money);
        et_money = findViewById(R.id.et_money);
        btn_submit = findViewById(R.id.btn_submit);
        // This is the balance as stored locally when the screen opens; it is not refreshed while
        // the screen stays open.
        tv_money.setText(CommonUserHelper.getUserModel().amount);
    }

    @Override
    protected void commonFunction() {
        // Both clicks route to onClick below, which switches on the view id.
        ll_base_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.btn_submit:
                // The input is trimmed, so text of only spaces counts as empty. Any other text,
                // even non-numeric, is sent as is for the server to judge.
                String money = et_money.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.show("请输入提现金额");
                    return;
                }
                drawCash(money);
                break;
        }
    }

    private void drawCash(String money) {
        // The overlay is closed in both onSuccess and onError, so each reply path must keep its
        // closeFunction call.
        CommonLoadingUtils.getInstance().showLoading(null);
        // Declared final so the callback can update and save this same instance after the request
        // returns.
        final RegisterBean user = CommonUserHelper.getUserModel();
        Map<String, String> map = new HashMap<>();
        map.put("id", user.id);
        map.put("token", user.token);
        map.put("money", money);
        OkHttpUtils.post(CommonUrl.drawCash).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The overlay is closed before parsing, so a null or malformed reply still removes
                // it.
                CommonLoadingUtils.getInstance().closeFunction();
                if (s == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The server message is shown for success and failure alike.
                    ToastUtil.show(jsonObject.getString("msg"));
                    if (jsonObject.getString("code").equals("1")) {
                        // Example: with a balance of 100 and a withdrawal of 30, the server
                        // replies with data.amount "70", and the saved user now holds "70".
                        user.amount = jsonObject.getJSONObject("data").getString("amount");
                        CommonUserHelper.saveUserData(user);
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks msg, code or data, ends here and
                    // leaves the screen open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                CommonLoadingUtils.getInstance().closeFunction();
            }
        });
    }
}
