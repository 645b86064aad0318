/*
 * Shows the user's shared parking entries fetched from the server, or an empty-state panel, and
 * opens AddShareCarActivity to add one. CommonBaseActivity takes the layout from getCommonLayoutId
 * and calls the hooks. commonFunction uses the views found in commonInitView, then sends a GET
 * request whose callback fills the ListView through ShareCarAdapter. A loading indicator is shown
 * before the request and closed in both the success and failure callbacks.
 */
package com.example.cn.sharing.amap.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.adapter.ShareCarAdapter;
import com.example.cn.sharing.amap.model.ShareCarBean;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ShareCarActivity extends CommonBaseActivity implements View.OnClickListener {

    private LinearLayout ll_base_back;
    private ListView lv_share_car;
    private LinearLayout ll_no_message;
    private Button btn_add_share;

    ShareCarAdapter adapter;
    /**
     * Replaced by the parsed server list when the request succeeds.
     */
    List<ShareCarBean> list;
    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_share_car;
    }

    @Override
    protected void commonInitView(View v) {
        ll_base_back = findViewById(R.id.ll_base_back);
        lv_share_car = findViewById(R.id.lv_share_car);
        ll_no_message = findViewById(R.id.ll_no_message);
        btn_add_share = findViewById(R.id.btn_add_share);
    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        btn_add_share.setOnClickListener(this);
        adapter = new ShareCarAdapter(this);
        list = new ArrayList<>();
        getMessageList();
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.btn_add_share:
                startActivity(new Intent(this,AddShareCarActivity.class));
                break;
        }
    }

    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(ShareCarBean.class) {
        @Override
        public void onSuccess(Object data) {
            CommonLoadingUtils.getInstance().closeFunction();
            // An empty string from the callback means there are no records, so the list is hidden
            // and the empty panel shown.
            if (data.equals("")){
                lv_share_car.setVisibility(View.GONE);
                ll_no_message.setVisibility(View.VISIBLE);
            }else {
                // Any other data is cast to a list of ShareCarBean; an empty list leaves both
                // views as they were.
                list = (List<ShareCarBean>) data;
                if (list.size()>0){
                    adapter.setData(list);
                    lv_share_car.setAdapter(adapter);
                }
            }

        }
        @Override
        public void onFaile(Object data) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    //获取列表
    private void getMessageList() {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        // The request identifies the user by the id and token of the logged-in user model.
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token",CommonUserHelper.getUserModel().token);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_GET_PRIVATEPARK,params,okhttpCommonCallBackPost);
    }
}
