/*
 * Shows the user's wallet balance and the list of wallet detail records. The balance text comes
 * straight from the stored user model, while the records are fetched with the user id and token
 * and loaded into a BalanceAdapter. The withdraw button opens WithdrawActivity. commonFunction
 * must create the adapter before getList runs, because the response callback writes into it.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.mineui.adapter.BalanceAdapter;
import com.example.cn.sharing.mineui.model.AmountBean;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.activity.WithdrawActivity;
import com.example.cn.sharing.zzc.util.GlobalUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 个人钱包
 */
public class BalanceActivity extends CommonBaseActivity implements View.OnClickListener {

    private LinearLayout ll_base_back;
    private TextView tv_money;
    private RecyclerView lv_money;

    BalanceAdapter adapter;
    private Button btn_login;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View parentView) {
        ll_base_back = findViewById(R.id.ll_base_back);
        tv_money = findViewById(R.id.tv_money);
        lv_money = findViewById(R.id.lv_money);
        btn_login = findViewById(R.id.btn_login);
        // The balance is read once from the cached user model, not from the server response, so it
        // does not refresh while this screen is open.
        tv_money.setText(CommonUserHelper.getUserModel().amount);

        btn_login.setText("提现");
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BalanceActivity.this, WithdrawActivity.class));
            }
        });
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        adapter = new BalanceAdapter();
        lv_money.setLayoutManager(new LinearLayoutManager(this));
        lv_money.setNestedScrollingEnabled(false);
        lv_money.setHasFixedSize(true);
        lv_money.setFocusable(false);
        lv_money.setAdapter(adapter);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        // An 80 dp empty footer adds space below the last record; dip2px turns the 80 into pixels
        // for the current screen density.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GlobalUtil.dip2px(this, 80));
        relativeLayout.setLayoutParams(layoutParams);
        adapter.addFooterView(relativeLayout);
        // The request starts only after the adapter is attached, so the callback always has a
        // non-null adapter to fill.
        getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
        }
    }

    private void getList() {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_CAR_WALLETDETAIL, params, okhttpCommonCallBackPost);
    }



    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(AmountBean.class) {
        @Override
        public void onSuccess(Object listData) {
            CommonLoadingUtils.getInstance().closeFunction();
            // The client may deliver an empty string instead of a list; only a non-empty-string
            // payload is cast to List of AmountBean.
            if (!listData.equals("")) {
                List<AmountBean> list = (List<AmountBean>) listData;
                // An empty list leaves the adapter unchanged rather than clearing it.
                if (list.size() > 0) {
                    adapter.setNewData(list);
                }
            }
        }

        @Override
        public void onFaile(Object response) {
            // A failure only closes the loading view, so the list stays as it was with no message
            // to the user.
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

}
