/*
 * Runs an owner-verification form. It loads the user's saved record, fills the fields and locks
 * them when approved, lets the user pick a community from a dialog list, and posts the form to the
 * server. The record arrives either as an intent extra or from getUserCommunity, and onResume
 * fetches it again each time the screen returns. setCommunityInfo always chains into getCommunity,
 * which turns the record's community id into a label and binds the picker adapter once popWin has
 * inflated it. The fields mCommunityBean, list, infoId and infoName are shared state, and network
 * callbacks write them.
 */
package com.example.cn.sharing.zzc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyListView;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.adapter.CartInfoAdapter;
import com.example.cn.sharing.zzc.adapter.XiaoqAdapter;
import com.example.cn.sharing.zzc.entity.CommunityBean;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.entity.RenzListBean;
import com.example.cn.sharing.zzc.listener.SoftKeyBoardListener;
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

/**
 * 业主认证界面
 */
public class RenzActivity extends CommonBaseActivity {

    @BindView(R.id.user_info_back)
    ImageView userInfoBack;
    @BindView(R.id.comm_title)
    TextView comm_title;
    @BindView(R.id.btn_login)
    Button renzSure;
    @BindView(R.id.renz_name)
    EditText renzName;
    @BindView(R.id.renz_tel)
    EditText renzTel;
    @BindView(R.id.renz_xq)
    TextView renzXq;
    @BindView(R.id.renz_danyuan)
    EditText renz_danyuan;
    @BindView(R.id.renz_dong)
    EditText renz_dong;
    @BindView(R.id.renz_hao)
    EditText renz_hao;
    @BindView(R.id.renz_area)
    EditText renz_area;
    /**
     * Shows the record's space entries through mCartInfoAdapter, which commonInitView attaches and
     * setCommunityInfo refills.
     */
    @BindView(R.id.rez_cart_info)
    RecyclerView rez_cart_info;
    @BindView(R.id.btn_edit_info)
    Button btnEditInfo;
    /**
     * Null until popWin first inflates the dialog, and getCommunity only rebinds the list once this is
     * set.
     */
    MyListView pop_info_list;
    /**
     * Community id sent as "community" by subRenz; set from the picker, from the bean's matching
     * community, or from the first entry getCommunity receives.
     */
    String infoId;
    /**
     * Label that setXq puts into renzXq; every write to it also writes infoId, except a confirm
     * with nothing tapped.
     */
    String infoName;
    /**
     * The community tapped in the open picker; only confirm copies it into infoId and infoName.
     */
    PersonalBean picked;
    /**
     * Community list from getCommunity; null until the first successful reply, and popWin fetches again
     * while it is null.
     */
    List<PersonalBean> list;
    /**
     * Trimmed form values captured on the submit tap and read by subRenz; mXq holds the picker
     * label, so the placeholder text 请选择 means no community was chosen.
     */
    String mName, mTel, mXq;
    private String mDong, mDanyuan, mHao, mArea;
    /**
     * Recreated whenever the community list is bound to pop_info_list, so the highlighted row
     * resets on each bind.
     */
    XiaoqAdapter adapter;
    /**
     * Saved verification record: status "1" means approved, which locks the form and hides both
     * buttons.
     */
    private CommunityBean mCommunityBean;
    private CartInfoAdapter mCartInfoAdapter;


    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_renz;
    }


    @Override
    protected void getAllIntentExtraDatas(Intent intent) {
        // A record passed as the "item" extra lets commonInitView fill the form without waiting
        // for a fetch.
        mCommunityBean = (CommunityBean) intent.getSerializableExtra("item");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void commonInitView(View contentView) {
        comm_title.setText("认证业主");//认证业主
        renzSure.setText("立即认证");
        btnEditInfo.setText("新增车位信息");
        rez_cart_info.setLayoutManager(new LinearLayoutManager(this));
        mCartInfoAdapter = new CartInfoAdapter();
        rez_cart_info.setAdapter(mCartInfoAdapter);
        rez_cart_info.setNestedScrollingEnabled(false);
        rez_cart_info.setHasFixedSize(true);
        rez_cart_info.setFocusable(false);
        // Deleting an entry goes through deleteCardInfo, which reloads the whole record on success
        // instead of removing the row locally.
        mCartInfoAdapter.setOnDeleteClickListener(new CartInfoAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteBtnClick(RenzListBean listBean) {
                deleteCardInfo(listBean);
            }
        });
        // Both buttons hide while the keyboard is up, and on hide each returns only if its own
        // status check passes, matching showBtn.
        new SoftKeyBoardListener(this).setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                renzSure.setVisibility(View.GONE);
                btnEditInfo.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                if (isShowRenzButton()) {
                    renzSure.setVisibility(View.VISIBLE);
                }
                if (isShowRenzAddButton()) {
                    btnEditInfo.setVisibility(View.VISIBLE);
                }
            }
        });
        // With a passed-in record the form fills at once; otherwise it stays empty until
        // getUserCommunity replies.
        if (mCommunityBean != null) {
            setCommunityInfo();
        } else {
            getUserCommunity();
        }


    }

    /**
     * Posts the user's id and token plus the entry's id as "key". Code 1 shows the message and
     * calls getUserCommunity to reload the record and its space list; any other code only shows
     * the server message.
     */
    private void deleteCardInfo(RenzListBean listBean) {
        CommonLoadingUtils.getInstance().showLoading(null);
        Map<String, String> params = new HashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("key", listBean.getId());
        OkHttpUtils.post(CommonUrl.URL_DELUSERCOMMUNITYSPACE).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("删除车位", s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("code") == 1) {
                            ToastUtil.show(jsonObject.getString("msg"));
                            getUserCommunity();
                        } else {
                            ToastUtil.show(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        CommonLoadingUtils.getInstance().closeFunction();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                CommonLoadingUtils.getInstance().closeFunction();
            }
        });
    }

    /**
     * Fetches the user's saved record. If is_app_open is "0", it shows an offline-payment toast
     * and closes the screen; otherwise the record replaces mCommunityBean and refills the form.
     * The record is used only when both is_app_open and status are non-null.
     */
    private void getUserCommunity() {
        CommonLoadingUtils.getInstance().showLoading(null);
        Map<String, String> params = new HashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        OkHttpUtils.post(CommonUrl.URL_GETUSERCOMMUNITY).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("获取业主认证信息展示", s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("code") == 1) {
                            CommunityBean communityBean = new Gson().fromJson(jsonObject.getString("data"), CommunityBean.class);
                            if (communityBean != null) {
                                if (communityBean.getIs_app_open() != null && communityBean.getStatus() != null) {
                                    if (communityBean.getIs_app_open().equals("0")) {
                                        //app控制开关  0  关闭
                                        ToastUtil.show("请线下前往物业处缴费！");
                                        finish();
                                    } else {
                                        mCommunityBean = communityBean;
                                        setCommunityInfo();
                                    }
                                }
                            }
                            // Runs on every code-1 reply, even when no usable record came back;
                            // with mCommunityBean still null, only the submit button appears.
                            showBtn();
                        } else {
                            ToastUtil.show(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        CommonLoadingUtils.getInstance().closeFunction();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                CommonLoadingUtils.getInstance().closeFunction();
            }
        });
    }

    /**
     * Fills the form from mCommunityBean and starts getCommunity so the community label can be matched
     * by id.
     */
    private void setCommunityInfo() {
        if (mCommunityBean != null) {
            renzName.setText(mCommunityBean.getRealname());
            renzTel.setText(mCommunityBean.getTelphone());
            renz_dong.setText(mCommunityBean.getBuilding());
            renz_danyuan.setText(mCommunityBean.getUnit());
            renz_hao.setText(mCommunityBean.getDoorplate());
            renz_area.setText(mCommunityBean.getArea());
            getCommunity();
            if (mCommunityBean.getStatus() != null && mCommunityBean.getStatus().equals("1")) {
                //状态  1   已通过，信息不可修改
                renzName.setEnabled(false);
                renzTel.setEnabled(false);
                renz_dong.setEnabled(false);
                renz_danyuan.setEnabled(false);
                renz_hao.setEnabled(false);
                renz_area.setEnabled(false);
                // Clearing renzXq's click listener stops popWin from opening, so an approved
                // record's community can no longer be changed.
                mCartInfoAdapter.setIsRenzEnd(true);
                renzXq.setOnClickListener(null);
            }
            // The adapter gets the record's space list on every fill, so each refresh shows the
            // server's current entries.
            List<RenzListBean> spaceList = mCommunityBean.getSpace();
            mCartInfoAdapter.setNewData(spaceList);
        }

    }

    /**
     * Required hook of CommonBaseActivity; nothing runs here.
     */
    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void onResume() {
        // Refetches on every return to the foreground, so the form and space list reflect the
        // server after coming back from another screen, such as the one addCardInfo opens.
        super.onResume();
        getUserCommunity();
    }

    @OnClick({R.id.user_info_back, R.id.renz_xq, R.id.btn_login, R.id.btn_edit_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_back:
                finish();
                break;
            case R.id.renz_xq:
                popWin();
                break;
            // Submit checks, in order, name, phone, building/unit/number, area, then the community
            // label, and only the first failing check shows its toast. Example: name and phone
            // filled but building blank gives "门牌号不能为空" and nothing is sent.
            case R.id.btn_login:
                mName = renzName.getText().toString().trim();
                mTel = renzTel.getText().toString().trim();
                mDong = renz_dong.getText().toString().trim();
                mDanyuan = renz_danyuan.getText().toString().trim();
                mHao = renz_hao.getText().toString().trim();
                mXq = renzXq.getText().toString().trim();
                mArea = renz_area.getText().toString().trim();
                if (mName.equals("")) {
                    ToastUtil.show("姓名不能为空");
                    return;
                } else if (mTel.equals("")) {
                    ToastUtil.show("手机号不能为空");
                    return;
                } else if (mDong.equals("") || mDanyuan.equals("") || mHao.equals("")) {
                    ToastUtil.show("门牌号不能为空");
                    return;
                } else {
                    if (mTel.equals("")) {
                        ToastUtil.show("手机号不能为空");
                    } else if (mArea.equals("")) {
                        ToastUtil.show("房屋面积不能为空");
                    } else if (mXq.equals("请选择")) {
                        ToastUtil.show("请选择小区");
                    } else {
                        subRenz();
                    }
                }
                break;
            case R.id.btn_edit_info:
                addCardInfo(null);
                break;
            default:
                break;
        }
    }

    /**
     * Only makes buttons visible, never hides them, so a button already hidden stays hidden when
     * its check fails.
     */
    public void showBtn() {
        if (isShowRenzButton()) {
            renzSure.setVisibility(View.VISIBLE);
        }
        if (isShowRenzAddButton()) {
            btnEditInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Submit shows when there is no record yet, or when the record's status is anything other than
     * "1".
     */
    public boolean isShowRenzButton() {
        if (mCommunityBean == null) {
            return true;
        } else if (!mCommunityBean.getStatus().equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adding spaces needs an existing record that is not approved, because addCardInfo reads the
     * community and record id from mCommunityBean.
     */
    public boolean isShowRenzAddButton() {
        if (mCommunityBean != null) {
            if (!mCommunityBean.getStatus().equals("1")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Opens RenzCartInfoActivity with the record's community and record id. A non-null listBean
     * goes along as "item"; the add button passes null.
     */
    public void addCardInfo(RenzListBean listBean) {
        Intent intent = new Intent(this, RenzCartInfoActivity.class);
        intent.putExtra("community", mCommunityBean.getCommunity());
        intent.putExtra("user_community_id", mCommunityBean.getId());
        if (listBean != null) {
            intent.putExtra("item", listBean);
        }
        startActivity(intent);
    }

    /**
     * infoId can still be null if getCommunity has not finished, and then "community" goes out as null.
     */
    private void subRenz() {
        Map<String, String> params = new HashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("community", infoId);
        params.put("realname", mName);
        params.put("telphone", mTel);
        params.put("building", mDong);
        params.put("unit", mDanyuan);
        params.put("doorplate", mHao);
        params.put("area", mArea);
        // Code 1 shows the message and closes the screen, and other codes leave the form open for
        // correction; code is read as a string here, and no loading overlay is shown.
        OkHttpUtils.post(CommonUrl.checkUserCommunity).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        if (jsonObject.getString("code").equals("1")) {
                            ToastUtil.show(msg);
                            finish();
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
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Builds a new picker dialog on every tap of renzXq, sized to 90% of the screen width; for
     * example, a 1080 px wide display gives (int)(1080 * 0.9) = 972 px. The tapped entry is held
     * in picked until confirm.
     */
    private void popWin() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_item_list, null);
        TextView confirm = inflate.findViewById(R.id.pop_info_confirm);
        TextView cancel = inflate.findViewById(R.id.pop_info_cancel);
        pop_info_list = inflate.findViewById(R.id.pop_info_list);

        AlertDialog.Builder builder = new AlertDialog.Builder(RenzActivity.this, R.style.AlertDialog);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double width = dm.widthPixels;
        double high = dm.heightPixels;
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        // Reset so that confirming without a tap keeps the previous infoId and label.
        picked = null;
        // With no list yet, getCommunity fills the adapter when its reply arrives and pop_info_list is
        // set.
        if (list == null) {
            getCommunity();
        } else {
            adapter = new XiaoqAdapter(list, RenzActivity.this);
            pop_info_list.setAdapter(adapter);
        }
        pop_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is null until the list is bound, so a tap before getCommunity finishes would
                // throw.
                adapter.setSelection(position);
                picked = (PersonalBean) adapter.getItem(position);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only confirm takes the tapped community into infoId and the label; cancel leaves
                // both as they were.
                dialog.dismiss();
                if (picked != null) {
                    infoName = picked.getInfoName();
                    infoId = picked.getInfoId();
                }
                setXq();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows infoName on renzXq; called after confirm and when getCommunity matches the record's
     * community.
     */
    private void setXq() {
        renzXq.setText(infoName);
    }

    /**
     * Loads every community and rebuilds list from each entry's id, name and address. With a
     * record, it takes the entry whose id equals the record's community and updates the label.
     * Without one, it takes the first entry's id and name but leaves the label unchanged.
     */
    private void getCommunity() {
        OkHttpUtils.post(CommonUrl.getCommunity).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        // list is replaced before the code is checked, so after any reply that
                        // parses, popWin binds the stored list instead of fetching again.
                        list = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        if (jsonObject.getString("code").equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                PersonalBean personalBean = new PersonalBean();
                                personalBean.setInfoId(object.getString("id"));
                                personalBean.setInfoName(object.getString("name"));
                                personalBean.setInfoAddress(object.getString("address"));
                                list.add(personalBean);
                            }
                            if (mCommunityBean != null) {
                                for (PersonalBean listBean : list) {
                                    if (listBean.getInfoId().equals(mCommunityBean.getCommunity())) {
                                        infoName = listBean.getInfoName();
                                        infoId = listBean.getInfoId();
                                        setXq();
                                        break;
                                    }
                                }
                            } else {
                                JSONObject object = (JSONObject) jsonArray.get(0);
                                infoName = object.getString("name");
                                infoId = object.getString("id");
                            }
                            // Binds only after popWin has inflated the list view; each call makes
                            // a new adapter, so the highlighted row is cleared.
                            if (pop_info_list != null) {
                                adapter = new XiaoqAdapter(list, RenzActivity.this);
                                pop_info_list.setAdapter(adapter);
                            }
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
                super.onError(call, response, e);
            }
        });
    }
}
