/*
 * Lets the user buy a monthly parking plan for a community. The screen loads the community's plans
 * from the server into a grid, offers Alipay or WeChat Pay in a list, and takes the car number
 * from an EventBus event. Taps on the grid and the list set the shared fields price, mTime, mType
 * and pay_type, which the pay button reads after checking that a car and a plan are set. Alipay
 * orders go through OkhttpCommonClient and then a PayTask on a background thread, whose result
 * returns to the main thread through mHandler. WeChat orders go through OkHttpUtils and pass the
 * returned fields to WXPayUtils.
 */
package com.example.cn.sharing.zzc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyGridView;
import com.example.cn.sharing.commomWeight.MyListView;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.mineui.activity.MyCarsActivty;
import com.example.cn.sharing.mineui.activity.PayFaileActivity;
import com.example.cn.sharing.mineui.activity.PayResult;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.adapter.CarYPriceAdapter;
import com.example.cn.sharing.zzc.adapter.PayAdapter;
import com.example.cn.sharing.zzc.entity.EventsWIFI;
import com.example.cn.sharing.zzc.entity.PayWay;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.example.cn.sharing.zzc.util.WXPayUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarYuePayActivity extends CommonBaseActivity {

    @BindView(R.id.user_info_back)
    ImageView userInfoBack;
    @BindView(R.id.comm_title)
    TextView commTitle;
    @BindView(R.id.comm_title_ll)
    LinearLayout commTitleLl;
    @BindView(R.id.car_yue_payname)
    TextView carYuePayname;
    @BindView(R.id.car_yue_paygird)
    MyGridView carYuePaygird;
    @BindView(R.id.car_yue_payinfo)
    TextView carYuePayinfo;
    @BindView(R.id.car_yue_payinfo_rl)
    RelativeLayout carYuePayinfoRl;
    @BindView(R.id.car_yue_payway)
    MyListView carYuePayway;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private String[] carYPayTime = {
            "1个月",
            "3个月",
            "6个月",
            "12个月"
    };
    private String[] carYPayPrice = {
            "800元",
            "1200元",
            "1800元",
            "2800元"
    };
    /**
     * Labels for the payment list. Index 0 must stay Alipay and index 1 WeChat, because the list
     * click listener maps positions 0 and 1 to "alipay" and "wxpay".
     */
    private String[] patTitle = {
            "支付宝支付",
            "微信支付"
    };
    /**
     * Icons paired by index with patTitle. getPayWay reads both arrays with the same index, so
     * they must keep the same length.
     */
    private int[] patImg = {
            R.mipmap.img_recharge_zhifubao,
            R.mipmap.img_recharge_wechat
    };
    CarYPriceAdapter adapter;
    PayAdapter payAdapter;
    List<PersonalBean> grid;
    List<PayWay> list;
    /**
     * Community id taken from the launching intent. It is sent as the community parameter both
     * when loading plans and when creating an order.
     */
    String yueCarId;
    String yueName;
    /**
     * Defaults to Alipay, so a user who never taps the payment list pays with Alipay. onClick acts
     * only on the values "alipay" and "wxpay".
     */
    String pay_type = "alipay";
    /**
     * price, mTime and mType describe the chosen plan. getData sets them from the first plan and a
     * grid tap sets them from the tapped plan, always all three together. They are sent as amount,
     * times and order_type.
     */
    String price;
    String mTime;
    String mType;
    private String yzc_stime,yzc_etime;
    /**
     * Set only by onEvent. While it is null, the pay button stops with a toast and goes no
     * further.
     */
    String carNumber;
    /**
     * EventBus subscriber that takes the event's wifi status value as the car number and shows it
     * in the car row.
     */
    @Subscribe
    public void onEvent(EventsWIFI wifi){

        carNumber = wifi.getWifiStatus();


        carYuePayinfo.setText(carNumber);
    };
    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_car_yue_pay;
    }

    @Override
    protected void commonInitView(View view) {
        // Registering here lets onEvent receive EventsWIFI events while the screen is alive.
        // onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        commTitle.setText("月租车");
        btnLogin.setText("立即支付");
        yueCarId = getIntent().getStringExtra("yueCarId");
        yueName = getIntent().getStringExtra("yueName");
        yzc_stime=getIntent().getStringExtra("yzc_stime");
        yzc_etime=getIntent().getStringExtra("yzc_etime");
        // Both night-window times must be non-empty and not the literal text "null" for the longer
        // notice with the time range to be shown. Otherwise only the monthly notice appears.
        if (!TextUtils.isEmpty(yzc_etime)&&!TextUtils.isEmpty(yzc_stime)&&!yzc_etime.equals("null")&&!yzc_stime.equals("null")){

            tv_tip.setText("月租车开通可享受期间无限次出入停车场，夜租车在"+yzc_stime+"~"+yzc_etime+"时间段内无限次出入停车场，停车期间非夜租时间段停车产生的费用自行承担");

        }else{
            tv_tip.setText("月租车开通可享受期间无限次出入停车场");

        }
        carYuePayname.setText(yueName);

        // getData is asynchronous, so the grid has no items to tap, and adapter is not yet
        // created, until the response arrives.
        getData();
        carYuePaygird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped plan, then copies its price, months and type into the
                // shared plan fields that the pay button reads.
                adapter.setSelection(position);

                PersonalBean personalBean = (PersonalBean) carYuePaygird.getAdapter().getItem(position);
                price = personalBean.getInfoPrice();
                mTime = personalBean.getInfoTime();
                mType = personalBean.getType();


            }
        });

        // The payment list is filled from patTitle and patImg before its adapter is created, so
        // both rows exist when the list first draws.
        list = new ArrayList<>();
        getPayWay();
        payAdapter = new PayAdapter(list,this);
        carYuePayway.setAdapter(payAdapter);
        carYuePayway.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                payAdapter.setSelection(position);
                // A position other than 0 or 1 leaves pay_type unchanged.
                if (position == 0) {
                    pay_type = "alipay";
                }else if (position == 1) {
                    pay_type = "wxpay";
                }

            }
        });

        SharedPreferences.Editor editor = getSharedPreferences("pay",MODE_PRIVATE).edit();
        editor.putString("type",pay_type);
        editor.putString("amount",price);
        editor.putString("from","stopcar");
        editor.commit();

    }


    /**
     * Posts the community id to getCommunityConfigs and expects {"data":[{note, months, amount,
     * type}, ...]}. Each entry becomes a PersonalBean in grid, and a new grid adapter is set. The
     * first entry is then preselected by copying its amount, months and type into price, mTime and
     * mType.
     */
    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("community", yueCarId);
        ((PostRequest) OkHttpUtils.post(CommonUrl.getCommunityConfigs)
                .params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            Log.e("测试", s);
                            try {
                                grid = new ArrayList<PersonalBean>();
                                JSONObject jsonObject = new JSONObject(s);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                List<PersonalBean> list = new ArrayList<PersonalBean>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject j = (JSONObject) jsonArray.get(i);
                                    PersonalBean bean = new PersonalBean();
                                    bean.setInfoTimeStr(j.getString("note"));
                                    bean.setInfoTime(j.getString("months"));
                                    bean.setInfoPrice(j.getString("amount"));
                                    bean.setType(j.getString("type"));
                                    grid.add(bean);
                                    list.add(bean);
                                }
                                adapter = new CarYPriceAdapter(grid, CarYuePayActivity.this);
                                carYuePaygird.setAdapter(adapter);
                                //默认选中
                                JSONObject j = (JSONObject) jsonArray.get(0);
                                price = j.getString("amount");
                                mTime = j.getString("months");
                                mType = j.getString("type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // A failed request changes nothing on screen. The grid stays empty and price
                    // stays null.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * Appends one PayWay per title to list, pairing title and icon by index. It runs once, before
     * payAdapter is built, and each further call would add the rows again.
     */
    private void getPayWay() {

        for (int i = 0; i < patTitle.length; i++){
            PayWay payWay = new PayWay();
            payWay.setPayWayTitle(patTitle[i]);
            payWay.setPayWayImg(patImg[i]);
            list.add(payWay);
        }
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void commonFunction() {

    }

    /**
     * Back closes the screen, and the car row opens MyCarsActivty tagged from=carYue. The pay
     * button checks the car and the plan, then dispatches on pay_type.
     */
    @OnClick({R.id.user_info_back, R.id.car_yue_payinfo_rl, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.user_info_back:
                finish();
                break;
            case R.id.car_yue_payinfo_rl:

                Intent intent=new Intent(this,MyCarsActivty.class);
                intent.putExtra("from","carYue");
                startActivity(intent);
                break;
            case R.id.btn_login:

                // The plan fields stay null until getData has preselected a plan or one is tapped.
                if (carNumber==null){
                    ToastUtil.show("请选择车位信息");
                    return;
                }
                if (price==null){
                    ToastUtil.show("请选择时长");
                    return;
                }
                // "wxpay" uses subYzPay and "alipay" uses aliPay; any other value does nothing.
                if (pay_type.equals("wxpay")){
                    //微信
                    subYzPay();
                }else if (pay_type.equals("alipay")){
                    //支付宝
                    aliPay();
                }
                break;
        }
    }

    /**
     * Creates a WeChat order by posting user id, token, community, car number, months, order type,
     * amount and pay_type to communityMonthOrderPayT. A reply with code "1" has its data object
     * passed to getWeiChat, and any other code shows msg as a toast. Parse errors and request
     * errors end silently.
     */
    private void subYzPay() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("community", yueCarId);  //月租车id
        params.put("car_number", carNumber);
        params.put("times", mTime);
        params.put("order_type", mType);
        params.put("amount", price);
        params.put("pay_type",pay_type);
        ((PostRequest) OkHttpUtils.post(CommonUrl.communityMonthOrderPayT)
                .params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(s);

                                Log.e("ADAD", jsonObject.toString());

                                String message = jsonObject.getString("msg");
                                // Android's JSONObject.getString converts a numeric code to text,
                                // so both 1 and "1" match.
                                if (jsonObject.getString("code").equals("1")) {

                                    if (pay_type.equals("wxpay")){
                                        //微信
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        getWeiChat(data);
                                    }


                                } else {
                                    ToastUtil.show(message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    /**
     * Reads appid, partnerid, prepayid, package, noncestr, timestamp and sign from the order data
     * and hands them to WXPayUtils's builder, then calls toWXPayNotSign. If any field is missing,
     * JSONException is caught and no payment starts.
     */
    private void getWeiChat(JSONObject jsonObject) {

        try {

            String appid = jsonObject.getString("appid");
            String partnerid = jsonObject.getString("partnerid");
            String prepayid = jsonObject.getString("prepayid");
            String packageValue = jsonObject.getString("package");
            String noncestr = jsonObject.getString("noncestr");
            String timestamp = jsonObject.getString("timestamp");
            String sign = jsonObject.getString("sign");
            new WXPayUtils.WXPayBuilder()
                    .setAppId(appid)
                    .setPartnerId(partnerid)
                    .setPrepayId(prepayid)
                    .setPackageValue(packageValue)
                    .setNonceStr(noncestr)
                    .setTimeStamp(timestamp)
                    .setSign(sign)
                    .build().toWXPayNotSign(this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the loading indicator and sends the same order parameters as subYzPay to
     * communityMonthOrderPayT through OkhttpCommonClient.sentGetRequest. The reply goes to
     * okhttpCommonCallBackPost_alipay.
     */
    private void aliPay() {
        CommonLoadingUtils.getInstance().showLoading(null);
        // ConcurrentHashMap throws NullPointerException on a null value, so every value put here
        // must be non-null. onClick checks carNumber and price, and mTime and mType are set
        // together with price. yueCarId and the user model fields must also be present.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("community", yueCarId);  //月租车id
        params.put("car_number", carNumber);
        params.put("times", mTime);
        params.put("order_type", mType);
        params.put("amount", price);
        params.put("pay_type",pay_type);

        OkhttpCommonClient.sentGetRequest(CommonUrl.communityMonthOrderPayT, params, okhttpCommonCallBackPost_alipay);
    }

    /**
     * Brings the Alipay result from the payment thread back to the thread that built this
     * activity, which is the main thread, for the screen changes. Only what == 1 is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // A status of "9000" opens NewCarWeiActivity and closes this screen. Any other
                    // status opens PayFaileActivity and leaves this screen open underneath.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent(CarYuePayActivity.this,NewCarWeiActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Intent intent = new Intent(CarYuePayActivity.this,PayFaileActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    // 支付宝订单接口回调
    OkhttpCommonCallBack okhttpCommonCallBackPost_alipay = new OkhttpCommonCallBack() {
        @Override
        public void onSuccess(Object result) {

            // Closing the indicator before parsing dismisses it whatever the reply contains,
            // including unparsable text.
            CommonLoadingUtils.getInstance().closeFunction();
            String s = (String) result;
            try {
                JSONObject jsonObjectAll = new JSONObject((String) result);
                if (jsonObjectAll.getString("code").equals("1")){
                    // Reading data with getString and then parsing it again accepts data either as
                    // a nested object or as a JSON-encoded string.
                    JSONObject jsonObject = new JSONObject(jsonObjectAll.getString("data"));
                    final String orderStr = jsonObject.getString("orderStr");
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(CarYuePayActivity.this);
                            // payV2 blocks until the Alipay flow ends. Its true argument asks the
                            // SDK to show its own loading view.
                            Map<String, String> result = alipay.payV2(orderStr, true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                }else {
                    ToastUtil.show(jsonObjectAll.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFaile(Object result) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in commonInitView, so the destroyed activity stops receiving
        // EventsWIFI events.
        EventBus.getDefault().unregister(this);
    }
}
