/*
 * Shows the signed-in user's own parking spaces, fetched from the server, in a list with a loading
 * indicator, and lets the user go back or open a screen for listing a space. getData posts the
 * user's id and token, turns each record of the JSON reply into a PersonalBean and hands the list
 * to a new CarInfoAdapter. getData runs from commonInitView and again on every onResume, so the
 * list is fetched again after returning from another screen. Requests are tagged with the
 * activity, and onDestroy cancels any that are still pending before the activity goes away.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyListView;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.adapter.CarInfoAdapter;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoListActivity extends CommonBaseActivity {

    @BindView(R.id.user_info_back)
    ImageView personalListBack;
    @BindView(R.id.presonal_info_list)
    MyListView InfoList;
    @BindView(R.id.btn_login)
    Button but_per_info;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;
    /**
     * Replaced by a fresh list on each successful reply, so a repeated fetch swaps in the new
     * contents instead of adding to the old ones.
     */
    List<PersonalBean> list;

    /**
     * The base class inflates this layout, and the bound views below come from it.
     */
    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_personal_info_list;
    }

    /**
     * Relabels the shared button layout for this screen, then starts the first fetch.
     */
    @Override
    protected void commonInitView(View commonView) {
        but_per_info.setText("我要出租");
        getData();
    }

    /**
     * This screen takes no intent extras.
     */
    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    /**
     * Shows the loading view, posts the user's credentials and, on a reply, fills the list or
     * shows the server's message. Every path that reaches the callbacks with a reply or an error
     * hides the loading view again.
     */
    private void getData() {
        empty_layout.showLoading();

        Map<String, String> params = new HashMap<>();
        // The id and token come from the user model that CommonUserHelper currently holds, and
        // each value is read from a separate call.
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        // The tag links the request to this activity, and onDestroy cancels requests by that tag.
        OkHttpUtils.post(CommonUrl.getMyCommunityParkList)
                .params(params)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("个人车位", s);
                        if (null != s) {
                            try {
                                list = new ArrayList<>();
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                // The reply is a success only when code is the string "1". Any
                                // other value, for example "0", skips the list and shows the
                                // server's msg text instead.
                                if (code.equals("1")) {
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    // Every key read here is required. One missing field, such as
                                    // "weeks", makes getString throw JSONException, and the whole
                                    // reply is dropped into the catch below.
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject spaceObject = (JSONObject) data.get(i);
                                        PersonalBean infoBean = new PersonalBean();
                                        infoBean.setInfoId(spaceObject.getString("id"));
                                        infoBean.setInfoName(spaceObject.getString("name"));
                                        infoBean.setInfoAddress(spaceObject.getString("address"));
                                        infoBean.setInfoPrice(spaceObject.getString("price"));
                                        // The record's "park" value is stored as the bean's unit.
                                        infoBean.setInfoUnit(spaceObject.getString("park"));
                                        infoBean.setInfoWeeks(spaceObject.getString("weeks"));
                                        infoBean.setInfoSTime(spaceObject.getString("stime"));
                                        infoBean.setInfoEtime(spaceObject.getString("etime"));
                                        infoBean.setInfoIsOpen(spaceObject.getString("is_open"));
                                        infoBean.setInfoStatus(spaceObject.getString("status"));
                                        list.add(infoBean);
                                    }
                                    // A new adapter is built on each reply, holding the list built
                                    // just above.
                                    CarInfoAdapter adapter = new CarInfoAdapter(list, PersonalInfoListActivity.this);
                                    InfoList.setAdapter(adapter);
                                    if (null != InfoList) {
                                        InfoList.setAdapter(adapter);
                                    }
                                } else {
                                    ToastUtil.show(msg);
                                }
                                // Reached on both the success and the error-code paths. A
                                // JSONException skips it; the catch hides the loading view then.
                                if (null != empty_layout) {
                                    empty_layout.hideLoading();
                                }

                            } catch (JSONException e) {
                                // A malformed body or a missing key ends up here, where a
                                // parse-failure message is shown and the loading view is hidden.
                                e.printStackTrace();
                                ToastUtil.show("数据解析失败");
                                if (null != empty_layout) {
                                    empty_layout.hideLoading();
                                }
                            }
                        }
                    }

                    // The base callback's behaviour runs first, and then the loading view is
                    // hidden, if it is still bound.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (null != empty_layout) {
                            empty_layout.hideLoading();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Pending requests for this screen are cancelled before the activity is torn down, so none
        // of their callbacks run afterwards.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    protected void commonFunction() {

    }

    /**
     * The back image closes the screen. The button opens PersonalInfoActivity, and coming back
     * from it goes through onResume, which fetches again.
     */
    @OnClick({R.id.user_info_back, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_back:
                finish();
                break;
            case R.id.btn_login:
                Intent intent = new Intent(this,PersonalInfoActivity.class);
                startActivity(intent);

                break;
        }
    }

    /**
     * Fetching on each resume shows any change made on another screen, such as a newly listed
     * space.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void commonDelayFunction() {

    }

}
