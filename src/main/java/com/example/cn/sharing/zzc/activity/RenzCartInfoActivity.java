/*
 * Collects a parking-space number and a licence-plate number for one community and posts them to
 * the server. The screen closes only when the server answers with code 1. The intent supplies an
 * optional existing record, which prefills the space field and the checkbox, plus the community id
 * and name that are sent with the request. The plate is typed into a CodeEditText through a
 * KeyboardUtil keyboard that is created the first time the field gains focus. mCartNumber holds
 * the plate only while that field reports it complete. Submit checks both values before
 * addCartInfo sends them.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.ToastUtil;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.entity.RenzListBean;
import com.example.cn.sharing.zzc.listener.SoftKeyBoardListener;
import com.example.cn.sharing.zzc.util.CodeEditText;
import com.example.cn.sharing.zzc.util.KeyboardUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RenzCartInfoActivity extends CommonBaseActivity {
    @BindView(R.id.user_info_back)
    ImageView userInfoBack;
    @BindView(R.id.comm_title)
    TextView comm_title;
    @BindView(R.id.et_info_chewei)
    EditText et_info_chewei;
    @BindView(R.id.codeedittext)
    CodeEditText codeedittext;
    @BindView(R.id.cb_checkbox)
    CheckBox cb_checkbox;
    @BindView(R.id.btn_login)
    Button renzSure;
    /**
     * Existing record passed as the "item" extra; it is null when nothing was passed, and then the
     * space field and checkbox keep their layout defaults.
     */
    private RenzListBean mRenzListBean;
    /**
     * Plate text from the code field; onComplete sets it and every onChange resets it to "", so a
     * partly edited plate reads as empty at submit time.
     */
    private String mCartNumber;
    private String mUser_community_id;
    private String mCommunity;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_renz_add_cartinfo;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {
        mRenzListBean = (RenzListBean) intent.getSerializableExtra("item");
        mUser_community_id = intent.getStringExtra("user_community_id");
        mCommunity = intent.getStringExtra("community");
    }

    @Override
    protected void commonInitView(View view) {
        comm_title.setText("添加车位信息");
        renzSure.setText("提交");

        // The submit button is removed from layout while the system soft keyboard is up and comes
        // back when it hides.
        new SoftKeyBoardListener(RenzCartInfoActivity.this)
                .setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                renzSure.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                renzSure.setVisibility(View.VISIBLE);
            }
        });

        if (mRenzListBean != null) {

            et_info_chewei.setText(mRenzListBean.getPark_space());
            // The record's is_myself is compared as the string "1"; any other value leaves the box
            // unchecked.
            cb_checkbox.setChecked(mRenzListBean.getIs_myself().equals("1"));
        }

        // On focus gain the shared keyboardUtil is created if needed, bound to the focused edit,
        // the system input method is suppressed and the custom keyboard is shown; on focus loss it
        // is hidden.
        codeedittext.setOnFocusListener(new CodeEditText.OnFocusListener() {
            @Override
            public void onFocus(EditText edit, boolean hasFocus, int inputType) {
                if (hasFocus) {
                    if (keyboardUtil == null) {
                        keyboardUtil = new KeyboardUtil(RenzCartInfoActivity.this);
                    }
                    // setEdit runs only when the focused edit differs from the one the keyboard
                    // already targets.
                    if (keyboardUtil.mEdit != edit) {
                        keyboardUtil.setEdit(edit);
                    }
                    keyboardUtil.hideSoftInputMethod();
                    keyboardUtil.showKeyboard();
                    // The key listener is installed again on every focus gain; it passes the edit
                    // that received the key to codeedittext.delDown.
                    keyboardUtil.setOnKeyDownListener(new KeyboardUtil.OnKeyDownListener() {
                        @Override
                        public void keyDown(EditText editText, int key) {
                            if (key == -3) {              //如果删除被点击,删除输入
                                codeedittext.delDown(editText);
                            }
                        }
                    });
                    // Any nonzero inputType reported by the code field passes true to
                    // changeKeyboard; zero passes false.
                    keyboardUtil.changeKeyboard(inputType != 0);
                } else {
                    keyboardUtil.hideKeyboard();
                }
            }
        });
        codeedittext.setOnCompleteListener(new CodeEditText.Listener() {
            @Override
            public void onComplete(String text) {
                mCartNumber = text;
            }

            @Override
            public void onChange(String text) {
                mCartNumber = "";
            }
        });
    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonDelayFunction() {

    }

    @OnClick({R.id.user_info_back, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_back:
                this.finish();
                break;
            case R.id.btn_login:
                // The space is checked before the plate; either empty value shows a toast and
                // returns without sending a request.
                String parkSpace = et_info_chewei.getText().toString();
                if (TextUtils.isEmpty(parkSpace)) {
                    ToastUtils.show("请输入车位号", this);
                    return;
                }
                String cartNumber = mCartNumber;
                // Example: after the field completes, changing one character fires onChange, so
                // mCartNumber becomes "" and this check fails until the field completes again.
                if (TextUtils.isEmpty(cartNumber)) {
                    ToastUtils.show("车牌号不合法", this);
                    return;
                }
                boolean selfCar = cb_checkbox.isChecked();
                RenzListBean renzListBean = new RenzListBean();
                renzListBean.setCar_number(cartNumber);
                renzListBean.setPark_space(parkSpace);
                if (mRenzListBean != null) {
                    renzListBean.setId(mRenzListBean.getId());
                }
                renzListBean.setIs_myself(selfCar ? "1" : "0");
                addCartInfo();
                break;
        }
    }

    /**
     * Sends the user id and token from CommonUserHelper, the community id and name from the
     * intent, the current space text, mCartNumber and the checkbox state. The loading dialog opens
     * first and is closed in onSuccess (when a body arrives) or in onError.
     */
    private void addCartInfo() {
        CommonLoadingUtils.getInstance().showLoading(null);
        Map map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("user_community_id", mUser_community_id);
        map.put("community", mCommunity);
        map.put("park_space", et_info_chewei.getText().toString());
        map.put("car_number", mCartNumber);
        // Checked maps to "1" and unchecked to "0", the same encoding that commonInitView reads
        // from the record.
        map.put("is_myself", "" + (cb_checkbox.isChecked() ? "1" : "0"));
        OkHttpUtils
                .post(CommonUrl.URL_ADDUSERCOMMUNITYSPACE)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("添加车位", s);
                        if (s != null) {
                            try {
                                JSONObject jsondata = new JSONObject(s);
                                // A missing code or msg key throws JSONException, which is caught
                                // below and shown as a parse-failure toast.
                                int code = jsondata.getInt("code");
                                String msg = jsondata.getString("msg");
                                ToastUtil.showToast(msg, RenzCartInfoActivity.this);
                                // msg is shown for every code, but only code 1 finishes the
                                // screen, so on any other code the user stays on the form with the
                                // entered values.
                                if (code == 1) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showToast("数据解析失败", RenzCartInfoActivity.this);
                            } finally {
                                CommonLoadingUtils.getInstance().closeFunction();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        CommonLoadingUtils.getInstance().closeFunction();
                    }
                });
    }

    /**
     * Null until the code field first gains focus; the focus listener and onKeyDown share this
     * instance.
     */
    private KeyboardUtil keyboardUtil;

    /**
     * Back key handling: with the custom keyboard showing, the first press only hides it and a
     * second press finishes the activity. The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        return false;
    }
}
