/*
 * A feedback form tied to one banner, whose id arrives in the "id" extra. The community list is
 * fetched at start; tapping the community field opens a dialog picker whose rows set infoName and
 * infoId, and its confirm button writes infoName into tvCommunity. Submit validates the four
 * fields and posts them with the banner id, closing the screen when the server answers with code
 * "1". getCommunity, popWin and the row listener share list, adapter, pop_info_list and infoName,
 * so either the fetch or the picker may be the one that fills the list.
 */
package com.example.cn.sharing.zzc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyListView;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.adapter.XiaoqAdapter;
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

public class ExamineActivity extends CommonBaseActivity {

    /**
     * Filled by ExamineActivity_ViewBinding; the three click targets also route to onViewClicked.
     */
    @BindView(R.id.add_info_back)
    ImageView addInfoBack;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Snapshotted from the inputs on each submit tap and then sent by submitExamine.
     */
    private String mName, mPhone, mCommunity, mContent,mBanner_id;
    /**
     * null means no usable community response yet; popWin fetches in that case and otherwise
     * reuses this list.
     */
    List<PersonalBean> list;

    /**
     * Recreated whenever the picker list is filled; the row listener reads whichever adapter is
     * current at tap time.
     */
    private XiaoqAdapter adapter;
    /**
     * Preset to the first community by each successful fetch and overwritten by a row tap; only
     * infoName reaches the screen, via setXq.
     */
    private String infoName,infoId;
    /**
     * Points at the list inside the most recently inflated picker, which lets a late fetch fill an
     * already open dialog.
     */
    MyListView pop_info_list;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_examine;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent receiveIntent) {
        // The banner id is sent as banner_id with the feedback.
        mBanner_id = receiveIntent.getStringExtra("id");
    }

    @Override
    protected void commonInitView(View view) {
        // Starting the fetch here means the picker normally opens with data already loaded.
        getCommunity();
    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonDelayFunction() {

    }

    @OnClick({R.id.add_info_back, R.id.tv_community, R.id.bt_submit})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.add_info_back:
                finish();
                break;
            case R.id.tv_community:
                popWin();
                break;
            case R.id.bt_submit:
                // Checks run in order name, phone, community, content, and the first failure shows
                // its toast and stops; for example a name of three spaces trims to "" and only the
                // name toast appears.
                mName = etName.getText().toString().trim();
                mPhone = etPhone.getText().toString().trim();
                mCommunity = tvCommunity.getText().toString().trim();
                mContent = etContent.getText().toString().trim();

                if (TextUtils.isEmpty(mName)) {
                    ToastUtil.show("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtil.show("电话不能为空");
                    return;
                }
                // "请选择" is the placeholder text, so leaving it counts as no choice.
                if (TextUtils.isEmpty(mCommunity) || mCommunity.equals("请选择")) {
                    ToastUtil.show("请选择小区");
                    return;
                }
                if (TextUtils.isEmpty(mContent)) {
                    ToastUtil.show("反馈内容不能为空");
                    return;
                }

                submitExamine();
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submitExamine() {

        // The EmptyLayout indicator is hidden again in both callbacks below.
        emptyLayout.showLoading();

        CommonLoadingUtils.getInstance().showLoading(null);
        // HashMap accepts a null banner_id when the extra was absent.
        Map<String, String> params = new HashMap<>();
        params.put("banner_id", mBanner_id);
        params.put("realname", mName);
        params.put("telphone", mPhone);
        // The community is sent as shown in tvCommunity, which only the picker's confirm sets;
        // a row tapped and then cancelled is not sent.
        params.put("community", mCommunity);
        params.put("note", mContent);
        OkHttpUtils.post(CommonUrl.URL_ADDBANNERFEEDBACK)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("调查问卷",s);

                        if (s != null) {
                            try {
                                // Cleared, not emptied, so that popWin loads the list anew.
                                list = null;
                                JSONObject object = new JSONObject(s);
                                String message = object.getString("msg");
                                // The server's msg is shown for every parsed reply, successful or
                                // not.
                                ToastUtil.show(message);
                                emptyLayout.hideLoading();
                                String code = object.getString("code");
                                // Only code "1" closes the form; otherwise the entered text stays
                                // so the user can submit again.
                                if (code.equals("1")) {
                                    finish();
                                }else{
                                    ToastUtil.show(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        emptyLayout.hideLoading();
                    }
                });
    }


    /**
     * 获取小区
     */
    private void getCommunity() {
        // Sent with no parameters; the reply is expected to hold msg, code and a data array of
        // communities.
        OkHttpUtils.post(CommonUrl.getCommunity)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                // list is assigned before parsing, so once a response arrives
                                // popWin reuses it, even when it is empty; a refused one clears
                                // it again so that popWin asks anew.
                                list = new ArrayList<>();
                                JSONObject object = new JSONObject(s);
                                String message = object.getString("msg");
                                String code = object.getString("code");
                                if (code.equals("1")) {
                                    JSONArray array = object.getJSONArray("data");
                                    int totalNumbers = array.length();
                                    for(int i = 0; i < totalNumbers; i ++) {
                                        JSONObject info = (JSONObject) array.get(i);
                                        PersonalBean infoModel = new PersonalBean();
                                        infoModel.setInfoId(info.getString("id"));
                                        infoModel.setInfoName(info.getString("name"));
                                        infoModel.setInfoAddress(info.getString("address"));
                                        list.add(infoModel);
                                    }

                                    // On an empty data array get(0) throws JSONException, so list
                                    // stays an empty non-null list and no adapter is set.
                                    JSONObject info = (JSONObject) array.get(0);

                                    // These defaults let a confirm with no row tapped still show
                                    // the first community.
                                    infoName = info.getString("name");
                                    infoId = info.getString("id");

                                    // pop_info_list is non-null only after popWin has inflated the
                                    // dialog. If the response lands while the dialog is open, the
                                    // adapter is filled at that point.
                                    if (pop_info_list != null) {
                                        adapter = new XiaoqAdapter(list, ExamineActivity.this);
                                        pop_info_list.setAdapter(adapter);
                                    }
                                } else {
                                    list = null;
                                    ToastUtil.show(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failures leave list unchanged, so if it was still null the next popWin asks
                    // again.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * 选择小区会弹窗
     */
    private void popWin() {

        // A new view and dialog are built on every tap, replacing pop_info_list and adapter.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_item_list, null);

        TextView pop_info_confirm = contentView.findViewById(R.id.pop_info_confirm);
        TextView pop_info_cancel = contentView.findViewById(R.id.pop_info_cancel);

        pop_info_list = contentView.findViewById(R.id.pop_info_list);

        AlertDialog.Builder builder = new AlertDialog.Builder(ExamineActivity.this, R.style.AlertDialog);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog is made 90% of the screen width, e.g. 1080 px wide gives 972 px.
        double displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Applied after show(), once the dialog's window exists, so the width takes effect.
        dialog.getWindow().setLayout(
                (int) (displayWidth * .9), WindowManager.LayoutParams.WRAP_CONTENT);

        if (list == null) {
            getCommunity();
        } else {
            adapter = new XiaoqAdapter(list, ExamineActivity.this);
            pop_info_list.setAdapter(adapter);
        }

        //listview点击事件
        pop_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row is highlighted and remembered, but tvCommunity does not change
                // until confirm.
                adapter.setSelection(i);
                PersonalBean information = (PersonalBean)adapter.getItem(i);

                infoName = information.getInfoName();
                infoId = information.getInfoId();
            }
        });

        // Confirm shows infoName, which is the last tapped row, or the first community if none was
        // tapped, or null before any successful fetch, giving empty text that submit then rejects.
        pop_info_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setXq();
            }
        });
        //点击取消事件
        pop_info_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 在该界面设置选择的小区
     */
    private void setXq() {
        tvCommunity.setText(infoName);
    }
}
