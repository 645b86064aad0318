/*
 * Collects a name, phone number, address, price and note from a form, checks that each is filled
 * in, and submits them with the signed-in user's id and token as a GET request to the
 * add-private-park URL. commonInitView binds the views and commonFunction attaches the click
 * listeners, so the views must be bound before commonFunction runs. A loading indicator is shown
 * before the request and closed in either callback. On success the user is told the submission
 * awaits review and the screen closes.
 */
package com.example.cn.sharing.amap.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;

import java.util.concurrent.ConcurrentHashMap;

public class AddShareCarActivity extends CommonBaseActivity implements View.OnClickListener{

    private LinearLayout ll_base_back;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_address;
    private EditText et_price;
    private EditText et_note;
    private Button btn_add_share;


    /**
     * Shared by every submission: both outcomes close the loading indicator opened in
     * addPrivatePark, and only success finishes the activity, so after a failure the form stays
     * filled for another try.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(){

        @Override
        public void onSuccess(Object object) {
            CommonLoadingUtils.getInstance().closeFunction();
            Toast.makeText(AddShareCarActivity.this,"提交成功，请耐心等待审核",Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onFaile(Object object) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_add_sharecar;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        ll_base_back = findViewById(R.id.ll_base_back);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_address = findViewById(R.id.et_address);
        et_price = findViewById(R.id.et_price);
        et_note = findViewById(R.id.et_note);
        btn_add_share = findViewById(R.id.btn_add_share);
    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        btn_add_share.setOnClickListener(this);
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_base_back:
                finish();
                break;
            // Fields are checked in form order and the first empty one shows its prompt and
            // returns, so at most one toast appears per tap; text made only of spaces counts as
            // empty because of trim().
            case R.id.btn_add_share:
                if(TextUtils.isEmpty(et_name.getText().toString().trim())){
                    ToastUtils.show("请输入姓名",mContext);
                    return;
                }

                if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
                    ToastUtils.show("请输入电话号码",mContext);
                    return;
                }

                if(TextUtils.isEmpty(et_address.getText().toString().trim())){
                    ToastUtils.show("请输入地址",mContext);
                    return;
                }

                if(TextUtils.isEmpty(et_price.getText().toString().trim())){
                    ToastUtils.show("请输入价格",mContext);
                    return;
                }

                if(TextUtils.isEmpty(et_note.getText().toString().trim())){
                    ToastUtils.show("请输入备注",mContext);
                    return;
                }
                addPrivatePark();
                break;
        }
    }


    /**
     * Builds the parameter map from the user held by CommonUserHelper plus the field texts; the
     * texts are sent untrimmed, so surrounding spaces that passed validation reach the server as
     * typed.
     */
    private void addPrivatePark() {
        CommonLoadingUtils.getInstance().showLoading(null);
        // ConcurrentHashMap rejects null keys and values, so a null id or token in the user model
        // would throw here before any request is sent.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("id",CommonUserHelper.getUserModel().id);
        params.put("token",CommonUserHelper.getUserModel().token);
        params.put("realname",et_name.getText().toString());
        params.put("telphone",et_phone.getText().toString());
        params.put("address",et_address.getText().toString());
        params.put("price",et_price.getText().toString());
        params.put("note",et_note.getText().toString());

        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_ADD_PRIVATEPARK, params, okhttpCommonCallBackPost);
    }
}
