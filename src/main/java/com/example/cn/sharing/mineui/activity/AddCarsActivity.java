/*
 * Lets the user enter a licence plate in a custom code-entry field and submit it to the server as
 * a new car. When a cell of the field gains focus, a shared KeyboardUtil is created lazily, bound
 * to that cell and shown in place of the system soft input. The field's listener keeps mCartNumber
 * equal to the full plate only after input completes and clears it on any change. The done button
 * checks that value and then sends it with the stored user id and token; the response callback
 * closes the loading view and either finishes or shows the error.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonHttp.okhttp.exce.OkhttpException;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.mineui.model.CarBean;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.util.CodeEditText;
import com.example.cn.sharing.zzc.util.KeyboardUtil;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.example.cn.sharing.zzc.util.VerifyUtils;

import java.util.concurrent.ConcurrentHashMap;

public class AddCarsActivity extends CommonBaseActivity implements View.OnClickListener {

    private LinearLayout ll_base_back;
    private KeyboardUtil keyboardUtil;
    private Button btn_done;


    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_add_cars;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View parentView) {
        ll_base_back = findViewById(R.id.ll_base_back);
        btn_done = findViewById(R.id.btn_done);
        CodeEditText codeedittext = findViewById(R.id.codeedittext);
        codeedittext.setOnFocusListener(new CodeEditText.OnFocusListener() {

            @Override
            public void onFocus(EditText edit, boolean hasFocus, int position) {
                if (hasFocus) {
                    // Created on first focus only, then reused for every cell, so its listener and
                    // bound edit follow whichever cell focused last.
                    if (keyboardUtil == null) {
                        keyboardUtil = new KeyboardUtil(AddCarsActivity.this);
                    }
                    if (keyboardUtil.mEdit != edit) {
                        keyboardUtil.setEdit(edit);
                    }
                    // The system input method is hidden before the custom keyboard is shown, so
                    // both never appear together.
                    keyboardUtil.hideSoftInputMethod();
                    keyboardUtil.showKeyboard();
                    keyboardUtil.setOnKeyDownListener(new KeyboardUtil.OnKeyDownListener() {
                        @Override
                        public void keyDown(EditText edit, int keycode) {
                            // Only key code -3 is handled; it asks the code field to delete from
                            // the given cell, and every other code is ignored here.
                            if (keycode == -3)
                                codeedittext.delDown(edit);
                        }
                    });
                    // The flag is false only for the cell at position 0 and true for all later
                    // cells.
                    keyboardUtil.changeKeyboard(position != 0);
                }
            }
        });
        codeedittext.setOnCompleteListener(new CodeEditText.Listener() {
            @Override
            public void onComplete(String cartnumber) {
                mCartNumber = cartnumber;
            }

            @Override
            public void onChange(String cartnumber) {
                // Any edit empties the stored plate, so a partly edited plate fails the empty
                // check in onClick until the field reports completion again.
                mCartNumber = "";
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is showing; only a second back press
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        // False is returned for every key, back included.
        return false;
    }

    /**
     * Replaces any existing filters on the given field with one that rejects a chunk equal to a
     * single space, returning an empty string for it and null, meaning keep as typed, for anything
     * else.
     */
    public void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source)) return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void commonDelayFunction() {

    }

    /**
     * Holds the complete plate or an empty string, never null, so the trim and equals calls in
     * onClick are safe.
     */
    private String mCartNumber = "";

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        btn_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.btn_done:
                // The empty check runs before the format check so each case gets its own message.
                if (mCartNumber.trim().equals("")) {
                    ToastUtils.show("请输入车牌号", mContext);
                    return;
                }
                if (!VerifyUtils.isCarnumberNO(mCartNumber)) {
                    ToastUtils.show("请输入正确的车牌号", mContext);
                    return;
                }

                addCar();
                break;
        }
    }

    private void addCar() {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("number", mCartNumber.trim());
        // The plate is sent trimmed, matching the value the empty check tested.
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_ADD_CAR, params, okhttpCommonCallBackPost);
    }


    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(CarBean.class) {
        @Override
        public void onSuccess(Object response) {
            CommonLoadingUtils.getInstance().closeFunction();

            Toast.makeText(AddCarsActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onFaile(Object response) {
            CommonLoadingUtils.getInstance().closeFunction();
            // The failure payload is cast to OkhttpException, so the client must pass that type
            // here.
            ToastUtil.show(((OkhttpException) response).exception);

        }
    };

}
