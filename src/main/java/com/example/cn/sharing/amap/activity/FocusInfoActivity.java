/*
 * Shows one followed parking space (its picture, name, address, count, free spaces and comments)
 * and lets the user like it and post a comment. commonFunction takes the StopCarBean from the
 * intent and calls getInfo, whose callback fills every view from the fetched bean. Liking and
 * commenting each send their own GET request with the user id, token and the space id as zid. A
 * posted comment is followed by a fresh getInfo call so the updated comment list is shown. The
 * intent's bean is reused for every request, while sbean holds the latest fetched detail.
 */
package com.example.cn.sharing.amap.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.adapter.FreeCarAdapter;
import com.example.cn.sharing.amap.adapter.PinglunAdapter;
import com.example.cn.sharing.amap.model.PinlunBean;
import com.example.cn.sharing.amap.model.StopCarBean;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonGlideUtils;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FocusInfoActivity extends CommonBaseActivity implements View.OnClickListener{

    private LinearLayout ll_base_back;
    private ImageView img_picure;
    private TextView tv_good_name;
    private TextView tv_good_address;
    private TextView tv_numbers;
    private ListView lv_free_car;
    private ListView lv_pinlun;
    private LinearLayout ll_share;
    private LinearLayout ll_pinlun;
    private RelativeLayout rl_pinlun;
    private ImageView img_zan;
    private EditText et_pinglun;
    private TextView tv_pinglun;
    private LinearLayout ll_zan;

    FreeCarAdapter adapter;
    PinglunAdapter adapter_p;
    List<StopCarBean> list_free;
    List<PinlunBean> list_p;
    /**
     * bean comes from the intent and supplies the zid for all requests; its support flag is
     * overwritten by each detail fetch and set by a like, so the like check in onClick uses the
     * server's value or the like just sent.
     */
    StopCarBean bean;
    StopCarBean sbean;


    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(StopCarBean.class){

        @Override
        public void onSuccess(Object object) {
            CommonLoadingUtils.getInstance().closeFunction();
            // The picture loads only when a non-empty name is present, passing normal_headpic
            // together with CommonUrl.PHOTO prefixed to the picture name.
            sbean = (StopCarBean)object;
            bean.support = sbean.support;
            if(sbean.picture!=null&&!sbean.picture.isEmpty()) {
                CommonGlideUtils.showImageView(FocusInfoActivity.this, R.mipmap.normal_headpic, CommonUrl.PHOTO + sbean.picture, img_picure);
            }
            tv_good_name.setText(sbean.goods_name);
            tv_good_address.setText(sbean.address);
            tv_numbers.setText(sbean.numbers+"个");

            // Only the liked state sets the icon; a value other than "1" leaves whatever image is
            // currently shown.
            if(sbean.support.equals("1")){
                img_zan.setBackgroundResource(R.mipmap.info_zan_is);
            }

            // Each list reuses its adapter; when a fetched list is empty, setData and setAdapter
            // are skipped, so the ListView keeps its current adapter and rows.
            list_free = sbean.park;
            if(list_free.size()>0) {
                adapter.setData(list_free);
                lv_free_car.setAdapter(adapter);
            }

            list_p = sbean.comments;
            if(list_p.size()>0) {
                adapter_p.setData(list_p);
                lv_pinlun.setAdapter(adapter_p);
            }
        }

        @Override
        public void onFaile(Object object) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    /**
     * A like only closes the loading indicator either way; the icon was already switched in
     * onClick before the request went out.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost_zan = new OkhttpCommonCallBack(){

        @Override
        public void onSuccess(Object object) {
            CommonLoadingUtils.getInstance().closeFunction();
        }

        @Override
        public void onFaile(Object object) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    /**
     * After a comment posts, getInfo reloads the whole detail so the comment list includes the new
     * entry; a failure just closes the indicator.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost_p = new OkhttpCommonCallBack(){

        @Override
        public void onSuccess(Object object) {
            CommonLoadingUtils.getInstance().closeFunction();
            getInfo(bean.id);
        }

        @Override
        public void onFaile(Object object) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_focus_info;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        ll_base_back = findViewById(R.id.ll_base_back);
        img_picure = findViewById(R.id.img_picure);
        tv_good_name = findViewById(R.id.tv_good_name);
        tv_good_address = findViewById(R.id.tv_good_address);
        tv_numbers = findViewById(R.id.tv_numbers);
        lv_free_car = findViewById(R.id.lv_free_car);
        lv_pinlun = findViewById(R.id.lv_pinlun);
        ll_share = findViewById(R.id.ll_share);
        ll_pinlun = findViewById(R.id.ll_pinlun);
        rl_pinlun = findViewById(R.id.rl_pinlun);
        ll_zan = findViewById(R.id.ll_zan);
        img_zan = findViewById(R.id.img_zan);
        et_pinglun = findViewById(R.id.et_pinglun);
        tv_pinglun = findViewById(R.id.tv_pinglun);

    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_pinlun.setOnClickListener(this);
        ll_zan.setOnClickListener(this);
        tv_pinglun.setOnClickListener(this);

        bean = (StopCarBean)getIntent().getSerializableExtra("StopCarBean");

        adapter = new FreeCarAdapter(this);
        list_free = new ArrayList<>();

        adapter_p = new PinglunAdapter(this);
        list_p = new ArrayList<>();

        getInfo(bean.id);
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
            // Tapping the comment entry only reveals the input row; the comment itself is sent
            // from tv_pinglun.
            case R.id.ll_pinlun:
                rl_pinlun.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_zan:
                // The icon changes before the request is sent, and only when the support value is
                // not "1"; it is set to "1" here, so a second tap sends no second like.
                if(!bean.support.equals("1")) {
                    bean.support = "1";
                    img_zan.setBackgroundResource(R.mipmap.info_zan_is);
                    toZan(bean.id);
                }
                break;
            case R.id.tv_pinglun:
                // Blank or whitespace-only input shows a prompt and sends nothing; toPinglun sends
                // the untrimmed field value.
                if(TextUtils.isEmpty(et_pinglun.getText().toString().trim())){
                    ToastUtils.show("请输入评论内容",mContext);
                    return;
                }else {
                    toPinglun(bean.id);
                }

                break;
        }
    }

    /**
     * Shared by the initial load and the refresh after commenting; both responses go to the same
     * callback, which rewrites every field and list.
     */
    private void getInfo(String zid) {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token",CommonUserHelper.getUserModel().token);
        params.put("zid",zid);


        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_GET_FOCUS_DETAIL, params, okhttpCommonCallBackPost);
    }

    /**
     * Sends the like with no local check of its own; the support test in onClick is the only guard
     * against repeating it.
     */
    private void toZan(String zid) {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token",CommonUserHelper.getUserModel().token);
        params.put("zid",zid);


        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_ZAN, params, okhttpCommonCallBackPost_zan);
    }

    private void toPinglun(String zid) {
        CommonLoadingUtils.getInstance().showLoading(ll_base_back);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token",CommonUserHelper.getUserModel().token);
        params.put("zid",zid);
        params.put("content",et_pinglun.getText().toString());


        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_PINGLUN, params, okhttpCommonCallBackPost_p);
    }
}
