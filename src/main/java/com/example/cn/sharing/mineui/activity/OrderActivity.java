/*
 * Shows the signed-in user's orders and opens a different screen for a tapped order based on its
 * type and status strings. commonFunction and onResume both request the list, and the shared
 * callback stores the reply in the list field that the item listener indexes by position. For
 * status "3" a WebViewActivity opens in an evaluate mode chosen by whether the order's comment
 * field is null. Other matching statuses open CarDetailActivity for types "1" and "2", or
 * ZzcStopCarActivity for type "3". Any other combination starts nothing.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.model.StopOrderBean;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.mineui.adapter.OrderAdapter;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.activity.CarDetailActivity;
import com.example.cn.sharing.zzc.activity.WebViewActivity;
import com.example.cn.sharing.zzc.activity.ZzcStopCarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class OrderActivity extends CommonBaseActivity implements View.OnClickListener {


    OrderAdapter adapter;
    String from;
    private LinearLayout ll_base_back;
    private ListView lv_order;
    List<StopOrderBean> list;

    @Override
    protected void commonInitView(View rootView) {
        ll_base_back = findViewById(R.id.ll_base_back);
        lv_order = findViewById(R.id.lv_order);
    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        from = getIntent().getStringExtra("from");
        adapter = new OrderAdapter(OrderActivity.this);
        list = new ArrayList<>();
        getOrderList();
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list field set in onSuccess, which is the same list passed
                // to the adapter.
                StopOrderBean orderBean = list.get(position);
                // The code checks the type first, then the status; a pair with no branch, such as
                // type "1" with status "1", does nothing.
                if (orderBean.type.equals("1")) {
                    if (orderBean.getOrder_status().equals("3")) {
                        // Type "1" looks at commentY: when it is null the web view opens in
                        // "evaluateY" mode, otherwise in "evaluateF" mode.
                        if(orderBean.commentY==null){
                            Intent intent = new Intent(OrderActivity.this, WebViewActivity.class);
                            intent.putExtra("webview", "evaluateY");
                            intent.putExtra("orderId", orderBean.getId());
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(OrderActivity.this, WebViewActivity.class);
                            intent.putExtra("webview", "evaluateF");
                            intent.putExtra("orderId", orderBean.getId());
                            startActivity(intent);
                        }

                    } else if (orderBean.getOrder_status().equals("2")) {
                        // CarDetailActivity gets the order id plus the type and status strings as
                        // extras.
                        Intent intent=new Intent(OrderActivity.this,CarDetailActivity.class);
                        intent.putExtra("orderId", orderBean.getId());
                        intent.putExtra("orderType", orderBean.type);
                        intent.putExtra("order_status", orderBean.getOrder_status());
                        startActivity(intent);
                    }

                } else if (orderBean.type.equals("2")) {
                    if (orderBean.getOrder_status().equals("3")) {
                        // Types "2" and "3" look at commentC instead, opening "evaluateC" when it
                        // is null and "evaluateF" otherwise.
                        if(orderBean.commentC==null){
                            Intent intent = new Intent(OrderActivity.this, WebViewActivity.class);
                            intent.putExtra("webview", "evaluateC");
                            intent.putExtra("orderId", orderBean.getId());
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(OrderActivity.this, WebViewActivity.class);
                            intent.putExtra("webview", "evaluateF");
                            intent.putExtra("orderId", orderBean.getId());
                            startActivity(intent);
                        }

                    } else if (orderBean.getOrder_status().equals("1") || orderBean.getOrder_status().equals("2")) {
                        Intent intent = new Intent(OrderActivity.this, CarDetailActivity.class);
                        intent.putExtra("orderId", orderBean.getId());
                        intent.putExtra("orderType", orderBean.type);
                        intent.putExtra("order_status", orderBean.getOrder_status());
                        startActivity(intent);
                    }
                } else if (orderBean.type.equals("3")) {
                    if (orderBean.getOrder_status().equals("3")) {
                        if(orderBean.commentC==null){
                            Intent intent = new Intent(OrderActivity.this, WebViewActivity.class);
                            intent.putExtra("webview", "evaluateC");
                            intent.putExtra("orderId", orderBean.getId());
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(OrderActivity.this, WebViewActivity.class);
                            intent.putExtra("webview", "evaluateF");
                            intent.putExtra("orderId", orderBean.getId());
                            startActivity(intent);
                        }

                    } else if (orderBean.getOrder_status().equals("1") || orderBean.getOrder_status().equals("2")) {
                        // Type "3" opens ZzcStopCarActivity and copies the order's name, time,
                        // price, car number, status and times into extras along with the id.
                        Intent intent = new Intent(OrderActivity.this, ZzcStopCarActivity.class);
                        intent.putExtra("orderId", orderBean.getId());
                        intent.putExtra("car_name", orderBean.getGoods_name());
                        intent.putExtra("car_time", orderBean.getTime());
                        intent.putExtra("car_price", orderBean.getPrice());
                        intent.putExtra("car_number", orderBean.getCar_number());
                        intent.putExtra("order_status", orderBean.getOrder_status());
                        intent.putExtra("times", orderBean.getTimes());
                        startActivity(intent);
                    }
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
        }
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }


    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are cleared before a fresh fetch, so returning from a detail or evaluate screen
        // shows the current orders.
        adapter.clearData();
        getOrderList();

    }

    private void getOrderList() {
        // The loading indicator opened here is closed in both onSuccess and onFaile.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        // The user id and token from the stored user model are the only request parameters.
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_CAR_MYORDERLIST, params, okhttpCommonCallBackPost);
    }

    /**
     * Built with StopOrderBean.class, its onSuccess result is cast straight to a list of orders.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(StopOrderBean.class) {
        @Override
        public void onSuccess(Object returnT) {
            CommonLoadingUtils.getInstance().closeFunction();
            list = (List<StopOrderBean>) returnT;
                // An empty list binds nothing and shows a no-data toast instead.
                if (list.size() > 0) {
                    adapter.setData(list);
                    lv_order.setAdapter(adapter);
                } else {
                    ToastUtils.show("暂无数据",OrderActivity.this);
                }
            }
        @Override
        public void onFaile(Object returnT) {
            // On failure the loading indicator is hidden and the current rows stay as they were.
            CommonLoadingUtils.getInstance().closeFunction();

        }
    };
}
