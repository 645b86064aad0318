/*
 * Asks the user to confirm deleting one car and, on confirm, sends the delete request for that
 * car. It reuses layout_popup_common with fixed message and button texts, and cancel just
 * dismisses. Confirm shows a loading indicator and sends a GET with the user's id and token and
 * the car's id; okhttpCommonCallBackPost then closes the indicator and reacts to the result. On
 * success the dialog closes and MyCarsActivty is started from the dialog's context.
 */
package com.example.cn.sharing.mineui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonHttp.okhttp.exce.OkhttpException;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.ToastUtil;
import com.example.cn.sharing.mineui.activity.MyCarsActivty;
import com.example.cn.sharing.mineui.model.CarBean;
import com.example.cn.sharing.welcome.CommonUserHelper;

import java.util.concurrent.ConcurrentHashMap;

public class DeleteDialog extends Dialog implements View.OnClickListener {

    private Context context = null;
    CarBean bean;

    /**
     * bean must be non-null with its id set, since deleteCar reads bean.id when the confirm button
     * is tapped.
     */
    public DeleteDialog(Context context, CarBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
        Window win = getWindow();
        win.getDecorView().setPadding(100, 0, 100, 0);
        win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        win.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_popup_common);
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.tv_message)).setText("是否删除车辆");

        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(this);

        TextView tv_done = findViewById(R.id.tv_done);
        tv_done.setText("确定");
        tv_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_done:
                deleteCar();
                break;
        }
    }

    private void deleteCar() {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        // The user id and token come from the logged-in user model; zid carries the id of the car
        // to delete.
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("zid",bean.id);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_DELETE_CAR, params, okhttpCommonCallBackPost);
    }

    /**
     * Built with CarBean.class as the response type; this one instance is reused if confirm is
     * tapped more than once.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(CarBean.class) {
        @Override
        public void onSuccess(Object response) {
            CommonLoadingUtils.getInstance().closeFunction();
            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
            dismiss();
            // MyCarsActivty is started with the extra from set to main, using the context the
            // dialog was built with.
            Intent intent = new Intent(context,MyCarsActivty.class);
            intent.putExtra("from","main");
            context.startActivity(intent);
        }

        @Override
        public void onFaile(Object response) {
            CommonLoadingUtils.getInstance().closeFunction();
            // The failure object is cast to OkhttpException to read its message. If it is some
            // other type, the cast throws and is caught here, so no toast appears, but the loading
            // indicator has already been closed.
            try {
                ToastUtil.showToast(((OkhttpException)response).exception,getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
