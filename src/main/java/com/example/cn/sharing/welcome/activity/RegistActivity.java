/*
 * Drives a phone-number and SMS-code sign-in screen. The send button checks the number with
 * ConstUtils.isMobileNO and requests a code. When the response code is "1", it starts a 60-second
 * TimeCount that keeps the button disabled and shows the seconds left, then enables it again. The
 * login button checks that the trimmed phone is 11 characters and the trimmed code is 6, then
 * sends the phone, code and stored device id. A parsed RegisterBean is saved through
 * CommonUserHelper and the app moves on to ZzcMainActivity. The timer is shared by the send
 * callback and onDestroy, so it must exist before either runs.
 */
package com.example.cn.sharing.welcome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonHttp.okhttp.exce.OkhttpException;
import com.example.cn.sharing.commonHttp.okhttp.utils.FastJsonUtil;
import com.example.cn.sharing.commonModel.BaseBean;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.CommonPopupUtils;
import com.example.cn.sharing.commonUtils.ConstUtils;
import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;
import com.example.cn.sharing.commonUtils.SoftInputUtils;
import com.example.cn.sharing.commonUtils.ToastUtil;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.ZzcMainActivity;

import java.util.concurrent.ConcurrentHashMap;

public class RegistActivity extends CommonBaseActivity {
    private EditText tvPhone;
    private Button btnNext, btn_get_yzm;
    private EditText tvCode;
    private ImageView login_back;
    /**
     * Created in commonInitView and started only after a code is sent successfully; onDestroy
     * cancels it whether or not it was started.
     */
    private TimeCount time;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_regist_layout;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        tvPhone = findViewById(R.id.edit_phone);
        btnNext = findViewById(R.id.btn_login);

        // A phone input type only changes the keyboard shown; it does not limit length, which is
        // checked when the login button is clicked.
        tvPhone.setInputType(InputType.TYPE_CLASS_PHONE);

        tvCode = findViewById(R.id.edit_yzm);
        btn_get_yzm = findViewById(R.id.btn_send);

