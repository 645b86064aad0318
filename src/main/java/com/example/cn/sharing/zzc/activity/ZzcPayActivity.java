/*
 * Takes payment for an order whose amount, order id and payment kind arrive as intent extras. The
 * user picks Alipay or WeChat from a list, which sets pay_type, and the done button sends one of
 * four requests to the server: group purchase, oil, estate (life payment), or by default a parking
 * order that the server must first allow. Each successful reply either hands WeChat parameters to
 * getWeiChat, or runs the Alipay PayTask on a worker thread. That worker posts its result to
 * mHandler, which opens a success or failure screen. commonInitView must run first, because it
 * fills every field the request methods read, and assemblePay may overwrite orderId with the order
 * id the server returns.
 */
package com.example.cn.sharing.zzc.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyListView;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;
import com.example.cn.sharing.mineui.activity.PayFaileActivity;
import com.example.cn.sharing.mineui.activity.PayResult;
import com.example.cn.sharing.mineui.activity.PaySuccessActivity;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.adapter.PayAdapter;
import com.example.cn.sharing.zzc.entity.PayParamsBean;
import com.example.cn.sharing.zzc.entity.PayWay;
import com.example.cn.sharing.zzc.util.GlobalUtil;
import com.example.cn.sharing.zzc.util.WXPayUtils;
import com.google.gson.Gson;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every order field below is read once from the launching intent in commonInitView and is not
 * fetched again, so a missing extra stays null and is sent as-is in the request parameters.
 */
