/*
 * Lists the current user's payment history for one door. The door id and community name arrive as
 * intent extras, and the view setup posts a request carrying the user's id and token. The reply's
 * JSON "data" array is parsed row by row into PayRecodeBean objects and shown through the adapter.
 * Tapping a row opens PayEstateActivity for that order. The empty layout's loading state is shown
 * before the request and hidden when it ends.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.mineui.adapter.PayRecodeAdapter;
import com.example.cn.sharing.mineui.model.PayRecodeBean;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴费记录列表页面
 */
public class PayRecodeActivity extends CommonBaseActivity {

    /**
     * The annotated fields are filled in by PayRecodeActivity_ViewBinding when ButterKnife binds
     * this activity; they are null before that and are nulled again on unbind.
     */
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_dividding)
    View viewDividding;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;

    /**
     * The server rows don't carry this value, so it is copied into every parsed bean for the
     * adapter and the detail screen.
     */
    private String mCommunityName;
    /**
     * Sent as the door_id request parameter to pick which door's records are listed.
     */
    private String mDoorId;
    private PayRecodeAdapter mPayRecodeAdapter;

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {
        mCommunityName = intent.getStringExtra("community_name");
        mDoorId = intent.getStringExtra("door_id");
    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonInitView(View emptyRootView) {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mPayRecodeAdapter = new PayRecodeAdapter();
        rvList.setAdapter(mPayRecodeAdapter);
        //跳转再详情页面
        mPayRecodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter only receives PayRecodeBean items from the success callback, so this
                // cast holds; the order id lets the detail screen load that record.
                PayRecodeBean payRecodeBean = (PayRecodeBean) adapter.getData().get(position);
                Intent intent = new Intent(PayRecodeActivity.this, PayEstateActivity.class);
                intent.putExtra("order_id", payRecodeBean.getOrder_id());
                intent.putExtra("community_name", payRecodeBean.getCommunity_name());
                PayRecodeActivity.this.startActivity(intent);
            }
        });
        // Fetched once when the view is created; nothing here refreshes the list on return from
        // the detail screen.
        getMyCommunityPaymentHistory();
    }

    /**
     * 获取缴费记录列表
     */
    private void getMyCommunityPaymentHistory() {
        // Paired with hideLoading in the finally block on success or in onError on failure.
        empty_layout.showLoading();
        Map<String, String> params = new HashMap<>();
        // The logged-in user's id and token authenticate the request.
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("door_id", mDoorId);
        OkHttpUtils.post(CommonUrl.URL_GETMYCOMMUNITYPAYMENTHISTORY) //
                .params(params) //
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("缴费历史列表", s);
                        if (s != null) {
                            try {
                                // Throws JSONException if the body isn't a JSON object or lacks a
                                // "data" array, which lands in the catch below.
                                JSONArray data = new JSONObject(s).getJSONArray("data");
                                if (data != null && data.length() != 0) {
                                    int length = data.length();
                                    ArrayList<Object> payRecodeBeanList = new ArrayList<>();
                                    Gson gson = new Gson();
                                    for (int i = 0; i < length; i++) {
                                        // Each element is turned back into a JSON string and
                                        // mapped by field name onto PayRecodeBean.
                                        PayRecodeBean payRecodeBean = gson.fromJson(data.getString(i), PayRecodeBean.class);
                                        payRecodeBean.setCommunity_name(mCommunityName);
                                        payRecodeBeanList.add(payRecodeBean);
                                    }
                                    // Replaces the adapter's contents; a 3-element array gives 3
                                    // rows, while an empty array keeps the old list and shows a
                                    // toast instead.
                                    mPayRecodeAdapter.setNewData(payRecodeBeanList);
                                }else {
                                    ToastUtil.show("暂无数据");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析失败");
                            } finally {
                                // Runs after a filled list, an empty result or a parse failure
                                // alike.
                                empty_layout.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The base handler runs first; hiding the loading view here stops it
                        // spinning after a network failure.
                        empty_layout.hideLoading();
                    }
                });
    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_pay_recode;
    }


    /**
     * The back row only closes this screen.
     */
    @OnClick(R.id.ll_base_back)
    public void onViewClicked() {
        finish();
    }
}
