/*
 * Shows VIP recharge options from the server in a grid, lets the user pick Alipay or WeChat, and
 * starts the chosen payment. Setup sends two GET requests: one fetches the recharge amounts that
 * fill list and the adapter, the other fetches the discount rate for the discount banner. The grid
 * index in posion and the method in chooseType decide what the pay button sends, and both pay
 * requests carry the chosen item's id and ying_amount. WeChat pay hands the returned PayReq to the
 * WeChat app. Alipay runs on a worker thread and reports back through mHandler, which opens a
 * success or failure screen and closes this one.
 */
package com.example.cn.sharing.mineui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyGridView;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.mineui.adapter.AmounAdapter;
import com.example.cn.sharing.mineui.model.AmountBean;
import com.example.cn.sharing.mineui.model.VipConfigs;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员充值
 *
 */

public class VipRechargeActivity extends CommonBaseActivity implements View.OnClickListener {

    private LinearLayout ll_base_back;
    private ImageView img_zhifubao,img_wechat;
    private MyGridView gv_vip;
    private Button btn_done;
    AmounAdapter adapter;
    /**
     * Replaced wholesale by the amount-list callback. It starts empty so the pay button's isEmpty
     * check holds until the response arrives.
     */
    List<AmountBean> list;
    private LinearLayout llDiscount;
    private TextView tvDiscount;
    /**
     * 判断充值方式
     * 1、支付宝
     * 2、微信
     */
    private int chooseType=1;
    /**
     * Label saved to the "pay" preferences with each payment attempt.
     */
    String typeName;
    /**
     * Index into list of the selected option. It starts at 0, so the first item is paid for if the
     * user never taps the grid, and only grid clicks change it.
     */
    int posion=0;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_vip_recharge;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        ll_base_back= (LinearLayout) findViewById(R.id.ll_base_back);
        img_zhifubao= (ImageView) findViewById(R.id.img_zhifubao);
        img_wechat= (ImageView) findViewById(R.id.img_wechat);
        gv_vip = (MyGridView) findViewById(R.id.gv_vip);
        // The pay button uses the btn_login id, which is why onClick matches it as R.id.btn_login.
        btn_done= (Button) findViewById(R.id.btn_login);
        tvDiscount=(TextView)findViewById(R.id.tv_discount);
        llDiscount=(LinearLayout)findViewById(R.id.ll_discount);
        btn_done.setText("立即支付");
    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        img_zhifubao.setOnClickListener(this);
        img_wechat.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        // The adapter and an empty list must exist before getAmountList runs, because the response
        // callback and the click handlers both use them.
        adapter=new AmounAdapter(this);
        list=new ArrayList<>();
        getAmountList();
        gv_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetInvalidated();
                posion=i;
            }
        });
        getDiscount();
    }

    @Override
    protected void commonDelayFunction() {

    }

    /**
     * Sends the user's id and token; okhttpCommonCallBackVipDiscount handles the answer and closes
     * the loading indicator.
     */
    private void getDiscount(){
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String,String> hashMap=new ConcurrentHashMap<>();
        hashMap.put("id",CommonUserHelper.getUserModel().id);
        hashMap.put("token",CommonUserHelper.getUserModel().token);
        OkhttpCommonClient.sentGetRequest(CommonUrl.getVipDiscount,hashMap,okhttpCommonCallBackVipDiscount);
    }

    private void getAmountList(){
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String,String> hashMap=new ConcurrentHashMap<>();
        hashMap.put("id",CommonUserHelper.getUserModel().id);
        hashMap.put("token",CommonUserHelper.getUserModel().token);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_GET_RECHARGE,hashMap,okhttpCommonCallBackPost);

    }


    /**
     * Both pay methods send the same parameters apart from pay_type. They differ in their
     * callback: the WeChat one reads a PayReq, the Alipay one a raw JSON string. list.get(posion)
     * needs a non-empty list, which onClick checks first.
     */
    private void toPay_wxpay(){
        CommonLoadingUtils.getInstance().showLoading(ll_base_back);
        ConcurrentHashMap<String,String> hashMap=new ConcurrentHashMap<>();
        hashMap.put("id",CommonUserHelper.getUserModel().id);
        hashMap.put("token",CommonUserHelper.getUserModel().token);
        hashMap.put("zid",list.get(posion).id);
        hashMap.put("amount",list.get(posion).ying_amount);
        hashMap.put("pay_type","wxpay");
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_RECHARGE,hashMap,okhttpCommonCallBackPost_pay);

    }
    private void toPay_alipay(){
        CommonLoadingUtils.getInstance().showLoading(ll_base_back);
        ConcurrentHashMap<String,String> hashMap=new ConcurrentHashMap<>();
        hashMap.put("id",CommonUserHelper.getUserModel().id);
        hashMap.put("token",CommonUserHelper.getUserModel().token);
        hashMap.put("zid",list.get(posion).id);
        hashMap.put("amount",list.get(posion).ying_amount);
        hashMap.put("pay_type","alipay");
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_RECHARGE,hashMap,okhttpCommonCallBackPost_alipay);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_zhifubao:
                onChangeImage(1);
                break;
            case R.id.img_wechat:
                onChangeImage(2);
                break;
            case R.id.btn_login:
                // no recharge option loaded yet
                if (list.isEmpty()) {
                    break;
                }
                // chooseType 1 means Alipay; any other value means WeChat.
                if (chooseType==1) {
                    toPay_alipay();
                    typeName="支付宝支付";
                }else{
                    toPay_wxpay();
                    typeName="微信支付";
                }
                // The type, amount and origin are stored right after the request is sent, before
                // its outcome is known. commit writes synchronously.
                SharedPreferences sp=getSharedPreferences("pay", MODE_PRIVATE);
                SharedPreferences.Editor ed=sp.edit();
                        ed.putString("type",typeName);
                        ed.putString("amount",list.get(posion).ying_amount);
                        ed.putString("from","vip");
                        ed.commit();
                break;
            case R.id.ll_base_back:
                finish();
                break;
        }
    }


    /**
     * Only 1 and 2 change state, and each swaps the check icons so exactly one method shows as
     * selected.
     */
    private void onChangeImage(int type){
        switch (type){
            case 1:
                chooseType=1;
                img_zhifubao.setImageResource(R.mipmap.img_check);
                img_wechat.setImageResource(R.mipmap.img_un_check);
                break;
            case 2:
                chooseType=2;
                img_zhifubao.setImageResource(R.mipmap.img_un_check);
                img_wechat.setImageResource(R.mipmap.img_check);
                break;
        }
    }


    OkhttpCommonCallBack okhttpCommonCallBackVipDiscount=new OkhttpCommonCallBack(VipConfigs.class) {

        @Override
        public void onSuccess(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
            VipConfigs result=(VipConfigs)o;
            int dis=0;
            try{
                // name carries the discount as a fraction. Multiplying by 100 gives a percentage,
                // which is cut to one digit when it ends in zero: 0.9 gives 90, then 9, so the
                // text reads 9折.
                dis=(int)(Double.parseDouble(result.name)*100);
                if(dis%10==0){
                    dis=dis/10;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // A parse failure or a zero rate leaves dis at 0, so the banner's visibility is left
            // as it was.
            if(dis>0){
                tvDiscount.setText("会员有效期内，平台内所有停车场停车消费享受"+dis+"折优惠");
                llDiscount.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
            llDiscount.setVisibility(View.GONE);
        }
    };
    OkhttpCommonCallBack okhttpCommonCallBackPost=new OkhttpCommonCallBack(AmountBean.class) {

        @Override
        public void onSuccess(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
            // The result arrives as a List<AmountBean> and replaces the empty list created in
            // commonFunction.
            list=(List<AmountBean>)o;
            // On an empty result the adapter is not attached and list stays empty, so the pay
            // button does nothing.
            if(list.size()>0){
                adapter.setData(list);
                gv_vip.setAdapter(adapter);
            }
        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    OkhttpCommonCallBack okhttpCommonCallBackPost_pay=new OkhttpCommonCallBack(PayReq.class) {

        @Override
        public void onSuccess(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
            PayReq req = (PayReq) o;
            // The API is created and registered with the app ID on every response before sending.
            // packageValue is set here to the fixed value WeChat app pay uses rather than taken
            // from the server.
            IWXAPI api = WXAPIFactory.createWXAPI(VipRechargeActivity.this, CommonUrl.wxAPPID,false);
            api.registerApp(CommonUrl.wxAPPID);
            req.packageValue="Sign=WXPay";
            api.sendReq(req);

        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };
    /**
     * Built without a bean class, so o arrives as the raw response string.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost_alipay=new OkhttpCommonCallBack() {

        @Override
        public void onSuccess(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
            try {
                JSONObject json = new JSONObject((String) o);
                // The order string sits inside a JSON object that is itself stored as a string
                // under data.
                JSONObject dataJson=new JSONObject(json.getString("data"));
                final String orderStr = dataJson.getString("orderStr");
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
                // map goes back to the main thread through mHandler with what=1.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(VipRechargeActivity.this);
                        Map<String, String> result = alipay.payV2(orderStr, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                new Thread(payRunnable).start();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();


        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        // Runs on the main thread. PayResult wraps the map returned by payV2.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent=new Intent(VipRechargeActivity.this,PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other status opens the failure screen. Both branches finish this
                        // activity, so the user does not return to the recharge screen.
                        Intent intent=new Intent(VipRechargeActivity.this,PayFaileActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
            }
        };
    };
}
