/*
 * Shows one fuel-service order and lets the user rate it by picking shop tags. View setup starts
 * location, and each location result, or a location error sent as coordinates 0,0, calls
 * getCarServiceOrdersPay, which stores the order in mAssembleBean, fills the header through
 * setView and builds the detail list through refreshView. The tag area then holds either the
 * order's existing comments (red, not clickable) or the shop's selectable tags from
 * getCarServiceShopComment. Submitting posts the checked tag ids, and on success the order is
 * reloaded so the page switches to its rated, read-only state.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonModel.Location;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.welcome.view.FlowLayout;
import com.example.cn.sharing.zzc.adapter.EvaluateOrderDetailsAdapter;
import com.example.cn.sharing.zzc.entity.AssembleBean;
import com.example.cn.sharing.zzc.entity.AssembleOrderListBean;
import com.example.cn.sharing.zzc.entity.EvaluateOrderDetailsBean;
import com.example.cn.sharing.zzc.entity.FlowLayoutBean;
import com.example.cn.sharing.zzc.util.GlobalUtil;
import com.example.cn.sharing.zzc.util.LocationUtils;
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

public class ServiceEvaluateActivity extends CommonBaseActivity {


    @BindView(R.id.left_image)
    ImageView leftImage;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.flow)
    FlowLayout flowLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.iv_top_ed)
    ImageView ivTopEd;
    @BindView(R.id.iv_top_un)
    ImageView ivTopUn;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_distance)
    RelativeLayout rlDistance;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_origin_tip)
    TextView tv_origin_tip;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_tip_end)
    TextView tv_tip_end;
    @BindView(R.id.rl_button)
    RelativeLayout rl_button;

    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_oil)
    ImageView ivOil;
    @BindView(R.id.view_dividing)
    View viewDividing;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;

    @BindView(R.id.tv_ux_price)
    TextView tv_ux_price;

    /**
     * Order id taken from the launching intent's "id" extra; it is sent as "order_id" when the
     * order is loaded.
     */
    private String mId;
    private AssembleOrderListBean mAssembleBean;
    private EvaluateOrderDetailsAdapter mEvaluateOrderDetailsAdapter;
    /**
     * Last reported longitude and latitude, reused when the order is reloaded after a comment is
     * submitted. They stay at the default 0.0 when location only reported an error.
     */
    private double mLon;
    private double mLat;
    /**
     * Set before a submit request is sent and cleared in its success finally block or its error
     * callback, so extra taps on submit while a request is in flight are ignored.
     */
    boolean isSubmiting = false;

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {
        mId = intent.getStringExtra("id");
    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_service_evaluate;
    }

    /**
     * The loading overlay shows until the first order request settles. The order itself is only
     * requested from the location callbacks below, so nothing loads until location answers.
     */
    @Override
    protected void commonInitView(View view) {
        if (emptyLayout != null) {
            emptyLayout.showLoading();
        }
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setHasFixedSize(true);
        rv_list.setFocusable(false);
        mEvaluateOrderDetailsAdapter = new EvaluateOrderDetailsAdapter();
        rv_list.setAdapter(mEvaluateOrderDetailsAdapter);
        // Both branches load the order. An error sends 0 for both coordinates instead of blocking
        // the page. Each onRefresh call stores the new position and issues another order request.
        LocationUtils.getInstence().setOnResultListener(new LocationUtils.OnResultListener() {
            @Override
            public void onError(String error) {
                if (emptyLayout != null) {
                    emptyLayout.hideLoading();
                }
                getCarServiceOrdersPay(0, 0);
            }

            @Override
            public void onRefresh(double lon, double lat, Location location) {
                mLon = lon;
                mLat = lat;
                getCarServiceOrdersPay(mLon, mLat);
            }
        }).startLocation();
    }


    /**
     * The footer state depends only on whether the order has comments. No order, a null list or an
     * empty list all show the rating prompt with the submit row visible. Any comment hides the
     * submit row and shows the thank-you text. Called from the order request's finally block, so
     * it also runs after a failed parse.
     */
    public void refreshView() {
        if (mAssembleBean == null || mAssembleBean.getComments() == null || mAssembleBean.getComments().size() == 0) {
            tv_tip_end.setText("请对本次加油服务做出评价吧");
            rl_button.setVisibility(View.VISIBLE);
        } else {
            tv_tip_end.setText("感谢您对本次服务做出的评价");
            rl_button.setVisibility(View.GONE);
        }
        // With no order loaded yet there are no details to list.
        if (mAssembleBean == null) {
            return;
        }
        String moneySymbol = getResources().getString(R.string.money_symbol);


        // The adapter receives two sections: order details with five rows, then payment details
        // with three rows. Money rows are prefixed with the money_symbol string, so a total of
        // "200" is shown as that symbol followed by 200.
        ArrayList<EvaluateOrderDetailsBean> evaluateOrderDetailsBeens = new ArrayList<>();


        ArrayList<EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean> orderDetails = new ArrayList<>();

        orderDetails.add(new EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean("订单编号", mAssembleBean.getOrder_sn()));
        orderDetails.add(new EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean("油号", mAssembleBean.getOil_z()));
        orderDetails.add(new EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean("枪号", mAssembleBean.getOil_gun_z()));
        orderDetails.add(new EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean("加油金额", moneySymbol + mAssembleBean.getTotal()));
        orderDetails.add(new EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean("下单时间", mAssembleBean.getCtime()));

        evaluateOrderDetailsBeens.add(new EvaluateOrderDetailsBean("订单明细", orderDetails));

        ArrayList<EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean> payDetails = new ArrayList<>();
        payDetails.add(new EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean("拼团定金", moneySymbol + mAssembleBean.getPaid()));
        payDetails.add(new EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean("拼团优惠", moneySymbol + mAssembleBean.getDiscount()));
        payDetails.add(new EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean("加油支付", moneySymbol + mAssembleBean.getAmount()));

        evaluateOrderDetailsBeens.add(new EvaluateOrderDetailsBean("支付明细", payDetails));

        // setNewData replaces the whole list, so a reload after submitting shows fresh values
        // rather than duplicated sections.
        mEvaluateOrderDetailsAdapter.setNewData(evaluateOrderDetailsBeens);

    }

    @Override
    protected void commonFunction() {
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping location keeps the listener set in commonInitView from firing new order
        // requests after the screen is gone. All three requests here are tagged with this
        // activity, so cancelTag drops any still in flight.
        LocationUtils.getInstence().stopLocation();
        // 在业务逻辑成功处理后，我们应该在Activity/Fragment/View的onDestroy方法或者其他合适的方法中调用该方法, 注销进行中的请求
        OkHttpUtils.getInstance().cancelTag(this);
    }


    /**
     * Only called after an order has loaded, since the shop id comes from mAssembleBean. On code
     * "1" each element of "data" is parsed with Gson into a FlowLayoutBean and shown as blue,
     * clickable tags. Any other code shows the server message. The finally block hides the loading
     * overlay even when the JSON is malformed.
     */
    private void getCarServiceShopComment() {
        if (emptyLayout != null) {
            emptyLayout.showLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("shop_id", mAssembleBean.getShop_id());
        OkHttpUtils.post(CommonUrl.URL_GETCARSERVICESHOPCOMMENT).params(params).tag(ServiceEvaluateActivity.this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("获取商家评论标签", s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        ArrayList<FlowLayoutBean> flowLayoutBeens = new ArrayList<>();
                        if (jsonObject.getString("code").equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is turned back into its JSON text so Gson can
                                // map it to FlowLayoutBean.
                                String value = jsonArray.get(i).toString();
                                FlowLayoutBean flowLayoutBean = new Gson().fromJson(value, FlowLayoutBean.class);
                                flowLayoutBeens.add(flowLayoutBean);
                            }
                            initFlowLayout(flowLayoutBeens, false, true);
                        } else {
                            ToastUtil.show(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (emptyLayout != null) {
                            emptyLayout.hideLoading();
                        }
                    }

                }
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (emptyLayout != null) {
                    emptyLayout.hideLoading();
                }
            }
        });
    }

    /**
     * Rebuilds the tag area from scratch. isRed picks the filled style (white text) over the
     * outlined blue style, and isCanClick decides whether a tap toggles selection. Each TextView's
     * tag holds a map with the bean's id and an "isCheck" flag starting at false, which
     * getCheckedFlows later reads.
     */
    private void initFlowLayout(ArrayList<FlowLayoutBean> flowLayoutBeens, boolean isRed, boolean isCanClick) {

        // One LayoutParams instance is shared by every tag: top and right margins come from
        // GlobalUtil.dip2px with 10, while the setPadding values below are raw pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, GlobalUtil.dip2px(ServiceEvaluateActivity.this, 10), GlobalUtil.dip2px(ServiceEvaluateActivity.this, 10), 0);

        if (flowLayout != null) {
            // Clearing first keeps a reload from appending a second copy of the tags.
            flowLayout.removeAllViews();
        }
        for (int i = 0; i < flowLayoutBeens.size(); i++) {
            TextView textView = new TextView(this);
            textView.setPadding(28, 10, 28, 10);
            textView.setText(flowLayoutBeens.get(i).getTitle());
            textView.setMaxEms(10);
            HashMap<String, Object> map = new HashMap();
            map.put("id", flowLayoutBeens.get(i).getId());
            map.put("isCheck", false);
            textView.setTag(map);
            textView.setSingleLine();
            if (isRed) {
                textView.setBackgroundResource(R.drawable.background_blue_card2);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(R.drawable.background_blue_card);
                textView.setTextColor(Color.parseColor("#36c7f5"));
            }
            textView.setLayoutParams(lp);
            if (isCanClick) {
                // A tap flips "isCheck" in the map stored on the view and swaps to the matching
                // style, so a checked tag looks like the red style and an unchecked one like the
                // outlined style. The same map object is updated in place.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, Object> map = (HashMap<String, Object>) view.getTag();
                        boolean isCheck = (boolean) map.get("isCheck");
                        TextView tv = (TextView) view;
                        if (isCheck) {
                            tv.setBackgroundResource(R.drawable.background_blue_card);
                            tv.setTextColor(Color.parseColor("#36c7f5"));
                        } else {
                            tv.setBackgroundResource(R.drawable.background_blue_card2);
                            tv.setTextColor(Color.WHITE);
                        }
                        map.put("isCheck", !isCheck);
                        tv.setTag(map);
                    }
                });
            }
            flowLayout.addView(textView, lp);
        }
    }

    /**
     * Loads the order with the user's id and token, the order id and the coordinates. On code "1"
     * the "data" object becomes mAssembleBean and fills the header. The finally block then
     * refreshes the footer and detail list and picks the tag source, so those steps run even after
     * a non-success code or a parse error.
     */
    private void getCarServiceOrdersPay(double lon, double lat) {
        if (emptyLayout != null) {
            emptyLayout.showLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("order_id", mId);
        // Coordinates are sent as Java's double text, so a failed location gives "0.0" for both.
        params.put("lon", lon + "");
        params.put("lat", lat + "");
        OkHttpUtils.post(CommonUrl.URL_CARSERVICEORDERSPAY).params(params).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("支付完成页面,也是订单详情页面", s);
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                if (jsonObject.getString("code").equals("1")) {
                                    String result = jsonObject.getString("data");
                                    Gson gson = new Gson();
                                    mAssembleBean = gson.fromJson(result, AssembleOrderListBean.class);
                                    setView(mAssembleBean);
                                } else {
                                    ToastUtil.show(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // refreshView runs before the tag branch below, so the submit
                                // row's visibility and the tag list always reflect the same
                                // mAssembleBean.
                                refreshView();
                                if (emptyLayout != null) {
                                    emptyLayout.hideLoading();
                                }
                                // Tags come from one of two sources: comments already left on this
                                // order are shown red and not clickable, otherwise the shop's
                                // selectable tags are fetched (once an order is loaded), so the tag
                                // list is the read-only record once a comment exists.
                                List<AssembleBean.CommentsBean> comments = mAssembleBean == null ? null : mAssembleBean.getComments();
                                if (comments != null && comments.size() > 0) {
                                    ArrayList<FlowLayoutBean> flows = new ArrayList<>();
                                    for (AssembleBean.CommentsBean comment : comments) {
                                        flows.add(new FlowLayoutBean(comment.getTitle()));
                                    }
                                    initFlowLayout(flows, true, false);
                                } else if (mAssembleBean != null) {
                                    getCarServiceShopComment();
                                }
                            }


                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (emptyLayout != null) {
                            emptyLayout.hideLoading();
                        }
                    }
                });
    }

    /**
     * Fills the shop header from the loaded order. The guide price gets a strike-through paint
     * flag and the money symbol so it reads as the old price next to the current one.
     */
    private void setView(AssembleOrderListBean bean) {

        tvName.setText(bean.getTitle());
        ivTopEd.setVisibility(View.GONE);
        ivTopUn.setVisibility(View.GONE);
        tvAddress.setText(bean.getAddress());
        tvCurrentPrice.setText(bean.getPrice());
        tv_origin_tip.setVisibility(View.VISIBLE);
        tvOriginPrice.setVisibility(View.VISIBLE);
        tv_ux_price.setText(bean.getUx_price());
        tvDistance.setText(bean.getDistance() + "");
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.setText(getString(R.string.money_symbol) + bean.getGuide_price());


    }

    /**
     * Collects the ids of tags whose "isCheck" is true, in on-screen order, joined with commas.
     * With three tags whose ids are "3", "5" and "8" and the first and last checked, the result is
     * "3,8". If no tag is checked, the result is an empty string.
     */
    public String getCheckedFlows() {
        ArrayList<String> flowIds = new ArrayList<>();
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            HashMap<String, Object> map = (HashMap<String, Object>) flowLayout.getChildAt(i).getTag();
            boolean isCheck = (boolean) map.get("isCheck");
            if (isCheck) {
                flowIds.add((String) map.get("id"));
            }
        }
        return TextUtils.join(",", flowIds);
    }


    @OnClick({R.id.ll_base_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_base_back:
                finish();
                break;
            case R.id.btn_submit:
                // Guards against a second submit while one is pending. An empty selection shows a
                // prompt and sends nothing.
                if (isSubmiting) {
                    return;
                }
                String flowIds = getCheckedFlows();
                if (TextUtils.isEmpty(flowIds)) {
                    ToastUtil.show("请选择评论标签");
                    return;
                } else {
                    isSubmiting = true;
                    addCarServiceShopCommentSubmit(flowIds);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Posts the chosen tags with the shop id and order id of the loaded order. The server message
     * is shown whatever the code. On code "1" the order is reloaded with the stored coordinates,
     * so its comments now exist, the tags are redrawn as read-only and the submit row is hidden.
     */
    private void addCarServiceShopCommentSubmit(String tags) {
        Log.e("join", tags);
        if (emptyLayout != null) {
            emptyLayout.showLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("shop_id", mAssembleBean.getShop_id());
        params.put("tags", tags);
        params.put("order_id", mAssembleBean.getId());
        OkHttpUtils.post(CommonUrl.URL_ADDCARSERVICESHOPCOMMENT).params(params).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("获取商家评论标签", s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        ToastUtil.show(jsonObject.getString("msg"));
                        if (jsonObject.getString("code").equals("1")) {
                            getCarServiceOrdersPay(mLon, mLat);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {

                        if (emptyLayout != null) {
                            emptyLayout.hideLoading();
                        }
                        // Clearing the flag here and in onError lets the user retry after a
                        // rejected or failed submit.
                        isSubmiting = false;
                    }

                }
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (emptyLayout != null) {
                    emptyLayout.hideLoading();
                }

                isSubmiting = false;
            }
        });
    }


}