        //左上角返回按钮
        login_back = findViewById(R.id.login_back);
        login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 60000 ms total in 1000 ms steps gives about 60 ticks; onTick shows whole seconds left,
        // so 59999 ms remaining shows "59s".
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
    }

    @Override
    protected void commonFunction() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first, so it closes whether or not the checks below pass.
                SoftInputUtils.hideSoftInputFromWindow(tvPhone, RegistActivity.this);
                // Checks run in order and the first one that fails shows a toast and returns. For
                // example, phone "1381234" with code "123456" passes both empty checks and stops
                // at the 11-character check. Lengths are measured on trimmed text, while postYzm
                // sends the text untrimmed.
                if (TextUtils.isEmpty(tvPhone.getText().toString().trim())) {
                    ToastUtils.show("请输入手机号码", mContext);
                    return;
                } else if (TextUtils.isEmpty(tvCode.getText().toString().trim())) {
                    ToastUtils.show("请输入验证码", mContext);
                    return;
                } else if (tvPhone.getText().toString().trim().length() != 11) {
                    ToastUtils.show("您输入的手机号码格式有误,请重新输入", mContext);
                    return;
                } else if (tvCode.getText().toString().trim().length() != 6) {
                    ToastUtils.show("您输入的验证码格式有误,请重新输入", mContext);
                    return;
                } else {
                    postYzm();
                }
            }
        });


        //获取验证码
        btn_get_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a number that fails the check, a popup is shown and no request or loading
                // indicator is started.
                if (ConstUtils.isMobileNO("" + tvPhone.getText().toString())) {
                    CommonLoadingUtils.getInstance().showLoading(v);
                    getYzm();
                } else {
                    CommonPopupUtils.getInstance().showPopup(v, "提示", "请输入您的正确手机号");
                }
            }
        });

    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so onTick and onFinish do not update the button after the screen is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }

    //获取验证码
    private void getYzm() {
        // Both branches of sendCodeCallBack close this indicator.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("telphone", "" + tvPhone.getText().toString());
        OkhttpCommonClient.sentGetRequest(CommonUrl.GET_YZM_INFO, params, sendCodeCallBack);
    }

    //手机登录
    private void postYzm() {
        CommonLoadingUtils.getInstance().showLoading(null);
        String deviceToken = SharedPreferencesUtil.getInstance(getApplicationContext()).getData("global_umeng_devid");
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("telphone", "" + tvPhone.getText().toString());
        params.put("verify", "" + tvCode.getText().toString());
        // ConcurrentHashMap rejects null values, so put throws if no device id is returned from
        // shared preferences.
        params.put("device", deviceToken);
        params.put("device_type", "1");
        // Phone and code are sent as a GET request; the response is parsed into RegisterBean by
        // loginCallBack.
        OkhttpCommonClient.sentGetRequest(CommonUrl.SMS_VALIDATE_INFO, params, loginCallBack);
    }


    /**
     * Parses the raw response as BaseBean, and only the code "1" counts as sent. In any other case
     * the server's msg is shown and the timer is not started, so the send button stays clickable
     * for another try.
     */
    OkhttpCommonCallBack sendCodeCallBack = new OkhttpCommonCallBack() {

        @Override
        public void onSuccess(Object info) {
            CommonLoadingUtils.getInstance().closeFunction();
            BaseBean baseBean = FastJsonUtil.toBean(info.toString(), BaseBean.class);
            if ("1".equals(baseBean.getCode())) {
                Toast.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT).show();
                // Starting the timer is what disables the send button, through each onTick call.
                time.start();//开始计时
                SoftInputUtils.hideSoftInputFromWindow(tvPhone, RegistActivity.this);

            } else {
                Toast.makeText(mContext, baseBean.msg, Toast.LENGTH_SHORT).show();
                CommonLoadingUtils.getInstance().closeFunction();
            }
        }

        @Override
        public void onFaile(Object failObj) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    /**
     * Built with RegisterBean.class, and the cast in onSuccess relies on info being delivered as
     * that type.
     */
    OkhttpCommonCallBack loginCallBack = new OkhttpCommonCallBack(RegisterBean.class) {

        @Override
        public void onSuccess(Object info) {
            CommonLoadingUtils.getInstance().closeFunction();
            // A null result shows a failure popup and leaves the user on this screen.
            if (info != null) {
                RegisterBean registerBean = (RegisterBean) info;

                //这里保留所有需要保留的信息(用户的信息)

                CommonUserHelper.saveUserData(registerBean);

                // Finishing after starting the main screen removes this activity, so back from the
                // main screen does not return here.
                Intent intent = new Intent(RegistActivity.this, ZzcMainActivity.class);
                startActivity(intent);
                RegistActivity.this.finish();
            } else {
                CommonPopupUtils.getInstance().showPopup(tvPhone, "登录失败", "登陆验证失败,请重新登录");
            }
            CommonLoadingUtils.getInstance().closeFunction();
        }

        @Override
        public void onFaile(Object failObj) {
            CommonLoadingUtils.getInstance().closeFunction();
            // The failure object is cast to OkhttpException, so whatever reports failure to this
            // callback must pass that type or the cast throws ClassCastException.
            ToastUtil.show((OkhttpException) failObj, RegistActivity.this);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true after finishing; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Makes the button clickable again with a retry label, so another code can be
            // requested.
            btn_get_yzm.setText("重新获取");
            btn_get_yzm.setClickable(true);
            btn_get_yzm.setBackgroundColor(Color.parseColor("#333333"));
            btn_get_yzm.setBackgroundResource(R.drawable.drawable_login_yzm_shape);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick reapplies the disabled background and clickable=false, keeping the button
            // locked until onFinish.
            btn_get_yzm.setBackgroundResource(R.drawable.bg_no_click);
            btn_get_yzm.setClickable(false);
            btn_get_yzm.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
