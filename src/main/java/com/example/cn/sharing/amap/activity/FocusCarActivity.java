/*
 * Lists the parking spaces the user follows. commonFunction reads the StopCarBean and the from tag
 * from the launching intent, creates the adapter, and calls getMessageList. getMessageList sends
 * the user id and token, and adds the space's id as zid only when from is commoncar. The callback
 * closes the loading indicator and then either hides the list with a message or hands the parsed
 * list to FocusAdapter.
 */
package com.example.cn.sharing.amap.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.adapter.FocusAdapter;
import com.example.cn.sharing.amap.model.StopCarBean;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FocusCarActivity extends CommonBaseActivity implements View.OnClickListener{

    private LinearLayout ll_base_back;
    private ListView lv_focus;

    FocusAdapter adapter;
    StopCarBean bean;
    String from;
    List<StopCarBean> list;


    /**
     * Built with StopCarBean.class, so a non-empty result arrives as a List of StopCarBean; an
     * empty string stands for no followed spaces, which hides the ListView and shows a toast.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(StopCarBean.class){

        @Override
        public void onSuccess(Object object) {
        CommonLoadingUtils.getInstance().closeFunction();
            if(object.equals("")) {
                lv_focus.setVisibility(View.GONE);
                Toast.makeText(FocusCarActivity.this,"暂无关注的车位",Toast.LENGTH_SHORT).show();
            }else {
                list=(List<StopCarBean>)object;

                // An empty list leaves the ListView untouched, so no adapter is attached.
                if(list.size()>0) {
                    adapter.setData(list);
                    lv_focus.setAdapter(adapter);
                }
            }
        }

        @Override
        public void onFaile(Object object) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_focus_car;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
    ll_base_back = findViewById(R.id.ll_base_back);
        lv_focus = findViewById(R.id.lv_focus);
    }

    @Override
    protected void commonFunction() {
    ll_base_back.setOnClickListener(this);
    // The launching intent must carry a StopCarBean and a from string: bean.id and from.equals are
    // dereferenced below without checks.
    bean = (StopCarBean)getIntent().getSerializableExtra("StopCarBean");
        from = getIntent().getStringExtra("from");
    adapter = new FocusAdapter(this);
    list = new ArrayList<>();
    getMessageList(bean.id);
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
        }

    }


    private void getMessageList(String zid) {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token",CommonUserHelper.getUserModel().token);
        // For any other from value the request carries no zid, so only the user credentials are
        // sent.
        if(from.equals("commoncar")){
            params.put("zid",zid);
        }


        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_GET_FOCUS_LIST, params, okhttpCommonCallBackPost);
    }
}
