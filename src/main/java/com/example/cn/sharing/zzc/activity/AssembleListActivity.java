/*
 * Lists the car-service orders for the user held by CommonUserHelper under two tabs, and opens
 * AssembleSuccessActivity for a tapped row. The starting tab comes from the intent, and
 * commonInitView builds the adapter, colours the tabs and sends the first request. Each tab tap
 * recolours the tabs and posts a new request carrying id, token and the tab index. The reply is
 * parsed into CarServiceMainBean rows that replace the adapter's data. checkedTab is the shared
 * state: the request reads it, and the reply is checked against it.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.adapter.AssembleListAdapter;
import com.example.cn.sharing.zzc.entity.CarServiceMainBean;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.google.gson.Gson;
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

public class AssembleListActivity extends CommonBaseActivity {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_dividing)
    View viewDividing;
    /**
     * Filled by mAssembleListAdapter, whose layout manager and adapter are set in commonInitView.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_unused)
    TextView tv_unused;
    @BindView(R.id.tv_used)
    TextView tv_used;

    /**
     * Shows a loader while a request is in flight; success and error both hide it.
     */
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;

    private AssembleListAdapter mAssembleListAdapter;
    /**
     * Holds TAB_USE or TAB_UNUSE; it is sent as the request's position and read again when the
     * reply arrives.
     */
    public int checkedTab = 0;
    /**
     * TAB_USE pairs with tv_used and TAB_UNUSE with tv_unused, in setCheckedTab and onViewClicked.
     */
    public static final int TAB_USE = 0;
    public static final int TAB_UNUSE = 1;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_assemble_list;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {
        // With no "type" extra the screen opens on TAB_UNUSE (1).
        checkedTab = intent.getIntExtra("type", TAB_UNUSE);
    }

    @Override
    protected void commonInitView(View view) {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAssembleListAdapter = new AssembleListAdapter();
        mAssembleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is read from the adapter's current data, so it matches what the
                // list shows.
                CarServiceMainBean bean = (CarServiceMainBean) adapter.getData().get(position);
                Intent intent = new Intent(AssembleListActivity.this, AssembleSuccessActivity.class);
                // The bean's parent_id and id go to the detail screen under the keys "parent_id"
                // and "order_id".
                intent.putExtra("parent_id", bean.getParent_id());
                intent.putExtra("order_id", bean.getId());
                startActivity(intent);
            }
        });
        rvList.setAdapter(mAssembleListAdapter);

        // Colours the tabs for the tab taken from the intent before the first load.
        setCheckedTab();
        getAssembleList();
    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonDelayFunction() {

    }

    private void setCheckedTab() {
        setCheckedTab(checkedTab);
    }


    /**
     * Stores the index and then colours the chosen tab with the first colour and the other tab
     * with "#333333"; any index other than TAB_USE counts as TAB_UNUSE.
     */
    private void setCheckedTab(int index) {
        checkedTab = index;
        if (checkedTab == TAB_USE) {
            tv_used.setTextColor(Color.parseColor("#36c7f5"));
            tv_unused.setTextColor(Color.parseColor("#333333"));
        } else {
            tv_unused.setTextColor(Color.parseColor("#36c7f5"));
            tv_used.setTextColor(Color.parseColor("#333333"));
        }
    }


    private void getAssembleList() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("id", CommonUserHelper.getUserModel().id);
        stringMap.put("token", CommonUserHelper.getUserModel().token);
        // The tab index goes as text, e.g. TAB_USE gives "0" and TAB_UNUSE gives "1".
        stringMap.put("position", checkedTab + "");
        empty_layout.showLoading();
        // Snapshot of the tab this request is for, made final so the callback can compare it with
        // checkedTab.
        final int tab = checkedTab;
        OkHttpUtils.post(CommonUrl.URL_GETMYCARSERVICEORDERS)
                .params(stringMap)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("更多拼团", s);
                        // A reply for a tab the user has since left is dropped; the current
                        // tab's own reply fills the list and hides the loader.
                        if (tab != checkedTab) {
                            return;
                        }
                        try {
                            JSONObject datas = new JSONObject(s);
                            // Read before the list is cleared, so a reply without "msg" throws
                            // here and the previous rows stay.
                            String msg = datas.getString("msg");
                            // The list is emptied before the code is checked, so a failure code or
                            // a later parse error leaves no rows from the other tab.
                            mAssembleListAdapter.setNewData(new ArrayList<CarServiceMainBean>());
                            List<CarServiceMainBean> carServiceMainBeens = new ArrayList<>();
                            String code = datas.getString("code");
                            // Only code "1" fills the list; any other code shows the server's msg
                            // in a toast.
                            if (code.equals("1")) {
                                JSONArray jsonArray = datas.getJSONArray("data");
                                // An empty array still shows a toast, and the loop below then adds
                                // nothing, leaving the list empty.
                                if (null == jsonArray || jsonArray.length() == 0) {
                                    ToastUtil.show("暂无数据");
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Object object = jsonArray.get(i);
                                    // Each element is turned back into JSON text and read by a new
                                    // Gson into one bean.
                                    carServiceMainBeens.add(new Gson().fromJson(object.toString(), CarServiceMainBean.class));
                                }
                                mAssembleListAdapter.setNewData(carServiceMainBeens);
                            } else {
                                ToastUtil.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // In finally, so the loader is hidden even when parsing throws.
                            empty_layout.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network error the list keeps whatever it showed before, and only
                        // the loader is hidden.
                        super.onError(call, response, e);
                        empty_layout.hideLoading();
                    }
                });
    }

    /**
     * Tapping the tab that is already selected still sends a fresh request.
     */
    @OnClick({R.id.ll_base_back, R.id.tv_used, R.id.tv_unused})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.tv_unused:
                setCheckedTab(TAB_UNUSE);
                getAssembleList();
                break;
            case R.id.tv_used:
                setCheckedTab(TAB_USE);
                getAssembleList();
                break;
            default:
                break;
        }
    }
}