public class ZzcPayActivity extends CommonBaseActivity {
    @BindView(R.id.zzc_pay_money)
    TextView zzcPayMoney;
    @BindView(R.id.zzc_by_stopcar)
    TextView zzcByStopcar;
    @BindView(R.id.pay_list)
    MyListView payList;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.zzc_btn_done)
    Button zzcBtnDone;
    @BindView(R.id.tv_pay_tip)
    TextView tv_pay_tip;
    private String communityId;
    private String discount;
    private String total;
    private String oil;
    private String oil_gun;
    private boolean is_oil_pay;
    private boolean isPayEstate;
    private String parent_id;
    String orderId;
    String price;
    String times;
    private String endtime;
    String community;
    String order_type;
    private String assembleFlag;//是否是拼团（1是拼团、0是单独）
    private String activity_id;
    private String payEstateJson;

    /**
     * Any non-empty value other than "0" counts as a group purchase, so "1" and "2" both return
     * true, while null or "" mean a single purchase; assemblePay relies on this to parse the flag
     * as an int.
     */
    public boolean getIsAssemble() {
        if (TextUtils.isEmpty(assembleFlag) || assembleFlag.equals("0")) {
            return false;
        }
        return true;
    }

    /**
     * Both flags come from boolean extras that default to false when the launching intent leaves
     * them out.
     */
    public boolean getIsOilPay() {
        return is_oil_pay;
    }

    public boolean getIsEstatePay() {
        return isPayEstate;
    }

    @Override
    protected void commonInitView(View view) {
        // Every value here may be null if the caller did not supply the extra; none is checked
        // before it is sent to the server.
        orderId = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        times = getIntent().getStringExtra("times");
        endtime = getIntent().getStringExtra("endtime");
        community = getIntent().getStringExtra("community");
        order_type = getIntent().getStringExtra("order_type");
        assembleFlag = getIntent().getStringExtra("assemble_flag");
        parent_id = getIntent().getStringExtra("parent_id");
        activity_id = getIntent().getStringExtra("activity_id");
        is_oil_pay = getIntent().getBooleanExtra("is_oil_pay", false);
        oil = getIntent().getStringExtra("oil");
        oil_gun = getIntent().getStringExtra("oil_gun");
        total = getIntent().getStringExtra("total");
        discount = getIntent().getStringExtra("discount");
        isPayEstate = getIntent().getBooleanExtra("isPayEstate", false);
        payEstateJson = getIntent().getStringExtra("items");
        communityId = getIntent().getStringExtra("communityId");
        // The is_cancel extra only decides whether the extra info text under the community name is
        // visible.
        if (getIntent().getBooleanExtra("is_cancel", false)) {
            zzc_by_stopcar_info.setVisibility(View.VISIBLE);
        } else {
            zzc_by_stopcar_info.setVisibility(View.GONE);
        }
        // Writes the amount and the origin "stopcar" to the private "pay" preferences; commit()
        // writes synchronously, so both values are on disk before the chronometer and list are set
        // up.
        SharedPreferences sp=getSharedPreferences("pay",MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putString("amount",price);
        editor.putString("from","stopcar");
        editor.commit();
        // Setting the base to the current elapsed time makes the chronometer start from zero each
        // time the screen opens.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        zzcPayMoney.setText("￥" + price);
        zzcByStopcar.setText(community);//小区名字
        // The list must be filled by getData before the removal below, which assumes Alipay sits
        // at index 0.
        list = new ArrayList<PayWay>();
        getData();
        // Group, oil and estate payments share the WeChat-only setup, and the tip text is hidden
        // for them.
        if (getIsAssemble() || getIsOilPay() || getIsEstatePay()) {
            // Alipay (row 0) is not offered here, so WeChat, the only row left, is the one chosen.
            list.remove(0);
            pay_type = "wxpay";
            tv_pay_tip.setVisibility(View.GONE);
        }
        // The adapter holds the same list instance, so the list has to be trimmed before this
        // point for the removal to show.
        adapter = new PayAdapter(list, this);
        payList.setAdapter(adapter);
        payList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pay_type follows the tapped row; until a row is tapped it keeps the field
                // default "alipay", or "wxpay" when the Alipay row was removed above.
                adapter.setSelection(position);
                PayWay payWay = list.get(position);
                pay_type = payWay.getPayType();
            }
        });
    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_zzc_pay;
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

    PayAdapter adapter;
    List<PayWay> list;
    /**
     * patTitle, patType and patImg are parallel arrays: index i in all three describes one list
     * row, so they must keep the same length and order (0 is Alipay, 1 is WeChat).
     */
    private String[] patTitle = {"支付宝支付", "微信支付",};
    private String[] patType = {"alipay", "wxpay"};
    private int[] patImg = {R.mipmap.img_recharge_zhifubao, R.mipmap.img_recharge_wechat,};
    /**
     * Each request method sends this value and branches on it; only "alipay" and "wxpay" lead to a
     * payment.
     */
    String pay_type = "alipay";

    /**
     * Appends one PayWay per array index without clearing the list, so a second call would
     * duplicate the rows.
     */
    private void getData() {
        for (int i = 0; i < patTitle.length; i++) {
            PayWay patwray = new PayWay();
            patwray.setPayWayTitle(patTitle[i]);
            patwray.setPayWayImg(patImg[i]);
            patwray.setPayType(patType[i]);
            list.add(patwray);
        }
    }

    @OnClick({R.id.ll_base_back, R.id.zzc_btn_done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                // The chronometer is stopped before finishing so it no longer ticks while the
                // activity closes.
                chronometer.stop();
                chronometer.setEnabled(true);
                finish();
                break;
            case R.id.zzc_btn_done:

                // The flags are checked in a fixed order, so if several are set only the first one
                // wins: group, then oil, then estate, then the default parking flow.
                if (getIsAssemble()) {
                    assemblePay();
                } else if (getIsOilPay()) {
                    oilPay();
                } else if (getIsEstatePay()) {
                    estatePay();
                } else {
                    // The default parking flow does not pay straight away; it first asks the
                    // server whether the order may still be paid.
                    isCanPay();
                }
                break;
        }
    }

    /**
     * Sends a GET with the user credentials, order id, order type and end time;
     * okhttpCommonCallBackPost_isCanPay handles the reply and picks both the pay URL and the
     * payment method.
     */
    private void isCanPay() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("order_id", orderId);
        params.put("order_type", order_type);
        params.put("endtime", endtime);
        OkhttpCommonClient.sentGetRequest(CommonUrl.orderCommunityAllowPay, params, okhttpCommonCallBackPost_isCanPay);
    }

    /**
     * 生活缴费支付
     */
    private void estatePay() {
        // Estate payments send orderId as door_id, together with the community id, the amount and
        // the items JSON passed in as the space_info parameter.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("door_id", orderId);
        params.put("pay_type", pay_type);
        params.put("community", communityId);
        params.put("amount", price);
        params.put("space_info", payEstateJson);
        OkHttpUtils.post(CommonUrl.URL_COMMUNITYPAYMENTPAY)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The loading indicator is closed before parsing, so it is hidden whatever
                        // branch follows.
                        CommonLoadingUtils.getInstance().closeFunction();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                // Only code "1" counts as success; any other code opens the
                                // failure screen with the server's msg as the reason.
                                if (code.equals("1")) {
                                    if (pay_type.equals("wxpay")) {//微信支付
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        PayParamsBean payParamsBean = new PayParamsBean();
                                        // Pay flag 2 marks an estate payment (oil uses 1, group
                                        // uses 0), and the bean is saved under "params" before the
                                        // WeChat app is launched.
                                        payParamsBean.setPay_flag(2);
                                        payParamsBean.setOrder_id(orderId);
                                        String payJson = new Gson().toJson(payParamsBean);
                                        SharedPreferencesUtil.getInstance(ZzcPayActivity.this).saveData("params", payJson);
                                        getWeiChat(data);
                                    } else if (pay_type.equals("alipay")) {//支付宝支付
                                        String orderStr = jsonObject.getJSONObject("data").getString("orderStr");
                                        // payV2 blocks until the Alipay flow ends, so it runs on a
                                        // new thread, and the result map is sent to mHandler,
                                        // which handles it on the thread that created the handler.
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(ZzcPayActivity.this);
                                                Map<String, String> result = alipay.payV2(orderStr, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                } else {
                                    Intent intent = new Intent(ZzcPayActivity.this, PayFaileActivity.class);
                                    intent.putExtra("reason", msg);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
     * 加油
     */
    private void oilPay() {
        // Oil payments send the oil type, pump gun, total, discount and the amount actually
        // charged (price) along with the order id.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("order_id", orderId);
        params.put("oil", oil);
        params.put("oil_gun", oil_gun);
        params.put("total", total);
        params.put("amount", price);
        params.put("discount", discount);
        params.put("pay_type", pay_type);
        OkHttpUtils.post(CommonUrl.URL_ADDCARSERVICEORDERFINISH)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonLoadingUtils.getInstance().closeFunction();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                // The success and failure handling match estatePay; only the URL,
                                // the parameters and the pay flag differ.
                                if (code.equals("1")) {
                                    if (pay_type.equals("wxpay")) {//微信支付
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        PayParamsBean payParamsBean = new PayParamsBean();
                                        // Pay flag 1 marks an oil payment in the saved "params"
                                        // bean.
                                        payParamsBean.setPay_flag(1);
                                        payParamsBean.setOrder_id(orderId);
                                        String payJson = new Gson().toJson(payParamsBean);
                                        SharedPreferencesUtil.getInstance(ZzcPayActivity.this).saveData("params", payJson);
                                        getWeiChat(data);
                                    } else if (pay_type.equals("alipay")) {//支付宝支付
                                        String orderStr = jsonObject.getJSONObject("data").getString("orderStr");
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(ZzcPayActivity.this);
                                                Map<String, String> result = alipay.payV2(orderStr, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                } else {
                                    Intent intent = new Intent(ZzcPayActivity.this, PayFaileActivity.class);
                                    intent.putExtra("reason", msg);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
     * 拼团支付
     */
    private void assemblePay() {
        // Group payments send price as the deposit ("dingjin") and no order id, because the server
        // creates the order and returns its id.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("activity_id", activity_id);
        params.put("parent_id", parent_id);
        params.put("pay_type", pay_type);
        params.put("dingjin", price);
        // is_kai is the flag minus one, so assemble_flag "1" sends "0" and "2" sends "1"; a
        // non-numeric flag throws NumberFormatException here, before any request is sent.
        int flag = Integer.parseInt(assembleFlag);
        params.put("is_kai", (flag - 1) + "");
        OkHttpUtils.post(CommonUrl.URL_ADDCARSERVICEORDERS)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonLoadingUtils.getInstance().closeFunction();
                        Log.e("支付失败", s);
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                if (code.equals("1")) {
                                    if (pay_type.equals("wxpay")) {//微信支付
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        // orderId is replaced by the id of the order the server
                                        // just created, and mHandler later passes this id to
                                        // AssembleSuccessActivity.
                                        orderId = data.getString("order_id");
                                        PayParamsBean payParamsBean = new PayParamsBean();
                                        payParamsBean.setPay_flag(0);
                                        payParamsBean.setOrder_id(orderId);
                                        // Only the group flow stores parent_id in the bean,
                                        // alongside pay flag 0.
                                        payParamsBean.setParent_id(parent_id);
                                        String payJson = new Gson().toJson(payParamsBean);
                                        SharedPreferencesUtil.getInstance(ZzcPayActivity.this).saveData("params", payJson);
                                        getWeiChat(data);
                                    } else if (pay_type.equals("alipay")) {//支付宝支付
                                        // In the Alipay branch the order id and orderStr are both
                                        // read from the same data object, so the id is updated
                                        // before the payment thread starts.
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        orderId = data.getString("order_id");
                                        final String orderStr = data.getString("orderStr");
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(ZzcPayActivity.this);
                                                Map<String, String> result = alipay.payV2(orderStr, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                } else {
                                    Intent intent = new Intent(ZzcPayActivity.this, PayFaileActivity.class);
                                    intent.putExtra("reason", msg);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
     * Tag for the messages that the Alipay worker threads post to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created in a field initializer while the activity is constructed, so the handler is bound to
     * the main looper and may start activities and finish this one.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" is treated as success; any other status, including a
                    // cancelled payment, opens PayFaileActivity with no reason extra. Both
                    // outcomes close this screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent();
                        // The success screen follows the same flag order as onClick: group goes to
                        // AssembleSuccessActivity with the order and parent ids, oil goes to
                        // ServiceEvaluateActivity with the order id, and estate and parking both
                        // go to PaySuccessActivity.
                        if (getIsAssemble()) {//拼团支付
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("parent_id", parent_id);
                            intent.setClass(ZzcPayActivity.this, AssembleSuccessActivity.class);
                        } else if (getIsOilPay()) {
                            intent.setClass(ZzcPayActivity.this, ServiceEvaluateActivity.class);
                            intent.putExtra("id", orderId);
                        } else if (getIsEstatePay()) {
                            intent.setClass(ZzcPayActivity.this, PaySuccessActivity.class);
                        } else {
                            intent.setClass(ZzcPayActivity.this, PaySuccessActivity.class);
                        }
                        // Records "alipay" through GlobalUtil before the success screen starts;
                        // this happens only on this Alipay success path.
                        GlobalUtil.changePayType("alipay", ZzcPayActivity.this);
                        startActivity(intent);
                        ZzcPayActivity.this.finish();
                    } else {
                        Intent intent = new Intent(ZzcPayActivity.this, PayFaileActivity.class);
                        startActivity(intent);
                        ZzcPayActivity.this.finish();
                    }
                    break;
                }
            }
        }
    };
    @BindView(R.id.zzc_by_stopcar_info)
    TextView zzc_by_stopcar_info;
    /**
     * Handles the allow-pay reply: on code "1", order type "10" switches to the
     * communityOrderPayYzc URL, and pay_type then routes to subPay (WeChat, POST) or aliPay
     * (Alipay, GET); any other code shows the server msg in a toast.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost_isCanPay = new OkhttpCommonCallBack() {
        @Override
        public void onSuccess(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
            try {
                JSONObject jsonObject = new JSONObject((String) o);
                if (jsonObject.getString("code").equals("1")) {
                    // The returned object is not used, but the call throws if "data" is missing or
                    // is not an object, which lands in the catch and stops the payment.
                    jsonObject.getJSONObject("data");
                    String url = CommonUrl.communityOrderPay;
                    if (order_type != null && order_type.equals("10")) {
                        url = CommonUrl.communityOrderPayYzc;
                    }
                    // If pay_type is neither value, nothing is sent and the screen stays as it is.
                    if (pay_type.equals("wxpay")) {
                        subPay(url);
                    } else if (pay_type.equals("alipay")) {
                        aliPay(url);
                    }
                } else {
                    // A refused order only shows the server message here and stays on this screen,
                    // unlike the other flows, which open PayFaileActivity.
                    Toast.makeText(ZzcPayActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    /**
     * Posts the parking order for WeChat with the amount and times; unlike the other flows it
     * saves no PayParamsBean before getWeiChat, and a non-"1" code opens the failure screen
     * without a reason.
     */
    private void subPay(String url) {
        CommonLoadingUtils.getInstance().showLoading(null);
        Map<String, String> params = new HashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("order_id", orderId);
        params.put("pay_type", pay_type);
        params.put("amount", price);
        params.put("times", times);
        OkHttpUtils.post(url)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonLoadingUtils.getInstance().closeFunction();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                if (code.equals("1")) {
                                    // The reply is acted on only when pay_type is "wxpay", which
                                    // holds here because the allow-pay callback calls subPay only
                                    // for that value.
                                    if (pay_type.equals("wxpay")) {//微信支付
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        getWeiChat(data);
                                    }
                                } else {
                                    Intent intent = new Intent(ZzcPayActivity.this, PayFaileActivity.class);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
     * Builds the same parameters as subPay, but sends them as a GET through OkhttpCommonClient,
     * and the reply goes to okhttpCommonCallBackPost_alipay.
     */
    private void aliPay(String url) {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("order_id", orderId);
        params.put("pay_type", pay_type);
        params.put("amount", price);
        params.put("times", times);
        OkhttpCommonClient.sentGetRequest(url, params, okhttpCommonCallBackPost_alipay);
    }

    /**
     * Parses the order string without checking the reply code; a reply with no data or no orderStr
     * ends in the catch, and no Alipay flow starts.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost_alipay = new OkhttpCommonCallBack() {
        @Override
        public void onSuccess(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
            String result = (String) o;
            try {
                JSONObject jsonObject = new JSONObject((String) o);
                // Reading "data" as a string and parsing it again accepts either a nested object
                // or a string that holds JSON, because getString returns the object's JSON text.
                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                String orderStr = jsonObject1.getString("orderStr");
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(ZzcPayActivity.this);
                        Map<String, String> result = alipay.payV2(orderStr, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // As in the other Alipay branches, the blocking payV2 call runs off the main
                // thread, and its result comes back through mHandler.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    /**
     * Shows an expired-payment dialog sized to 90% of the screen width (for example 972 px on a
     * 1080 px wide screen); both buttons dismiss it and close the activity.
     */
    private void popWin() {
        View popWindow = LayoutInflater.from(this).inflate(
                R.layout.pop_cancel, null);
        TextView jiaBtn = popWindow.findViewById(R.id.pop_cancel);
        TextView jianBtn = popWindow.findViewById(R.id.pop_confirm);
        TextView content = popWindow.findViewById(R.id.pop_content);
        content.setText("支付时间已过时！");
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.AlertDialog);
        double scrrenWidth;
        int scrrenHeight;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        scrrenWidth = metric.widthPixels;
        scrrenHeight = metric.heightPixels;
        builder.setView(popWindow);
        // The dialog must be shown before its window layout is set, otherwise the width set below
        // would be overridden when it is displayed.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setLayout((int) (scrrenWidth * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
        jiaBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        jianBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Expects data.orderStr to be an object with appid, partnerid, prepayid, package, noncestr,
     * timestamp and sign; if any is missing, a JSONException is printed and WeChat is not opened.
     */
    private void getWeiChat(JSONObject jsonObject) {
        try {
            JSONObject jsonObject1 = jsonObject.getJSONObject("orderStr");
            String APP_ID = jsonObject1.getString("appid");
            String PARTNERID = jsonObject1.getString("partnerid");
            String PREPAYID = jsonObject1.getString("prepayid");
            String PACKAGE = jsonObject1.getString("package");
            String NONCESTR = jsonObject1.getString("noncestr");
            String TIMESTAMP = jsonObject1.getString("timestamp");
            String SIGN = jsonObject1.getString("sign");

            //调取支付
            WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
            // All seven values, including the server-computed sign, are passed to WXPayUtils as
            // received, so no signing happens on the client.
            wxPayBuilder.setAppId(APP_ID)
                    .setPartnerId(PARTNERID)
                    .setPrepayId(PREPAYID)
                    .setPackageValue(PACKAGE)
                    .setNonceStr(NONCESTR)
                    .setTimeStamp(TIMESTAMP)
                    .setSign(SIGN)
                    .build().toWXPayNotSign(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
