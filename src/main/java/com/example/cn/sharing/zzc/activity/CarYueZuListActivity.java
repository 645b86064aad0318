/*
 * Shows the signed-in user's monthly-rental car orders in a vertical list. getData posts the
 * user's id and token, turns each entry of the response's data array into a PersonalBean and puts
 * a new adapter over them. Tapping an item's transfer button opens a TransDialog for that bean,
 * and closing the dialog calls getData again, so the list is rebuilt. The list field and the
 * RecyclerView's adapter are replaced as a whole on each successful response; a failed or refused
 * request leaves the previous adapter on screen.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.adapter.CarYueZRecyclerView;
import com.example.cn.sharing.zzc.dialog.TransDialog;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarYueZuListActivity extends CommonBaseActivity {

    /**
     * Filled by CarYueZuListActivity_ViewBinding from the layout returned by getCommonLayoutId, so
     * these are usable only after binding.
     */
    @BindView(R.id.user_info_back)
    ImageView userInfoBack;
    @BindView(R.id.comm_title)
    TextView commTitle;
    @BindView(R.id.comm_title_ll)
    LinearLayout commTitleLl;
    @BindView(R.id.yuez_list)
    RecyclerView yuezList;

    /**
     * Replaced by a new list on every response that reaches parsing; the adapter made from it is
     * handed this list.
     */
    List<PersonalBean> list;

    private String yuezName[] = new String[]{"万达小区","北美N1"};
    private String yuezTime[] = new String[]{"2019-05-12","2019-05-15"};


    /**
     * Only the back icon is routed here, and it closes the screen.
     */
    @OnClick({R.id.user_info_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_back:
                finish();
                break;
        }
    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_car_yue_zu;
    }

    /**
     * No extras are read; the request takes everything it needs from the stored user model.
     */
    @Override
    protected void getAllIntentExtraDatas(Intent receiveIntent) {

    }

    /**
     * The layout manager is set before getData so the adapter assigned later has a layout to draw
     * into.
     */
    @Override
    protected void commonInitView(View view) {
        commTitle.setText("月租车");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        yuezList.setLayoutManager(linearLayoutManager);

        getData();
    }

    /**
     * Reloads the orders each time the screen comes back to the foreground, so returning from
     * another screen shows current data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Each call shows the loading indicator and sends one request; calls from onResume and from a
     * dialog dismissal can overlap, and whichever response arrives last sets the adapter.
     */
    private void getData(){

        CommonLoadingUtils.getInstance().showLoading(null);
        // ConcurrentHashMap rejects null values, so a user model with a null id or token throws
        // here before any request is sent.
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        OkHttpUtils.post(CommonUrl.getMyMonthOrder)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body is ignored, leaving the loading indicator and the old list
                        // in place.
                        if (s != null) {
                            try {
                                // Closed before parsing, so a JSONException later in this block
                                // still leaves the indicator closed.
                                CommonLoadingUtils.getInstance().closeFunction();
                                list = new ArrayList<>();
                                JSONObject object = new JSONObject(s);
                                Log.e("ADAD",object.toString());
                                String message = object.getString("msg");
                                String code = object.getString("code");
                                // The code is compared as text; org.json's getString also turns a
                                // numeric 1 into "1", so both forms pass.
                                if (code.equals("1")) {
                                    JSONArray array = object.getJSONArray("data");
                                    int totalNumbers = array.length();
                                    // getString throws when a key is missing, so one incomplete
                                    // entry aborts the whole loop and the catch below keeps the
                                    // previous adapter.
                                    for(int i = 0; i < totalNumbers; i ++) {
                                        JSONObject info = (JSONObject) array.get(i);
                                        PersonalBean infoModel = new PersonalBean();
                                        infoModel.setInfoId(info.getString("id"));
                                        infoModel.setInfoName(info.getString("name"));
                                        infoModel.setInfoTime(info.getString("etime"));

                                        infoModel.setCar_number(info.getString("car_number"));
                                        infoModel.setYzc_stime(info.getString("yzc_stime"));
                                        infoModel.setYzc_etime(info.getString("yzc_etime"));
                                        infoModel.setOrder_status(info.getString("order_status"));
                                        infoModel.setOrder_type(info.getString("order_type"));
                                        infoModel.setOrder_type(info.getString("order_type"));
                                        infoModel.setTransfer_id(info.getString("transfer_id"));
                                        infoModel.setTransfer_status(info.getString("transfer_status"));

                                        list.add(infoModel);
                                    }
                                    // A fresh adapter each time means the transfer listener is
                                    // attached again for every reload.
                                    CarYueZRecyclerView recyclerAdapter = new CarYueZRecyclerView(list,CarYueZuListActivity.this);
                                    recyclerAdapter.setOnTransBtnClickListener(new CarYueZRecyclerView.OnTransBtnClickListener() {
                                        @Override
                                        public void onTransClick(PersonalBean pb) {
                                            // Dismissing the dialog, whatever the outcome inside
                                            // it, triggers getData so the transfer fields shown
                                            // come from the server again.
                                            TransDialog transDialog = TransDialog.newInstance(CarYueZuListActivity.this);
                                            transDialog.setActivity(CarYueZuListActivity.this).setData(pb).build();
                                            transDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialogInterface) {
                                                    getData();
                                                }
                                            });
                                        }
                                    });
                                    yuezList.setAdapter(recyclerAdapter);
                                } else {
                                    // Any code other than "1" only shows the server's msg; the new
                                    // list is left empty and never shown.
                                    ToastUtil.show(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Closes the indicator on network or HTTP failure; the list on screen stays as
                    // it was.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        CommonLoadingUtils.getInstance().closeFunction();
                    }
                });
    }

    /**
     * Empty hooks the base activity calls; this screen does all its work in commonInitView and
     * onResume.
     */
    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonDelayFunction() {

    }
}
