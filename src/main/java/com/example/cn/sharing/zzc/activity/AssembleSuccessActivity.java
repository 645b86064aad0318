/*
 * Shows one group-buy order: it loads the order from the server using the order_id intent extra,
 * then fills a header, a progress bar of discount tiers, a grid of member avatars and a countdown.
 * Data goes from getAllIntentExtraDatas into order_id, then through getCarServiceOrdersPay, whose
 * success callback parses the JSON "data" into mAssembleBean and passes it to setViewData. The
 * countdown runs on the handler, which re-posts a message every second with the seconds left and
 * redraws through setTime until the count reaches zero. The invite and refuel clicks read
 * mAssembleBean, and onActivityResult forwards results to the Umeng share API.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.ShareUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.adapter.DialogAssembleAdapter;
import com.example.cn.sharing.welcome.view.NounProgressBar;
import com.example.cn.sharing.zzc.entity.AssembleOrderListBean;
import com.example.cn.sharing.zzc.entity.NodeBean;
import com.example.cn.sharing.zzc.entity.RuleArr;
import com.example.cn.sharing.zzc.util.GlobalUtil;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are bound by ButterKnife.bind in onCreate, so they are only usable after that
 * call.
 */
public class AssembleSuccessActivity extends CommonBaseActivity {

    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_dividing_top)
    View view_dividing_top;
    @BindView(R.id.ll_father)
    LinearLayout llFather;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.view_dividing)
    View viewDividing;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_min)
    TextView tv_min;
    @BindView(R.id.tv_sec)
    TextView tv_sec;
    @BindView(R.id.tv_rect_one)
    TextView tv_rect_one;
    @BindView(R.id.tv_rect_two)
    TextView tv_rect_two;
    @BindView(R.id.tv_rect_three)
    TextView tv_rect_three;
    @BindView(R.id.tv_count_tip)
    TextView tv_count_tip;
    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.noun_progress)
    NounProgressBar nounProgress;
    @BindView(R.id.tv_middle_haicha)
    TextView tv_middle_haicha;
    @BindView(R.id.tv_middle_person)
    TextView tvMiddlePerson;
    @BindView(R.id.tv_middle_youhui)
    TextView tvMiddleYouhui;
    @BindView(R.id.tv_middle_youhui_tip)
    TextView tvMiddleYouhuiTip;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_info_use)
    TextView tvInfoUse;
    @BindView(R.id.tv_youhui_price)
    TextView tvYouhuiPrice;
    @BindView(R.id.tv_person_have)
    TextView tvPersonHave;
    @BindView(R.id.tv_person_price)
    TextView tvPersonPrice;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_invation)
    Button btnInvation;
    @BindView(R.id.ll_bottom_bottom)
    LinearLayout llBottomBottom;
    @BindView(R.id.tv_btn_go_oil)
    TextView tvBtnGoOil;
    @BindView(R.id.btn_go_oil)
    Button btnGoOil;
    @BindView(R.id.ll_btn_go_oil)
    LinearLayout llBtnGoOil;
    /**
     * Set only in the detail request's success branch when code is "1"; it stays null after a
     * failed or rejected request, and the click handlers check for that.
     */
    private AssembleOrderListBean mAssembleBean;
    private String  parent_id;
    /**
     * Sent as the "order_id" parameter of the detail request; it comes straight from the intent
     * and is not checked.
     */
    private String order_id;
    /**
     * Created in commonInitView and refilled by setViewData with the avatar list, own avatar
     * first.
     */
    private DialogAssembleAdapter dialogAssembleAdapter;

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {
        parent_id = intent.getStringExtra("parent_id");
        order_id = intent.getStringExtra("order_id");
    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_assemble_success;
    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonInitView(View rootView) {
        // These views are looked up by id here rather than through the bound fields, so this step
        // works on whatever the layout holds at this point.
        TextView tv_person = findViewById(R.id.tv_person);
        LinearLayout ll_father = findViewById(R.id.ll_father);
        TextView tv_title = findViewById(R.id.tv_title);
        /** 初始化左边距  */
        tv_title.setTextColor(Color.TRANSPARENT);
        // The title stays transparent until setViewData sets it to #333333, so the placeholder
        // text is hidden while the request is in flight.
        GlobalUtil.setLeftWidth(ll_father, tv_title, tv_person);

        //开始设置数据
        dialogAssembleAdapter = new DialogAssembleAdapter();
        rvList.setAdapter(dialogAssembleAdapter);

        // Rendering happens asynchronously in the request callback, so the screen shows only
        // layout defaults until the response arrives.
        getCarServiceOrdersPay();
    }
    /**
     * 设置View数据
     */
    public void setViewData(final AssembleOrderListBean bean) {
        // Any parse or null failure below, such as a non-numeric parent_id or times, jumps to the
        // catch and leaves the rest of the views unset.
        try {
            Glide.with(this)
                    .load(bean.getPicture())
                    .into(ivImage);
            tvTitle.setText(bean.getTitle());
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvPerson.setTextColor(Color.parseColor("#ec6142"));
            tvPerson.setText(bean.getMax_people() + "人团");
            tvPerson.setVisibility(View.VISIBLE);
            tvInfo.setText(bean.getRules());
            tvPrice.setText(bean.getPrice());
            tvInfoUse.setText("加油满" + bean.getMin_price() + "元可以适用");
            tvYouhuiPrice.setText(bean.getCurrent_discount() + "元");
            tvBtnGoOil.setText("立减" + bean.getCurrent_discount() + "元\n去加油");
            // The divider and bottom refuel bar appear only when order_status is exactly "1"; a
            // null or empty status, or any other value, hides them.
            if (!TextUtils.isEmpty(bean.getOrder_status()) && bean.getOrder_status().equals("1")) {
                view_dividing_top.setVisibility(View.VISIBLE);
                llBottomBottom.setVisibility(View.VISIBLE);
            } else {
                view_dividing_top.setVisibility(View.GONE);
                llBottomBottom.setVisibility(View.GONE);
            }
            // 1. 设置进度获取并设置文本
            final List<NodeBean> list = new ArrayList<>();
            // The progress nodes always start with a zero-people opening node, then add one node
            // per rule in server order. For example, rules (5, 3 people) and (10, 5 people) give
            // three nodes: "开团" at 0, "5元" at 3 and "10元" at 5.
            list.add(new NodeBean("", "开团", "0"));
            int size = bean.getRulearr().size();
            RuleArr ruleArr;
            for (int i = 0; i < size; i++) {
                ruleArr = bean.getRulearr().get(i);
                list.add(new NodeBean(ruleArr.getDiscount() + "元", "优惠", ruleArr.getPeoples()));
            }
            nounProgress.setList(list);
            String currentPeopleZ = "";
            // A positive parent_id means the order joined another group, so the count comes from
            // current_people_z; otherwise it comes from current_people. parseInt throws on a null
            // or non-numeric parent_id, which ends rendering here.
            if (Integer.parseInt(bean.getParent_id()) > 0) {
                currentPeopleZ = bean.getCurrent_people_z();
            } else {
                currentPeopleZ = bean.getCurrent_people();
            }
            nounProgress.setProgress(GlobalUtil.getCurrentPeople(currentPeopleZ, list));
            //2. 邀请好友中的还差人数以及已优惠
            String subString = GlobalUtil.getHaveSub(bean.getRulearr(), currentPeopleZ);
            String[] split;
            int member_size = 0;

            if (!TextUtils.isEmpty(subString)) {
                split = subString.split(";");
                if (split != null) {
                    if (split.length == 2) {
                        // member_size stays 0 unless the two-part form is returned, and then it
                        // sets how many blank avatar slots are appended below.
                        member_size = Integer.parseInt(split[0]);
                        tvMiddlePerson.setText(split[0] + "人");
                        tvMiddleYouhui.setText(split[1] + "元");
                        tvPersonHave.setText(split[0] + "人");
                        tvPersonPrice.setText(split[1] + "元");
                    } else {
                        tv_middle_haicha.setVisibility(View.GONE);
                        tvMiddlePerson.setVisibility(View.GONE);
                        tvMiddleYouhui.setText(split[0] + "元");
                        tvMiddleYouhuiTip.setText("已优惠");
                    }
                }
            }

            //3. 设置图片数据
            List<AssembleOrderListBean.MemberBean> member = new ArrayList<>();
            // The order's own avatar is always the first grid entry, followed by the members
            // returned with the order.
            member.add(new AssembleOrderListBean.MemberBean(bean.getAvatar()));
            member.addAll(bean.getMember());

            int size1 = member.size();
            for (int i = 0; i < size1; i++) {
                // Members with no avatar are marked "empty" before the blank slots are added, so
                // members already in the group keep a different value from the "" placeholders
                // appended next.
                if (TextUtils.isEmpty(member.get(i).getAvatar())) {
                    member.get(i).setAvatar("empty");
                }
            }

            for (int i = 0; i < member_size; i++) {
                member.add(new AssembleOrderListBean.MemberBean(""));
            }

            dialogAssembleAdapter.setNewData(member);
            // The list always holds at least the own-avatar entry, so the span count is never
            // zero. For example, 3 entries give 3 columns, and 8 entries give 5 columns over two
            // rows.
            if (member.size() <= 5) {
                rvList.setLayoutManager(new GridLayoutManager(AssembleSuccessActivity.this, member.size()));
            } else {
                rvList.setLayoutManager(new GridLayoutManager(AssembleSuccessActivity.this, 5));
            }

            String times = bean.getTimes();
            // times is the number of seconds left. Zero or less ends the group at once and hides
            // the countdown and the invite button.
            if (isCountEnd(times)) {//倒计时结束
                tv_count_tip.setText("拼团已结束");
                llCountDown.setVisibility(View.GONE);
                btnInvation.setVisibility(View.GONE);
                tvStatus.setText("拼团已结束");
            } else {
                //0. 修改倒计时时间
                setTime(times);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = Integer.parseInt(times);
                handler.sendMessageDelayed(msg, 1000);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only what == 0 messages are posted, so removing them stops the countdown chain from
        // updating views after the activity is destroyed.
        handler.removeMessages(0);
    }

    /**
     * Each tick subtracts one second, redraws and posts the next tick. When the value reaches 0,
     * setTime("0") runs once and no further message is posted, ending the chain.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int time = (int) msg.obj;
                if (time > 0) {
                    time -= 1;
                    setTime("" + time);
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = time;
                    handler.sendMessageDelayed(message, 1000);
                }
            }
        }
    };

    /**
     * This parses the string and throws NumberFormatException on null or non-numeric input, which
     * callers such as setViewData catch.
     */
    public boolean isCountEnd(String timeString) {
        if (Integer.parseInt(timeString) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * At zero it changes only the tip text and the countdown row. Above 86400 seconds the three
     * boxes are labelled day, hour and minute. For example, 90000 takes that branch, while 3600,
     * or exactly 86400, shows hour, minute and second.
     */
    public void setTime(String timeString) {
        int time = Integer.parseInt(timeString);
        String week_count_string;
        if (isCountEnd(timeString)) {//倒计时结束
            tv_count_tip.setText("拼团已结束");
            llCountDown.setVisibility(View.GONE);
        } else {
            if (time > 24 * 60 * 60) {
                tv_rect_one.setText("天");
                tv_rect_two.setText("时");
                tv_rect_three.setText("分");
                week_count_string = GlobalUtil.getTimes(timeString);
            } else {
                tv_rect_one.setText("时");
                tv_rect_two.setText("分");
                tv_rect_three.setText("秒");
                week_count_string = GlobalUtil.getTimes(timeString, true);
            }
            // tv_hour, tv_min and tv_sec hold the first three parts in whichever units were
            // labelled above, not always hours, minutes and seconds.
            String[] split = GlobalUtil.splitChinese(week_count_string);
            tv_hour.setText(split[0]);
            tv_min.setText(split[1]);
            tv_sec.setText(split[2]);
        }
    }
    /**
     * 拼团详情
     */
    private void getCarServiceOrdersPay() {
        Map<String, String> map = new HashMap<String, String>();
        // The user id and token come from the stored user model and are sent with every detail
        // request.
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("order_id", order_id);
        Log.e("order_id", order_id);
        OkHttpUtils.post(CommonUrl.URL_CARSERVICEORDERSPAY)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("支付完成页面,也是订单详情页面", s);
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                // Only code "1" is treated as success. Any other code shows the
                                // server's msg as a toast and leaves mAssembleBean unchanged. A
                                // missing "msg" or "code" key throws JSONException, which is only
                                // printed.
                                if (code.equals("1")) {
                                    String data = jsonObject.getString("data");
                                    Gson gson = new Gson();
                                    mAssembleBean = gson.fromJson(data, AssembleOrderListBean.class);
                                    setViewData(mAssembleBean);
                                } else {
                                    ToastUtil.show(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures are left to the base callback, and nothing on the screen
                        // changes.
                        super.onError(call, response, e);
                    }
                });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_base_back, R.id.btn_invation, R.id.ll_btn_go_oil})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            // These click handlers read mAssembleBean, which is set only after a successful detail
            // request; before then they do nothing.
            case R.id.btn_invation:
                if (mAssembleBean == null)
                    break;
                //分享到小程序
                Glide.with(this)
                        .load(mAssembleBean.getPicture())
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The share image is scaled to a 5:4 card 1.3 times the source height. For
                        // example, a 400-pixel-high picture gives a 650 by 520 bitmap.
                        int width = (int) ((bitmap.getHeight() * 1.3 * 5.0) / 4);
                        int height = (int) (bitmap.getHeight() * 1.3);
                        bitmap = GlobalUtil.drawWXMiniBitmap(bitmap, width, height);
                        ShareUtils.shareMin(AssembleSuccessActivity.this,
                                mAssembleBean.getTitle(),
                                bitmap,
                                R.mipmap.app_icon,
                                mAssembleBean.getRules(),
                                "pages/groupBooking/groupBooking?shopid=" + mAssembleBean.getShop_id() +
                                        "&actid=" + mAssembleBean.getActivity_id() +
                                        "&parentid=" + (mAssembleBean.getParent_id().equals("0") ? mAssembleBean.getId() : mAssembleBean.getParent_id()),
                                "gh_xxxxxxxxxxxx");
                    }
                });
                break;
            case R.id.ll_btn_go_oil:
                if (mAssembleBean == null)
                    break;
                Intent intentBtnGoOil = new Intent(this, OilActivity.class);
                // OilActivity receives the order id under the "id" extra.
                intentBtnGoOil.putExtra("id", mAssembleBean.getId());
                startActivity(intentBtnGoOil);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng share API so it can finish shares that it launched
        // from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
