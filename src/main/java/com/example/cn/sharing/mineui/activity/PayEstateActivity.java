/*
 * Shows a property-fee bill for the user's home and, depending on the "isPay" extra, lets the user
 * either pick unpaid items and go on to pay them, or view one past order and request a bill by
 * email. The intent extras are read first. commonInitView then sets up the list adapter, picks the
 * endpoint for the mode and loads the bill, and onResume loads it again. The parsed bill is held
 * in mPayEstateBean: setMyCommunityInfo copies it into the views and the list, and the pay, record
 * and print actions read it. The print path refreshes the user profile, asks for an email through
 * a dialog if none is stored, saves it, and only then posts the order id, amount and email.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonHttp.okhttp.exce.OkhttpException;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.ToastUtil;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.mineui.adapter.PayEstateAdapter;
import com.example.cn.sharing.mineui.model.PayEstateBean;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.activity.ZzcPayActivity;
import com.example.cn.sharing.zzc.dialog.EditEmailDialig;
import com.example.cn.sharing.zzc.util.VerifyUtils;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayEstateActivity extends CommonBaseActivity {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.tv_title_pay)
    TextView tvTitlePay;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_dividding)
    View viewDividding;
    @BindView(R.id.view_dividing2)
    View viewDividing2;
    @BindView(R.id.tv_team_price)
    TextView tvTeamPrice;
    @BindView(R.id.btn_go_oil)
    Button btnGoOil;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_et_ridgepole)
    TextView tvEtRidgepole;
    @BindView(R.id.et_ridgepole)
    EditText etRidgepole;
    @BindView(R.id.tv_et_number)
    TextView tvEtNumber;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_et_name)
    TextView tvEtName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_bottom_father)
    LinearLayout ll_bottom_father;
    @BindView(R.id.tv_real_pay)
    TextView tv_real_pay;
    @BindView(R.id.tv_pay_date)
    TextView tv_pay_date;
    @BindView(R.id.ll_bottom_pay)
    LinearLayout ll_bottom_pay;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;
    @BindView(R.id.btn_print)
    Button btnPrint;
    /**
     * Endpoint for the bill request, set in commonInitView from mIsPay; it stays empty until then,
     * so getMyCommunityPayment must not run before that.
     */
    private String url= "";
    /**
     * True selects the unpaid-bill payment mode and false the single-order view; a missing "isPay"
     * extra means false.
     */
    private boolean mIsPay;
    /**
     * Sent only with the history request and with the print request in getBill.
     */
    private String mOrderId;
    /**
     * Fallback name, used only when the loaded bill has no community name of its own.
     */
    private String mCommunityName;
    private PayEstateAdapter mPayEstateAdapter;
    /**
     * Last bill parsed from the server; it is null until the first successful load, which is why
     * the click handlers and getBill check it first.
     */
    private PayEstateBean mPayEstateBean;

    /**
     * A missing order_id or community_name extra leaves that field null.
     */
    @Override
    protected void getAllIntentExtraDatas(Intent intent) {
        mIsPay = intent.getBooleanExtra("isPay", false);
        mOrderId = intent.getStringExtra("order_id");
        mCommunityName = intent.getStringExtra("community_name");
    }

    @Override
    protected void commonInitView(View view) {
        // Nested scrolling and focus are turned off, so the list neither scrolls on its own nor
        // takes focus from the page.
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        rvList.setFocusable(false);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mPayEstateAdapter = new PayEstateAdapter();
        rvList.setAdapter(mPayEstateAdapter);
        mPayEstateAdapter.setRecyclerView(rvList);
        // The adapter gets the mode and the listener before any data arrives, and the listener
        // sends each check change back to checkChange so the total follows the selection.
        mPayEstateAdapter.setIsPay(mIsPay);
        mPayEstateAdapter.setOnCheckedChangeListener(new PayEstateAdapter.OnCheckedChangeListener() {
            @Override
            public void checkedChange() {
                checkChange();
            }
        });
        initView();

        // Pay mode shows the pay bar and loads the current bill. The other mode hides the title
        // action that opens PayRecodeActivity, shows the paid summary and the print button, and
        // uses the order-detail endpoint.
        if (mIsPay) {
            rlPay.setVisibility(View.VISIBLE);
            url = CommonUrl.URL_GETMYCOMMUNITYPAYMENT;
        } else {
            tvTitlePay.setVisibility(View.GONE);
            ll_bottom_father.setVisibility(View.VISIBLE);
            rlPay.setVisibility(View.GONE);
            btnPrint.setVisibility(View.VISIBLE);
            url = CommonUrl.URL_GETMYCOMMUNITYPAYMENTHISTORYDETAIL;
        }
        getMyCommunityPayment();
    }

    /**
     * Reloads the bill whenever the screen comes back to the front, so returning from another
     * screen shows the server's current state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMyCommunityPayment();
    }

    /**
     * Sums the amounts of the checked items with BigDecimal, rounds half-up to two decimals and
     * shows the total. Example: checked amounts 12.345 and 7.1 add to 19.445, which shows as
     * 19.45. With nothing checked the total is 0 and the pay button is disabled and greyed.
     */
    private void checkChange() {
        BigDecimal totalPrice = new BigDecimal(0);
        for (PayEstateBean.OrdersBean item : mPayEstateAdapter.getData()) {
            if (item.isChecked()) {
                String amount = item.getAmount();
                double v = 0;
                try {
                    // Catching Exception also covers a null amount, so a missing or unparsable
                    // amount counts as 0 and does not stop the sum.
                    v = Double.parseDouble(amount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // BigDecimal.valueOf goes through the double's shortest decimal text, so 7.1 is
                // added as exactly 7.1 and not as its binary approximation.
                totalPrice = totalPrice.add(BigDecimal.valueOf(v));
            }
        }
        totalPrice = totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
        // doubleValue drops trailing zeros, so 10.50 shows as 10.5; this text is later passed on
        // as the price.
        tvTeamPrice.setText(totalPrice.doubleValue() + "");
        // The rounded total is compared, so a sum below 0.005, such as 0.004, rounds to 0.00 and
        // also disables the button.
        if (totalPrice.doubleValue() == 0) {
            btnGoOil.setEnabled(false);
            btnGoOil.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_common_shape_grey));
        } else {
            btnGoOil.setEnabled(true);
            btnGoOil.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_common_shape));
        }
    }

    /**
     * The three address fields are display-only: without focus the user cannot type into them, but
     * setText still fills them.
     */
    private void initView() {
        etName.setFocusable(false);
        etName.setFocusableInTouchMode(false);
        etNumber.setFocusable(false);
        etNumber.setFocusableInTouchMode(false);
        etRidgepole.setFocusable(false);
        etRidgepole.setFocusableInTouchMode(false);
    }

    /**
     * Does nothing until a bill is loaded. The community name from the server wins, and the intent
     * extra is used only when the server's name is empty or null.
     */
    public void setMyCommunityInfo() {
        if (mPayEstateBean != null) {
            String community_name = mPayEstateBean.getCommunity_name();
            if (TextUtils.isEmpty(community_name)) {
                tvName.setText(mCommunityName);
            } else {
                tvName.setText(community_name);
            }
            etRidgepole.setText(mPayEstateBean.getBuilding());
            // Unit and door plate are joined with a dash; for example, unit 2 and door 301 show as
            // 2-301.
            etNumber.setText(mPayEstateBean.getUnit() + "-" + mPayEstateBean.getDoorplate());
            etName.setText(mPayEstateBean.getRealname());

            // These summary fields belong to the bottom area, which is shown only outside pay
            // mode.
            tv_real_pay.setText("¥" + mPayEstateBean.getAmount());
            tv_pay_date.setText(mPayEstateBean.getPay_time());

            List<PayEstateBean.OrdersBean> space = mPayEstateBean.getSpace();
            List<PayEstateBean.OrdersBean> detail = mPayEstateBean.getDetail();
            // The space list takes priority over detail; when both are null the adapter keeps
            // whatever data it held before.
            if (space != null) {
                mPayEstateAdapter.setNewData(mPayEstateBean.getSpace());
            } else if (detail != null) {
                mPayEstateAdapter.setNewData(mPayEstateBean.getDetail());
            }
            mPayEstateAdapter.setArea(mPayEstateBean.getArea());
            // Only pay mode recomputes the selected total, because only that mode lets the user
            // check items.
            if (mIsPay) {
                checkChange();
            }

        }
    }

    /**
     * Posts id and token, plus order_id outside pay mode, to url. On code 1 it parses data into
     * mPayEstateBean and refreshes the views; any other code shows the server's msg.
     */
    private void getMyCommunityPayment() {
        empty_layout.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        if (!mIsPay) {
            params.put("order_id", mOrderId);
        }

        PostRequest request = OkHttpUtils.post(url).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("获取缴费单--更改，添加自动生成缴费单", s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getString and getInt throw when data or code is missing, which jumps to
                        // the catch and leaves the previous bill in place.
                        String data = jsonObject.getString("data");
                        int code = jsonObject.getInt("code");
                        if (code == 1) {
                            Gson gson = new Gson();
                            mPayEstateBean = gson.fromJson(data, PayEstateBean.class);
                            setMyCommunityInfo();
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.showToast(msg, PayEstateActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block hides the loading view whether parsing succeeds or
                        // throws.
                        empty_layout.hideLoading();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request only hides the loading view, so the screen keeps its last bill.
                super.onError(call, response, e);
                empty_layout.hideLoading();
            }

        });

    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_pay_estate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_go_oil, R.id.tv_title_pay, R.id.ll_base_back, R.id.btn_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go_oil:
                // Collects the checked items and copies each id into space_id, then hands them to
                // ZzcPayActivity as JSON with the door, the community and the shown total.
                if (mPayEstateBean != null) {
                    ArrayList<PayEstateBean.OrdersBean> items = new ArrayList<>();
                    for (PayEstateBean.OrdersBean item : mPayEstateAdapter.getData()) {
                        if (item.isChecked()) {
                            item.setSpace_id(item.getId());
                            items.add(item);
                        }
                    }
                    String itemStr = new Gson().toJson(items);
                    Intent intent = new Intent(this, ZzcPayActivity.class);
                    intent.putExtra("id", mPayEstateBean.getDoor_id());
                    intent.putExtra("isPayEstate", true);
                    intent.putExtra("community", mPayEstateBean.getCommunity_name());
                    intent.putExtra("communityId", mPayEstateBean.getCommunity());
                    // The price is read from the shown text, so it carries checkChange's rounding.
                    intent.putExtra("price", tvTeamPrice.getText().toString());
                    intent.putExtra("items", itemStr);
                    startActivity(intent);
                }
                break;
            case R.id.tv_title_pay:
                if (mPayEstateBean != null) {
                    // Opens PayRecodeActivity for the same door, passing the name from the loaded
                    // bill rather than the intent extra.
                    Intent intent = new Intent(this, PayRecodeActivity.class);
                    intent.putExtra("community_name", mPayEstateBean.getCommunity_name());
                    intent.putExtra("door_id", mPayEstateBean.getDoor_id());
                    startActivity(intent);
                }
                break;
            case R.id.ll_base_back:
                finish();
                break;
            // Starts the print chain: getUserInfo, then either the email dialog or getBill.
            case R.id.btn_print:
                getUserInfo();
                break;
        }
    }

    /**
     * Fetches the current profile with a GET so the email check uses fresh data; the reply goes to
     * okhttpCommonCallBackPost.
     */
    private void getUserInfo() {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        OkhttpCommonClient.sentGetRequest(CommonUrl.ERL_GET_INFO, map, okhttpCommonCallBackPost);
    }


    /**
     * Parses the reply as RegisterBean and saves it as the stored user, then branches on whether
     * that profile has an email.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(RegisterBean.class) {
        @Override
        public void onSuccess(Object info) {
            CommonLoadingUtils.getInstance().closeFunction();
            if (info != null) {
                RegisterBean userModel = CommonUserHelper.getUserModel();
                RegisterBean newUserData = (RegisterBean) info;
                // The token is copied from the stored model before saving, so the saved profile
                // keeps the current session token.
                newUserData.token = userModel.token;
                CommonUserHelper.saveUserData(newUserData);
                // The email is read from the refreshed profile.
                String email = newUserData.getEmail();
                // With no email the dialog opens, and its submit path ends in getBill; otherwise
                // getBill runs at once with this address.
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.show("请先完善邮箱", PayEstateActivity.this);
                    showEditEmailDialog();
                } else {
                    mEmailStr = email;
                    getBill();
                }
            }
            CommonLoadingUtils.getInstance().closeFunction();
        }

        @Override
        public void onFaile(Object info) {
            CommonLoadingUtils.getInstance().closeFunction();
        }

    };


    /**
     * Kept so the update-email callback can dismiss the dialog once the new address is saved.
     */
    private EditEmailDialig editEmailDialig;

    /**
     * An empty or invalid address shows a toast and returns without saving. A valid one is stored
     * in mEmailStr first, so getBill can send it after the server accepts the change.
     */
    private void showEditEmailDialog() {
        editEmailDialig = EditEmailDialig.newInstance(this)
                .setOnSubmitClickListener(new EditEmailDialig.OnSubmitClickListener() {
                    @Override
                    public void onSubmitClick(EditEmailDialig editEmailDialig, String emailStr) {
                        if (TextUtils.isEmpty(emailStr)) {
                            ToastUtils.show("请输入邮箱", PayEstateActivity.this);
                            return;
                        }
                        if (!VerifyUtils.isEmail(emailStr)) {
                            ToastUtils.show("请输入合法的邮箱", PayEstateActivity.this);
                            return;
                        }
                        mEmailStr = emailStr;
                        updateEmailNet(emailStr);
                    }
                })
                .build();
    }

    /**
     * Email sent with the print request; it is set from the profile or from the dialog before
     * getBill runs.
     */
    public String mEmailStr = "";

    /**
     * Posts id, token and the new email; the reply goes to okhttpCommonCallBackUpdateEmail.
     */
    private void updateEmailNet(String email) {
        CommonLoadingUtils.getInstance().showLoading(llBaseBack);
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("email", email);
        OkhttpCommonClient.sentPostRequest(CommonUrl.CHANGE_USERINFO_URL, map, okhttpCommonCallBackUpdateEmail);
    }

    /**
     * On success it dismisses the dialog and goes straight on to getBill.
     */
    OkhttpCommonCallBack okhttpCommonCallBackUpdateEmail = new OkhttpCommonCallBack(String.class) {
        @Override
        public void onSuccess(Object info) {
            if (info != null) {
                ToastUtils.show("添加邮箱成功", PayEstateActivity.this);
                editEmailDialig.dismiss();
                getBill();
            }
            CommonLoadingUtils.getInstance().closeFunction();
        }

        @Override
        public void onFaile(Object info) {
            CommonLoadingUtils.getInstance().closeFunction();
            // The failure info is cast to OkhttpException, and its exception text is shown to the
            // user.
            OkhttpException e = (OkhttpException) info;
            ToastUtils.show(e.exception, PayEstateActivity.this);
        }
    };

    /**
     * Needs a loaded bill, or it stops with a toast. It sends the whole bill amount, not the
     * selected total, together with mOrderId, mEmailStr and a fixed type value.
     */
    private void getBill() {
        if (mPayEstateBean == null) {
            ToastUtil.showToast("订单有误", this);
            return;
        }
        String amount = mPayEstateBean.getAmount();
        empty_layout.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("type", "8");
        params.put("order_id", mOrderId);
        params.put("amount", amount);
        params.put("email", mEmailStr);

        PostRequest request = OkHttpUtils.post(CommonUrl.URL_ADDUSERINVOICE).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("获取电子发票", s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only checks that the fields are present; the message is shown either way
                        jsonObject.getString("data");
                        jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showToast(msg, PayEstateActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        empty_layout.hideLoading();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request only hides the loading view; no message is shown.
                super.onError(call, response, e);
                empty_layout.hideLoading();
            }

        });

    }
}
