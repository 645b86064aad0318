/*
 * Shows a fuel order's details and lets the user pick a fuel grade and a pump nozzle, enter the
 * pump amount, and go on to payment. Loading starts in commonInitView: a location lookup runs, and
 * on success or failure the order is fetched with the coordinates, parsed into mAssembleBean and
 * drawn by setView. Only after setView does the amount field get its decimal filter and a watcher
 * that recomputes the payable sum as amount minus discount minus paid. The pay button checks both
 * picks and the amount, then starts ZzcPayActivity with the order data as extras.
 */
package com.example.cn.sharing.zzc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonModel.Location;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.entity.AssembleOrderListBean;
import com.example.cn.sharing.zzc.util.GlobalUtil;
import com.example.cn.sharing.zzc.util.LocationUtils;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OilActivity extends CommonBaseActivity {
    @BindView(R.id.iv_oil)
    ImageView ivOil;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_team)
    RelativeLayout rlTeam;
    @BindView(R.id.tv_team_price)
    TextView tvTeamPrice;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.view_dividing)
    View viewDividing;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_origin_tip)
    TextView tv_origin_tip;
    @BindView(R.id.tv_ux_price)
    TextView tv_ux_price;
    @BindView(R.id.iv_top_un)
    ImageView ivTopUn;
    @BindView(R.id.iv_top_ed)
    ImageView ivTopEd;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.rl_distance)
    RelativeLayout rlDistance;
    @BindView(R.id.view_dividing2)
    View viewDividing2;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_paid)
    TextView tv_paid;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.btn_go_oil)
    Button btnGoOil;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;
    @BindView(R.id.tv_oil_number)
    TextView tv_oil_number;
    @BindView(R.id.tv_gun_number)
    TextView tv_gun_number;
    @BindView(R.id.et_edit_text)
    EditText et_edit_text;
    @BindView(R.id.ll_oil_number)
    LinearLayout ll_oil_number;
    @BindView(R.id.ll_gun_number)
    LinearLayout ll_gun_number;
    // 经纬度
    private double mLon = 0;
    /**
     * Both coordinates stay 0 when the location lookup reports an error, and are sent that way
     * with the order request and to the location dialog.
     */
    private double mLat = 0;
    /**
     * Order id from the intent's "id" extra, sent as order_id; the user id sent with it comes from
     * CommonUserHelper instead.
     */
    private String mId;
    /**
     * Null until a response with code "1" arrives; getPayMoney, both pickers, the pay button and
     * the distance row all read it, and the pickers and the distance row do nothing before then.
     */
    private AssembleOrderListBean mAssembleBean;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_oil;
    }

    @Override
    protected void commonFunction() {
    }

    @Override
    protected void commonDelayFunction() {
    }

    @Override
    protected void getAllIntentExtraDatas(Intent datas) {
        mId = datas.getStringExtra("id");
    }

    @Override
    protected void commonInitView(View views) {
        // The loading view stays up until the order request ends, either in the finally block of
        // onSuccess or in onError.
        empty_layout.showLoading();
        // Keeps the soft keyboard hidden when the window first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        LocationUtils.getInstence().setOnResultListener(new LocationUtils.OnResultListener() {
            @Override
            public void onRefresh(double lon, double lat, Location location) {
                mLon = lon;
                mLat = lat;
                // The request waits for the first location result, so lon and lat are filled in
                // before they are sent.
                getCarServiceOrdersPay();
            }

            @Override
            public void onError(String eMsg) {
                // A failed lookup still loads the order, just with the default zero coordinates.
                getCarServiceOrdersPay();
            }
        }).startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared location helper and cancels requests tagged with this activity, so
        // no response callback updates views after destroy.
        LocationUtils.getInstence().onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void getCarServiceOrdersPay() {
        Map<String, String> map = new HashMap<>();
        // The user model must be present here; its id and token go with the request, while mId
        // selects the order.
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("order_id", mId);
        // The doubles are sent as strings, for example 0.0 when no location was obtained.
        map.put("lon", mLon + "");
        map.put("lat", mLat + "");
        OkHttpUtils.post(CommonUrl.URL_CARSERVICEORDERSPAY)
                .params(map)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("支付完成页面,也是订单详情页面", s);
                        if (s != null) {
                            try {
                                JSONObject js = new JSONObject(s);
                                String msg = js.getString("msg");
                                String code = js.getString("code");
                                // Only code "1" counts as success; any other code shows the
                                // server's msg and leaves mAssembleBean as it was.
                                if (code.equals("1")) {
                                    String data = js.getString("data");
                                    Gson gson = new Gson();
                                    // The data field is read out as a string and then parsed a
                                    // second time, by Gson, into the bean.
                                    mAssembleBean = gson.fromJson(data, AssembleOrderListBean.class);
                                    setView(mAssembleBean);
                                } else {
                                    ToastUtil.show(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Runs whether parsing succeeded or threw, so a malformed body
                                // still removes the loading view.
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

    // 金额输入最多两位小数，开头输入"."时补成"0."
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            // Splits the text already in the field, not the incoming text, so the check sees the
            // digits as they were before this edit.
            String[] str = dest.toString().split("\\.");
            // Blocks input only when two decimals already exist and the insertion point is within
            // the last two characters: for "12.34", inserting at dstart 5 or 3 gives 0 or 2 and is
            // dropped, while dstart 2, before the point, gives 3 and is kept.
            if (str.length > 1 && str[1].length() == 2 && (dest.length() - dstart) < 3) {
                return "";
            }
            // Null tells the framework to accept the source as typed.
            return null;
        }
    };

    private void setView(AssembleOrderListBean bean) {
        tvName.setText(bean.getTitle());
        ivTopEd.setVisibility(View.GONE);
        ivTopUn.setVisibility(View.GONE);
        tvAddress.setText(bean.getAddress());
        tvCurrentPrice.setText(bean.getShop_price());
        tv_origin_tip.setVisibility(View.VISIBLE);
        tvOriginPrice.setVisibility(View.VISIBLE);
        // Draws the guide price struck through, beside the current shop price.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.setText("¥" + bean.getGuide_price());
        tv_ux_price.setText(bean.getUx_price());
        bean.getRulearr();
        tvDistance.setText(bean.getDistance() + "");
        tv_discount.setText("优惠" + bean.getCurrent_discount() + "元");
        tv_paid.setText(bean.getPaid() + "元");
        // The filter and both listeners are attached only after the bean exists, so typing never
        // reaches updatePayMoney before the order is loaded; setFilters replaces any filters the
        // field already had.
        et_edit_text.setFilters(new InputFilter[]{lengthFilter});
        et_edit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action closes the keyboard and is consumed; other actions return
                // false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard(OilActivity.this);
                    return true;
                }
                return false;
            }
        });
        et_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the payable sum after every change, including a deletion that leaves
                // the field empty, which then shows 0.00.
                updatePayMoney();
            }
        });
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void updatePayMoney() {
        String et_money = et_edit_text.getText().toString().trim();
        // getPayMoney already returns 0 for empty or unparsable text, so the first branch covers
        // those cases too.
        double payMoney = getPayMoney(et_money);
        if (payMoney <= 0) {
            tvTeamPrice.setText("0.00");
        } else {
            // For a result of 185.0, valueOf gives 185.0 and setScale(2) turns it into 185.00;
            // getPayMoney leaves at most two decimals, so no rounding mode is needed.
            BigDecimal decimal = BigDecimal.valueOf(payMoney);
            tvTeamPrice.setText(decimal.setScale(2).toString());
        }
    }

    /**
     * The payable sum is the entered amount minus the current discount minus the paid amount, for
     * example 200 - 10 - 5 gives 185.0. Any exception returns 0, which callers treat as nothing to
     * pay. Examples are non-numeric text, a missing bean, or a difference with more than two
     * decimals that setScale(2) cannot hold without rounding.
     */
    public double getPayMoney(String et_money) {
        try {
            double inputMoney = Double.parseDouble(et_money);
            double discount = Double.parseDouble(mAssembleBean.getCurrent_discount());
            double paid = Double.parseDouble(mAssembleBean.getPaid());
            BigDecimal inputDecimal = BigDecimal.valueOf(inputMoney);
            BigDecimal discountDecimal = BigDecimal.valueOf(discount);
            BigDecimal paidDecimal = BigDecimal.valueOf(paid);
            BigDecimal remainder = inputDecimal.subtract(discountDecimal).subtract(paidDecimal);
            return remainder.setScale(2).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public void updateNumberView() {
        // An empty selection shows a prompt in #3F80BC; a chosen value is shown in #333333.
        if (TextUtils.isEmpty(mCheckedGunStr)) {
            tv_gun_number.setText("请选择枪号");
            tv_gun_number.setTextColor(Color.parseColor("#3F80BC"));
        } else {
            tv_gun_number.setText("" + mCheckedGunStr);
            tv_gun_number.setTextColor(Color.parseColor("#333333"));
        }
        if (TextUtils.isEmpty(mCheckedOilStr)) {
            tv_oil_number.setText("请选择油号");
            tv_oil_number.setTextColor(Color.parseColor("#3F80BC"));
        } else {
            tv_oil_number.setText("" + mCheckedOilStr);
            tv_oil_number.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers of this activity once super.onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_gun_number, R.id.ll_oil_number, R.id.rl_distance, R.id.btn_go_oil, R.id.ll_base_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.btn_go_oil:
                // The checks below run in the order nozzle, grade, then amount, and stop at the
                // first one that is missing.
                String etContent = et_edit_text.getText().toString();
                if (TextUtils.isEmpty(mCheckedGunStr)) {
                    ToastUtil.show("请选择枪号");
                    return;
                } else if (TextUtils.isEmpty(mCheckedOilStr)) {
                    ToastUtil.show("请选择油号");
                    return;
                } else if (TextUtils.isEmpty(etContent)) {
                    ToastUtil.show("请输入油机金额");
                    return;
                } else {
                    // Refreshes the shown sum before the same amount is computed again for the
                    // check and the price extra.
                    updatePayMoney();
                    double payMoney = getPayMoney(etContent);
                    // Zero also covers unparsable input and amounts not above discount plus paid,
                    // so payment starts only with a positive remainder.
                    if (payMoney <= 0) {
                        ToastUtil.show("需支付金额须大于零");
                        return;
                    } else {
                        Intent intent = new Intent(OilActivity.this, ZzcPayActivity.class);
                        intent.putExtra("is_oil_pay", true);
                        intent.putExtra("oil", mCheckedOilStr);
                        intent.putExtra("oil_gun", mCheckedGunStr);
                        // total carries the amount as typed, while price carries the computed
                        // remainder as a double string such as 185.0.
                        intent.putExtra("total", etContent);
                        intent.putExtra("discount", mAssembleBean.getCurrent_discount());
                        intent.putExtra("community", mAssembleBean.getTitle());
                        intent.putExtra("price", payMoney + "");
                        intent.putExtra("id", mAssembleBean.getId());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_distance:
                // Passes the user's coordinates, 0 when unknown, together with the bean's
                // coordinates and address to the location dialog.
                if (mAssembleBean != null)
                    GlobalUtil.showLocationDialog(OilActivity.this, mLat + "", mLon + "", mAssembleBean.getLat(), mAssembleBean.getLon(), mAssembleBean.getAddress());
                break;
            case R.id.ll_oil_number:
                if (mAssembleBean != null)
                    chooseOilNumber();
                break;
            case R.id.ll_gun_number:
                if (mAssembleBean != null)
                    chooseOilGun();
                break;
        }
    }

    /**
     * Both hold the last picker choice and stay empty until something is picked; the pay button
     * refuses to go on while either is empty.
     */
    public String mCheckedGunStr = "";
    public String mCheckedOilStr = "";

    public void chooseOilNumber() {
        // The bean's oil field is a comma-separated list, so for "a,b" the picker offers two
        // items.
        String oil = mAssembleBean.getOil();
        if (TextUtils.isEmpty(oil)) {
            ToastUtil.show("没有可供选择的油号");
            return;
        }
        String[] oilArr = oil.split(",");
        SinglePicker<String> picker = new SinglePicker<>(OilActivity.this, oilArr);
        picker.setTitleText("请选择油号");
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The chosen text is stored as it is and later sent as the oil extra.
                mCheckedOilStr = item;
                updateNumberView();
            }
        });
        picker.show();
    }

    public void chooseOilGun() {
        // Same flow as chooseOilNumber: it reads the comma-separated oil_gun field and stores the
        // pick in mCheckedGunStr, which is sent as the oil_gun extra.
        String oil_gun = mAssembleBean.getOil_gun();
        if (TextUtils.isEmpty(oil_gun)) {
            ToastUtil.show("没有可供选择的枪号");
            return;
        }
        String[] split = oil_gun.split(",");
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            split[i] = s + "";
        }
        SinglePicker<String> picker = new SinglePicker<>(OilActivity.this, split);
        picker.setTitleText("请选择枪号");
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mCheckedGunStr = item;
                updateNumberView();
            }
        });
        picker.show();
    }
}
