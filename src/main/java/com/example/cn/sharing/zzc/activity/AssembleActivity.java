/*
 * Shows one shop's group-buy activity and lets the user start a new team or join a running one. On
 * every resume it sends three independent POST requests: the activity detail (by shop_id), the
 * joinable teams and the recent orders. Both list requests send mShopId as activity_id. Responses
 * fill the header views, a flow of comment chips and two RecyclerViews. While teams are listed, a
 * one-second Timer counts their remaining time down on the UI thread and drops expired rows. Both
 * the detail dialog (joining a team) and the rl_team tap (starting a new one) open ZzcPayActivity
 * through payAssemble.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.welcome.view.FlowLayout;
import com.example.cn.sharing.welcome.view.ImageViewFragementDialog;
import com.example.cn.sharing.zzc.adapter.AssembleOrderAdapter;
import com.example.cn.sharing.zzc.adapter.AssembleTeamAdapter;
import com.example.cn.sharing.zzc.entity.AssembleBean;
import com.example.cn.sharing.zzc.entity.AssembleOrderBean;
import com.example.cn.sharing.zzc.entity.AssembleOrderListBean;
import com.example.cn.sharing.zzc.entity.AssembleTeamBean;
import com.example.cn.sharing.zzc.util.GlobalUtil;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssembleActivity extends CommonBaseActivity {

    @BindView(R.id.iv_main)
    ImageView iv_main;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.sec_left)
    TextView secLeft;

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    @BindView(R.id.tv_title_person)
    TextView tvTitlePerson;

    @BindView(R.id.sec_right)
    TextView secRight;

    @BindView(R.id.tv_person_price)
    TextView tvPersonPrice;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.left_image)
    ImageView leftImage;

    @BindView(R.id.tv_price_rules)
    TextView tvPriceRules;

    @BindView(R.id.view_dividing)
    View viewDividing;

    @BindView(R.id.tv_rules)
    TextView tvRules;

    @BindView(R.id.rl_team)
    RelativeLayout rlTeam;

    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;

    @BindView(R.id.tv_team_price)
    TextView tvTeamPrice;

    @BindView(R.id.flow)
    FlowLayout flowLayout;

    @BindView(R.id.rv_list_assemble)
    RecyclerView rvListAssemble;

    /**
     * Its data list is the one the countdown decrements each second. It is created in initList, so
     * it must exist before any team response arrives.
     */
    private AssembleTeamAdapter mAssembleTeamAdapter;

    @BindView(R.id.ll_friend_parent)
    LinearLayout ll_friend_parent;

    @BindView(R.id.ll_assmeble_parent)
    LinearLayout ll_assmeble_parent;

    @BindView(R.id.ll_order_parent)
    LinearLayout ll_order_parent;

    /**
     * The value "1" selects one of two service words in the price-rule text, and any other value
     * selects the other. If the extra is missing, the equals call in initViewData throws; the
     * catch there leaves the price rule and every view set after it unchanged.
     */
    private String mTypeId;
    /**
     * Sent as shop_id for the activity detail and as activity_id for both list requests.
     */
    private String mShopId;
    /**
     * Null means no countdown is running, and countDown only creates a timer then. The tick resets
     * it to null once the team list is empty, and onDestroy cancels it.
     */
    private Timer mTimer;

    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;

    /**
     * Holds the recent orders shown in rvListOrder. Unlike the team list, nothing changes these
     * rows after a load.
     */
    private AssembleOrderAdapter mAssembleOrderAdapter;

    @BindView(R.id.rv_list_order)
    RecyclerView rvListOrder;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_assemble;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent mIntent) {
        // getStringExtra returns null for a missing key, so both ids can be null here.
        mShopId = mIntent.getStringExtra("shop_id");
        mTypeId = mIntent.getStringExtra("type_id");
    }

    @Override
    protected void commonInitView(View container) {
        // Both adapters are created here, before onResume starts the requests whose callbacks fill
        // them.
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes all sections, for example when the user comes back
        // from the payment screen. Each load replaces the adapter data instead of appending to it.
        onRefresh();
    }

    /**
     * The three requests are independent and their responses can arrive in any order. Each one
     * shows and hides the shared empty_layout loading state on its own.
     */
    private void onRefresh() {
        getCarServiceShopActivityData();
        getCarServiceOrderIng();
        getCarServiceOrderFinish();
    }

    private void getCarServiceOrderIng() {
        empty_layout.showLoading();
        Map<String, String> data = new HashMap<>();
        // Every request in this screen is authenticated with the stored user id and token.
        data.put("id", CommonUserHelper.getUserModel().id);
        data.put("token", CommonUserHelper.getUserModel().token);
        data.put("activity_id", mShopId);
        OkHttpUtils.post(CommonUrl.URL_GETCARSERVICEORDERING)//
                .tag(this)//
                .params(data)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("可参与的拼团", s);
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                // The list is cleared before the code is checked, so a response
                                // with any code other than "1" also leaves the team list empty,
                                // with the message shown as a toast.
                                mAssembleTeamAdapter.setNewData(new ArrayList<AssembleTeamBean>());
                                List<AssembleTeamBean> teamBeans = new ArrayList<>();
                                if (jsonObject.getString("code").equals("1")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // The section is hidden while there are no teams and shown
                                    // again when a later refresh brings some. A null array would
                                    // throw at the loop below.
                                    if (jsonArray == null || jsonArray.length() == 0) {
                                        ll_assmeble_parent.setVisibility(View.GONE);
                                    } else {
                                        ll_assmeble_parent.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String json = jsonArray.get(i).toString();
                                        AssembleTeamBean teamBean = new Gson().fromJson(json, AssembleTeamBean.class);
                                        // Teams with no time left are dropped on load. For
                                        // example, times 0 is skipped. Times 1 is kept, falls to 0
                                        // on the first tick and is removed on the second, when it
                                        // reaches -1.
                                        if (teamBean.getTimes() > 0) {
                                            teamBeans.add(teamBean);
                                        }
                                    }
                                    // addData runs after the empty setNewData above, so the
                                    // adapter ends up holding exactly this response's teams in
                                    // server order.
                                    mAssembleTeamAdapter.addData(teamBeans);
                                    // The countdown starts after a successful load. Later calls
                                    // do nothing while the timer runs; it stops once the list is
                                    // empty, and the next load starts it again.
                                    countDown();
                                } else {
                                    ToastUtil.show(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                empty_layout.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network or HTTP failure leaves the current list and the section
                        // visibility as they were; only the loading view is hidden.
                        super.onError(call, response, e);
                        empty_layout.hideLoading();
                    }
                });
    }

    /**
     * Uses the same request and response shape as the team list, but every parsed order is kept
     * because there is no time filter.
     */
    private void getCarServiceOrderFinish() {
        empty_layout.showLoading();
        Map<String, String> data = new HashMap<>();
        data.put("id", CommonUserHelper.getUserModel().id);
        data.put("token", CommonUserHelper.getUserModel().token);
        data.put("activity_id", mShopId);
        OkHttpUtils.post(CommonUrl.URL_GETCARSERVICEORDERFINISH)//
                .tag(this)//
                .params(data)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("实时订单", s);
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                // Cleared before the code check, just like the team list, so a
                                // failed response empties the orders section.
                                mAssembleOrderAdapter.setNewData(new ArrayList<AssembleOrderBean>());
                                List<AssembleOrderBean> orderBeans = new ArrayList<>();
                                if (jsonObject.getString("code").equals("1")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if (jsonArray == null || jsonArray.length() == 0) {
                                        // The section is hidden while there are no orders and
                                        // shown again, just like the team section.
                                        ll_order_parent.setVisibility(View.GONE);
                                    } else {
                                        ll_order_parent.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String json = jsonArray.get(i).toString();
                                        AssembleOrderBean orderBean = new Gson().fromJson(json, AssembleOrderBean.class);
                                        orderBeans.add(orderBean);
                                    }
                                    mAssembleOrderAdapter.addData(orderBeans);
                                } else {
                                    ToastUtil.show(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                empty_layout.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        empty_layout.hideLoading();
                    }
                });
    }

    // Every second, decrements each team's remaining time and removes expired teams from the list.
    private void countDown() {
        if (mTimer == null) {
            mTimer = new Timer();
            // The arguments at the end give a first run after 1000 ms and then one run every 1000
            // ms. TimerTask.run executes on the Timer's own background thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The timer only posts the tick to the UI thread: the list is the
                            // adapter's live list, so it is read and changed there alone.
                            final List<AssembleTeamBean> teams = mAssembleTeamAdapter.getData();
                            // Cancelling here stops later ticks, but the rest of this tick still
                            // runs. The empty loop below then does nothing. Clearing mTimer lets
                            // the next load with teams start a new countdown.
                            if (teams.size() == 0 && mTimer != null) {
                                mTimer.cancel();
                                mTimer = null;
                            }
                            for (int i = 0; i < teams.size(); i++) {
                                // The decrement happens before any view check, so a row loses one
                                // second each tick even when its redraw or removal is skipped
                                // below.
                                int times = teams.get(i).getTimes();
                                teams.get(i).setTimes(times - 1);
                                if (rvListAssemble != null) {
                                    // While the list is scrolling, its row is not redrawn or
                                    // removed. A team that expires during a scroll stays listed,
                                    // with its time still falling below zero, until a tick finds
                                    // the list idle.
                                    if (rvListAssemble.isComputingLayout() || rvListAssemble.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                                        continue;
                                    }
                                    // The continue above already handles the isComputingLayout
                                    // case, and this runs on the UI thread, so the post branch
                                    // below does not run.
                                    if (rvListAssemble.isComputingLayout()) {
                                        final int position = i;
                                        rvListAssemble.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                if (teams.get(position).getTimes() < 0) {
                                                    mAssembleTeamAdapter.remove(position);
                                                    mAssembleTeamAdapter.notifyItemRemoved(position);
                                                    rvListAssemble.requestLayout();
                                                    rvListAssemble.invalidate();
                                                }
                                                mAssembleTeamAdapter.notifyItemChanged(position);
                                            }
                                        });
                                    } else if (teams.get(i).getTimes() < 0) {
                                        mAssembleTeamAdapter.remove(i);
                                        mAssembleTeamAdapter.notifyItemRemoved(i);
                                        // Already on the UI thread, so the posted requestLayout and
                                        // invalidate run at once.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                rvListAssemble.requestLayout();
                                                rvListAssemble.invalidate();
                                            }
                                        });
                                    } else {
                                        if (rvListAssemble.isComputingLayout()) {
                                            final int position = i;
                                            rvListAssemble.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mAssembleTeamAdapter.notifyItemChanged(position);
                                                }
                                            });
                                        } else {
                                            // An exception the notify call throws is printed and
                                            // ignored, so the timer keeps running.
                                            try {
                                                // Rebinding the single row redraws its remaining
                                                // time. Change animations are off (see initList), so
                                                // the row updates in place each second.
                                                mAssembleTeamAdapter.notifyItemChanged(i);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no tick touches the adapter after the activity is gone.
        // cancelTag drops any pending request tagged with this activity, and every request in this
        // screen sets that tag.
        if (mTimer != null)
            mTimer.cancel();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Nothing runs here; all loading starts from onResume.
     */
    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonDelayFunction() {

    }

    /**
     * Turns each comment entry into a chip labeled as the title followed by the total in
     * parentheses, for example a title Fast with total 3 gives "Fast(3)".
     */
    private void initFlowLayout(List<AssembleBean.CommentsBean> list) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AssembleBean.CommentsBean bean = list.get(i);
            data.add(bean.getTitle() + "(" + bean.getTotal() + ")");
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // dip2px converts the 10 dp top and right margins into pixels for this screen. The padding
        // set below takes raw pixels.
        layoutParams.setMargins(0, GlobalUtil.dip2px(AssembleActivity.this, 10),
                GlobalUtil.dip2px(AssembleActivity.this, 10), 0);
        // The old chips are removed first, so a refresh on each resume does not add a second set.
        if (flowLayout != null)
            flowLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final TextView view = new TextView(this);
            view.setPadding(28, 10, 28, 10);
            view.setText(data.get(i));
            // setMaxEms and setSingleLine keep each chip to one line of bounded width.
            view.setMaxEms(10);
            // Each chip carries its position and an unchecked flag as its tag.
            Map<String, Object> map = new HashMap<>();
            map.put("id", i);
            map.put("isCheck", false);
            view.setTag(map);
            view.setSingleLine();
            view.setBackgroundResource(R.drawable.background_grey_card_big);
            // Every chip shares this one LayoutParams instance.
            view.setLayoutParams(layoutParams);
            flowLayout.addView(view, layoutParams);
        }
    }

    private void initList() {
        rvListAssemble.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for both lists, so the RecyclerView does not take part in
        // nested scroll handling with its parent.
        rvListAssemble.setNestedScrollingEnabled(false);
        rvListAssemble.setHasFixedSize(true);
        rvListAssemble.setFocusable(false);
        mAssembleTeamAdapter = new AssembleTeamAdapter();
        rvListAssemble.setAdapter(mAssembleTeamAdapter);
        // A tap on a team's button loads that team's order detail, which then opens the join
        // dialog.
        mAssembleTeamAdapter.setOnBtnClickListener(new AssembleTeamAdapter.OnBtnClickListener() {
            @Override
            public void onBtnClick(AssembleTeamBean teamBean) {
                String order_id = teamBean.getId();
                getCarServiceOrdersPay(order_id);
            }
        });
        ((SimpleItemAnimator) rvListAssemble.getItemAnimator()).setSupportsChangeAnimations(false);

        rvListOrder.setLayoutManager(new LinearLayoutManager(this));
        rvListOrder.setNestedScrollingEnabled(false);
        rvListOrder.setHasFixedSize(true);
        rvListOrder.setFocusable(false);
        mAssembleOrderAdapter = new AssembleOrderAdapter();
        rvListOrder.setAdapter(mAssembleOrderAdapter);
    }

    /**
     * Loads one team's order detail and, on success, shows it in a dialog whose button leads to
     * payment for joining that team.
     */
    private void getCarServiceOrdersPay(String order_id) {
        empty_layout.showLoading();
        Map<String, String> data = new HashMap<>();
        data.put("id", CommonUserHelper.getUserModel().id);
        data.put("token", CommonUserHelper.getUserModel().token);
        data.put("order_id", order_id);
        OkHttpUtils.post(CommonUrl.URL_CARSERVICEORDERSPAY)//
                .tag(this)//
                .params(data)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("支付完成页面,也是订单详情页面", s);
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                if (jsonObject.getString("code").equals("1")) {
                                    String data = jsonObject.getString("data");
                                    // The data field is parsed as a whole object here, unlike the
                                    // list endpoints, which return arrays.
                                    AssembleOrderListBean teamListBean = new Gson().fromJson(data, AssembleOrderListBean.class);
                                    final ImageViewFragementDialog imageViewFragementDialog = ImageViewFragementDialog.newInstance(AssembleActivity.this);
                                    imageViewFragementDialog.setData(teamListBean);
                                    imageViewFragementDialog.setOnClickListener(new ImageViewFragementDialog.OnClickListener() {
                                        @Override
                                        public void onClick(AssembleOrderListBean teamListBean) {
                                            // Joining passes type 1, which payAssemble turns into
                                            // assemble_flag "2", and the team's own id as the
                                            // parent id.
                                            payAssemble(teamListBean.getActivity_id(),
                                                    teamListBean.getPrice(), 1, teamListBean.getId(), teamListBean.getTitle());
                                            imageViewFragementDialog.dismiss();
                                        }
                                    });
                                    // The response can arrive after the activity has saved its
                                    // state. A plain commit would throw IllegalStateException
                                    // then, but commitAllowingStateLoss does not.
                                    getSupportFragmentManager().beginTransaction()
                                            .add(imageViewFragementDialog, "tag").commitAllowingStateLoss();
                                } else {
                                    ToastUtil.show(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                empty_layout.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        empty_layout.hideLoading();
                    }
                });
    }

    /**
     * Starts ZzcPayActivity with the activity, price, title and parent id as extras.
     */
    private void payAssemble(String activity_id, String price, int type, String partent_id, String title) {
        Intent intent = new Intent(AssembleActivity.this, ZzcPayActivity.class);
        intent.putExtra("activity_id", activity_id);
        intent.putExtra("price", price);
        // The title is passed under the key "community".
        intent.putExtra("community", title);
        // The expression is evaluated left to right, so the int addition happens before the string
        // concatenation. Type 0 gives "1" and type 1 gives "2".
        intent.putExtra("assemble_flag", type + 1 + "");
        intent.putExtra("parent_id", partent_id);
        startActivity(intent);
    }


    /**
     * Loads the activity detail for the shop. On success, initViewData fills the header and keeps
     * the bean for the rl_team tap.
     */
    private void getCarServiceShopActivityData() {
        empty_layout.showLoading();
        Map<String, String> data = new HashMap<>();
        data.put("id", CommonUserHelper.getUserModel().id);
        data.put("token", CommonUserHelper.getUserModel().token);
        data.put("shop_id", mShopId);
        OkHttpUtils.post(CommonUrl.URL_GETCARSERVICESHOPACTIVITY)//
                .tag(this)//
                .params(data)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("活动详情", s);
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                if (jsonObject.getString("code").equals("1")) {
                                    String data = jsonObject.getString("data");
                                    // The bean is stored by initViewData before any view is set,
                                    // so the rl_team tap works even if filling a view later
                                    // throws.
                                    AssembleBean activityBean = new Gson().fromJson(data, AssembleBean.class);
                                    Log.e("活动详情Bean ", activityBean.toString());
                                    initViewData(activityBean);
                                } else {
                                    ToastUtil.show(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                empty_layout.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        empty_layout.hideLoading();
                    }
                });
    }

    /**
     * This stays null until the activity-detail request succeeds; the rl_team click does nothing
     * before then.
     */
    private AssembleBean assembleBean;

    /**
     * Every view update runs inside a single try block. An exception at any step leaves the views
     * after it unchanged, but assembleBean is already set.
     */
    private void initViewData(AssembleBean assembleBean) {
        try {
            this.assembleBean = assembleBean;
            // Glide loads the picture asynchronously and binds the load to this activity's
            // lifecycle.
            Glide.with(this).load(assembleBean.getPicture()).into(iv_main);
            tvTitleName.setText(assembleBean.getTitle());
            // The maximum team size is shown with a fixed suffix.
            tvTitlePerson.setText(assembleBean.getMax_people() + "人团");
            tvPersonPrice.setText(assembleBean.getRules());
            tvPrice.setText(assembleBean.getPrice());

            // The minimum spend from the bean is inserted into fixed text, and the service word
            // depends on mTypeId.
            tvPriceRules.setText((mTypeId.equals("1") ? "加油" : "洗车") +
                    "满" + assembleBean.getMin_price() + "元可以使用");
            // The rules text is fixed, five numbered lines, and does not come from the response.
            tvRules.setText("1.拼团有效期以倒计时方式展示在列表或详情中。\n" +
                    "2.支付成功即表示拼团成功，支付后不能退款；拼团成功后优惠券长期有效。\n" +
                    "3.拼团达到一定人数享受相应的优惠，达到最大人数后不能继续参团。\n" +
                    "4.同一账号不能多次参与同一个拼团。\n" +
                    "5.最终解释权归商家所有。");
            // The same activity price is shown in both the header and the start-a-team row.
            tvTeamPrice.setText(assembleBean.getPrice());
            final List<AssembleBean.CommentsBean> friendList = assembleBean.getComments();
            // The comment section is hidden when the list is null or empty. Otherwise
            // initFlowLayout rebuilds its chips.
            if (friendList == null || friendList.size() == 0) {
                ll_friend_parent.setVisibility(View.GONE);
            } else {
                ll_friend_parent.setVisibility(View.VISIBLE);
                initFlowLayout(friendList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife binds this handler to both view ids.
     */
    @OnClick({R.id.ll_base_back, R.id.rl_team})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.rl_team:
                // Returning early here covers taps that come before the activity detail has
                // loaded.
                if (assembleBean == null)
                    break;
                // Starting a new team passes type 0, which becomes assemble_flag "1", and an empty
                // parent id. The dialog path passes type 1 and a team id instead.
                payAssemble(assembleBean.getId(), assembleBean.getPrice(), 0, "", assembleBean.getTitle());
                break;
        }
    }

}
