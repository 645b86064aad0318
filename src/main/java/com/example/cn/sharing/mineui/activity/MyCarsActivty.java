/*
 * Shows the signed-in user's cars in a list and lets the user either pick one or go to
 * AddCarsActivity to add one. commonFunction sets up the listeners, the empty-list dialog and the
 * adapter, then requests the list; onResume clears the adapter and requests it again. The shared
 * callback stores the reply in the list field and hands it to the adapter, or shows the dialog
 * when the reply is an empty string. The "from" extra decides what a tap does: "home" returns the
 * car as a result, while "personal" and "carYue" post its number on EventBus.
 */
package com.example.cn.sharing.mineui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.activity.StopCarActivity;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.mineui.adapter.CarsAdapter;
import com.example.cn.sharing.mineui.dialog.CommonDialog;
import com.example.cn.sharing.mineui.model.CarBean;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.entity.EventsWIFI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class MyCarsActivty extends CommonBaseActivity implements View.OnClickListener, CommonDialog.OnCommonClickListener {
    private LinearLayout ll_base_back;
    private ListView lv_cars;
    CarsAdapter adapter;
    private Button btn_add_cars;
    CommonDialog commonDialog=null;
    String from;
    List<CarBean> list;

    @Override
    protected void commonInitView(View rootView) {
        ll_base_back = findViewById(R.id.ll_base_back);
        lv_cars = findViewById(R.id.lv_cars);
        // The add button reuses the layout's btn_login id, which is why onClick matches
        // R.id.btn_login to open AddCarsActivity.
        btn_add_cars = findViewById(R.id.btn_login);
        btn_add_cars.setText("添加车辆");
    }

    @Override
    protected void commonFunction() {
        ll_base_back.setOnClickListener(this);
        btn_add_cars.setOnClickListener(this);
        from = getIntent().getStringExtra("from");
        // The dialog is built once and reused; its two buttons call back onCancel and onDone on
        // this activity.
        commonDialog = new CommonDialog(this, "您还没有添加车辆哦！", "不了，谢谢", "去添加", this);
        adapter = new CarsAdapter(MyCarsActivty.this);
        list = new ArrayList<>();
        getCarsList();
        lv_cars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The car comes from the adapter item here, but the home branch below reads
                // list.get(position), the list field set in onSuccess.
                CarBean car= (CarBean) parent.getAdapter().getItem(position);
                 if(from.equals("home")){
                     Intent intent=new Intent(MyCarsActivty.this,StopCarActivity.class);
                     intent.putExtra("CarBean",list.get(position));
                     // The caller gets the chosen CarBean under the key "CarBean" with result code
                     // 1001, and this screen then closes.
                     setResult(1001,intent);
                     finish();
                 }else if(from.equals("personal")){
                     // The event carries only the car's number; the personal and carYue branches
                     // behave the same.
                     EventBus.getDefault().post(new EventsWIFI(car.getNumber()));
                     finish();
                 }else if(from.equals("carYue")){
                     EventBus.getDefault().post(new EventsWIFI(car.getNumber()));
                     finish();
                 }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.btn_login:
                startActivity(new Intent(MyCarsActivty.this,AddCarsActivity.class));
                break;
        }
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    public void onCancel() {
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
    }

    @Override
    public void onDone() {
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        // The dialog is dismissed before navigating, so it is not left showing when the user
        // returns.
        startActivity(new Intent(MyCarsActivty.this,AddCarsActivity.class));
    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_my_cars;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The old rows are cleared before the fetch, so a car added in AddCarsActivity shows up
        // when the user comes back.
        adapter.clearData();
        getCarsList();

    }

    private void getCarsList() {
        // The loading indicator opened here is closed in both onSuccess and onFaile.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        // The user id and token from the stored user model are sent as GET parameters.
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_CAR_LIST, params, okhttpCommonCallBackPost);
    }

    /**
     * Built with CarBean.class, it hands onSuccess either an empty string or a list, and the cast
     * below relies on that.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(CarBean.class) {
        @Override
        public void onSuccess(Object returnT) {
            CommonLoadingUtils.getInstance().closeFunction();
            // An empty string means the user has no cars yet
            if (returnT.equals("")) {
                if (commonDialog != null) {
                    commonDialog.show();
                }
            } else {
                list = (List<CarBean>) returnT;
                // A non-empty list replaces the list field and is bound to the ListView; an empty
                // list binds nothing and shows no dialog.
                if (list.size() > 0) {
                    adapter.setData(list);
                    lv_cars.setAdapter(adapter);
                }

            }
        }

        @Override
        public void onFaile(Object returnT) {
            // On failure the loading indicator is hidden and the list stays as it was.
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };
}
