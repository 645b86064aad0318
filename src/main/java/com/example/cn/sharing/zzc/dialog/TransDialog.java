/*
 * Transfers a monthly order to another user, who is found by phone number. The search button
 * checks that a number was entered, hides the keyboard and posts the number; a successful reply
 * fills mTransBean and picks that user's first plate. Tapping the plate text opens popWin, where a
 * list pick stays pending until it is confirmed. Submit needs both a receiver and a plate. It then
 * posts the order id from setData, the receiver id and the plate, and closes the dialog only when
 * the server returns a success code. setActivity must be called before the plate list opens, and
 * setData before submitting.
 */
package com.example.cn.sharing.zzc.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyListView;
import com.example.cn.sharing.commonBaseDialog.BaseDialog;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.adapter.TransAdapter;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.entity.TransBean;
import com.example.cn.sharing.zzc.util.GlobalUtil;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TransDialog extends BaseDialog {
    private View mTvDialogBottomCancel;
    private View mTvDialogBottomSubmit;
    /**
     * Each newInstance call replaces this field. build returns it, and a successful transfer
     * dismisses it.
     */
    private static TransDialog mUtilsDialog;
    //搜索转让者
    private TextView tv_btn;
    private EmptyLayout empty_layout;
    private EditText et_phone;

    private TextView tv_trans_number;
    /**
     * Row index of the confirmed plate in the receiver's car list; popWin highlights this row when
     * it opens.
     */
    private int mPosition;
    /**
     * Pending row and plate while popWin is open; only confirm copies them into mPosition and
     * mCarBean.
     */
    private int mPositionCopy;
    private TransBean.CarBean mCarBean;
    private TransBean.CarBean mCarBeanCopy;
    /**
     * Receiver found by the last phone lookup. It is null before any lookup, while a lookup runs,
     * and after a lookup fails.
     */
    private TransBean mTransBean;
    /**
     * Order being transferred, supplied through setData; its info id is sent as order_id.
     */
    private PersonalBean mPersonalBean;

    /**
     * Plate text that setItemData last wrote to tv_trans_number.
     */
    private String mNumber;
    /**
     * popWin reads display metrics from this activity's window manager.
     */
    private Activity mActivity;

    private TransDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.CENTER);
    }

    private TransDialog(Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setGravity(Gravity.CENTER);
    }

    public static TransDialog newInstance(Context context) {
        return newInstance(context, R.style.DialogStyle);
    }

    public static TransDialog newInstance(Context context, int themeResId) {
        mUtilsDialog = new TransDialog(context, themeResId);
        mUtilsDialog.show();
        return mUtilsDialog;
    }


    /**
     * Must be called before the plate list opens. Returns this for chaining.
     */
    public TransDialog setActivity(Activity activity){
        this.mActivity=activity;
        return this;
    }


    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_trans);
        mTvDialogBottomCancel = findViewById(R.id.tv_dialog_bottom_cancel);
        mTvDialogBottomSubmit = findViewById(R.id.tv_dialog_bottom_submit);
        tv_btn = findViewById(R.id.tv_btn);
        empty_layout = findViewById(R.id.empty_layout);
        // The loading view starts hidden and is shown only while a lookup or transfer request
        // runs.
        empty_layout.hideLoading();
        et_phone = findViewById(R.id.et_phone);

        tv_trans_number = findViewById(R.id.tv_trans_number);


        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field only shows a toast, and no request is made.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                GlobalUtil.hideSoftKeybord(getContext(), et_phone);
                getUserByTelphone();
            }
        });

        tv_trans_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any successful lookup there is no car list, so the tap does nothing.
                if (mTransBean != null) {
                    popWin();
                }
            }
        });

    }


    /**
     * With zero decor padding, wrap-content width and match-parent height, the window fills the
     * screen height and takes its width from the layout.
     */
    public TransDialog build() {
        mTvDialogBottomCancel.setOnClickListener(mCancelClickListener);
        mTvDialogBottomSubmit.setOnClickListener(mSubmitClickListener);
        Window window=getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        show();
        return mUtilsDialog;
    }


    /**
     * 根据手机查找转让人
     */
    private void getUserByTelphone() {
        String phone = et_phone.getText().toString();
        // The previous receiver and plate are forgotten, so a failed lookup leaves nothing to send.
        mTransBean = null;
        mCarBean = null;
        tv_trans_number.setText("");
        empty_layout.showLoading();
        Map<String, String> params = new HashMap<>();
        // The caller's own id and token come from the stored user model and are sent with both
        // requests in this dialog.
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("telphone", phone);
        OkHttpUtils.post(CommonUrl.URL_GETUSERBYTELPHONE).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("查找转让人", s);
                try {
                    // A reply whose code is not 1 only shows the server's msg and leaves the
                    // receiver unset. A malformed body is caught and logged. The finally block
                    // hides the loading view in every case.
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("code") == 1) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            mTransBean = gson.fromJson(data, TransBean.class);
                            if (mTransBean != null) {
                                // A receiver without cars leaves no plate; submit then asks for one.
                                mCarBean = mTransBean.getCar() == null || mTransBean.getCar().isEmpty() ? null : mTransBean.getCar().get(0);
                                // The first plate is shown and its row highlighted in the list.
                                mPosition = 0;
                                setItemData(mCarBean);
                            }

                        } else {
                            ToastUtil.show(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    empty_layout.hideLoading();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure leaves mTransBean null, so submit still asks for a plate.
                super.onError(call, response, e);
                empty_layout.hideLoading();
            }
        });
    }

    /**
     * 设置数据
     */
    public void setItemData(TransBean.CarBean data) {
        // Null when the receiver has no plate.
        if (data == null) return;
        tv_trans_number.setText(data.getCar_number());
        mNumber = data.getCar_number();
    }


    /**
     * 弹出车牌号选择列表
     */
    private void popWin() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_item_list, null);
        TextView pop_info_confirm = view.findViewById(R.id.pop_info_confirm);
        TextView pop_info_cancel = view.findViewById(R.id.pop_info_cancel);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择车牌号");
        MyListView listView = view.findViewById(R.id.pop_info_list);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
        DisplayMetrics dm = new DisplayMetrics();
        // mActivity must have been set through setActivity, because the metrics come from its
        // window manager.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The popup width is 90% of the screen width; on a screen 1080 pixels wide, (int) (1080 *
        // 0.90) is 972 pixels. The height wraps the content.
        dialog.getWindow().setLayout(((int) (screenWidth * 0.90)), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The adapter reads the receiver's car list directly, so row indices match positions in
        // mTransBean.getCar().
        final TransAdapter adapter = new TransAdapter(mTransBean.getCar(), getContext());
        listView.setAdapter(adapter);
        // Highlights the last confirmed row; the copies start from it, so confirm without a tap
        // keeps it.
        adapter.setSelection(mPosition);
        mPositionCopy = mPosition;
        mCarBeanCopy = mCarBean;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with row 0 confirmed, tapping row 2 moves the highlight and both copies
                // to row 2 and its plate. Cancel then leaves mPosition at 0, and the next open
                // resets the copies from it; confirm would set mPosition to 2 and show row 2's
                // plate.
                adapter.setSelection(position);
                mPositionCopy = position;
                mCarBeanCopy = (TransBean.CarBean) adapter.getItem(position);


            }
        });
        pop_info_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Commits the pending pick, or the confirmed one when no row was tapped.
                mCarBean = mCarBeanCopy;
                mPosition = mPositionCopy;
                setItemData(mCarBean);
            }
        });

        // Cancel discards any pending pick and leaves mCarBean and mPosition untouched.
        pop_info_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


    /**
     * 转让包月车辆
     */
    private void transferMonthOrder() {
        empty_layout.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        // Needs setData to have been called and a successful lookup that found a plate; submit
        // checks only the lookup result before calling here.
        params.put("order_id", mPersonalBean.getInfoId());
        params.put("user_id", mTransBean.getId());
        params.put("car_number", mCarBean.getCar_number());
        OkHttpUtils.post(CommonUrl.URL_TRANSFERMONTHORDER).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("转让接口", s);
                try {
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        // The server's msg is shown whether or not the transfer succeeded. Only
                        // code 1 closes the dialog, so after a failure the chosen receiver and
                        // plate stay in place for a retry.
                        ToastUtil.show(jsonObject.getString("msg"));
                        if (code == 1) {
                            mUtilsDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    empty_layout.hideLoading();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure only hides the loading view; the dialog stays open with its
                // inputs.
                empty_layout.hideLoading();
            }
        });
    }


    public View.OnClickListener mCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    /**
     * Submit asks for a plate until a lookup has found the receiver and one; the dialog closes only
     * after the server confirms.
     */
    public View.OnClickListener mSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTransBean == null || mCarBean == null) {
                ToastUtil.show("请选择车牌号");
                return;
            }
            transferMonthOrder();
        }
    };


    /**
     * Must be called before submit, because transferMonthOrder reads the order id from this bean.
     * Returns this for chaining.
     */
    public TransDialog setData(PersonalBean bean) {
        this.mPersonalBean = bean;
        return this;
    }

}
