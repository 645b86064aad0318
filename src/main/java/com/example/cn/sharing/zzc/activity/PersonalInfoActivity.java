/*
 * A form screen for offering a parking space for rent. The user picks a community from a server
 * list, types the space details, and chooses weekdays, a start and end time, a price, the
 * delegation switch and the weekly-repeat flag. A photo can come from the camera or the gallery;
 * it is cropped, recompressed and uploaded, and the upload's reply URL is stored in UserPic.
 * Dialogs and pickers write their choices into shared fields, and onClick checks those fields
 * before submitInfo posts them. Because the upload reply arrives asynchronously, submitInfo sends
 * whatever UserPic holds at the moment of submission.
 */
package com.example.cn.sharing.zzc.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyGridView;
import com.example.cn.sharing.commomWeight.MyListView;
import com.example.cn.sharing.commomWeight.PermissionListener;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonHttp.okhttp.exce.OkhttpException;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.FileClass;
import com.example.cn.sharing.commonUtils.ImageTools;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.mineui.dialog.PhoneDialog;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.adapter.DayAdapter;
import com.example.cn.sharing.zzc.adapter.DayAdapterPrice;
import com.example.cn.sharing.zzc.adapter.XiaoqAdapter;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.util.ChangeDateForm;
import com.example.cn.sharing.zzc.util.SlideButton;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends CommonBaseActivity implements View.OnClickListener, PhoneDialog.OnCustomServiceListener{
    @BindView(R.id.user_info_back)
    ImageView userInfoBack;
    @BindView(R.id.userinfo_xq_housing)
    TextView xq_housing;
    @BindView(R.id.userinfo_xq_addr)
    TextView userinfoXqAddr;
    @BindView(R.id.userinfo_car_info)
    EditText userinfoCarInfo;
    @BindView(R.id.userinfo_car_het)
    RelativeLayout userinfoCarHet;
    @BindView(R.id.userinfo_zl_week)
    TextView zl_week;
    @BindView(R.id.userinfo_zl_stime)
    TextView mSTime;
    @BindView(R.id.userinfo_zl_etime)
    TextView mETime;
    @BindView(R.id.userinfo_zl_price)
    TextView ZlPrice;
    @BindView(R.id.userinfo_zl_open)
    SlideButton userinfoZlOpen;
    @BindView(R.id.userinfo_zl_rl2)
    RelativeLayout userinfoZlRl2;
    @BindView(R.id.btn_login)
    Button userinfo_sub;
    @BindView(R.id.userinfo_het_img)
    ImageView het_img;
    @BindView(R.id.userinfo_xq_rl)
    RelativeLayout userinfoXqRl;
    @BindView(R.id.userinfo_car_txt)
    TextView userinfoCarTxt;
    /**
     * Rebuilt on every dateSelector call; the custom layout's buttons read this field to return or
     * dismiss the picker that is showing.
     */
    private TimePickerView pvTime;
    /**
     * infoName, infoAddr and infoId change only when the community dialog is confirmed with a row
     * picked; a null infoName blocks submission.
     */
    String infoName;
    String infoAddr;
    String infoId;
    /**
     * Read from the text box only when submit is pressed, after trimming.
     */
    String mCarInfo;//输入的车位信息
    /**
     * Set from ChangeDateForm.getTime2 when the picker returns; ChangeDateForm.getTimeC compares
     * it with timeEnd at submit.
     */
    String timeStart;//开始时间
    String timeEnd;
    /**
     * Set as soon as a price cell is tapped, before Confirm, so the value stays even if that
     * dialog is then cancelled.
     */
    String mPrice;//自定义价格
    /**
     * Follows the slide switch: "1" when checked, "0" when unchecked.
     */
    String is_delay = "1";//是否委托 默认为1
    /**
     * Flipped between "0" and "1" each time the repeat row in the weekday dialog is tapped,
     * without waiting for Confirm.
     */
    String is_cycle = "0";//是否星期循环
    List<PersonalBean> list;
    /**
     * The community highlighted in the open picker; only Confirm copies it into infoName, infoAddr
     * and infoId.
     */
    PersonalBean picked;
    /**
     * Offers camera, album and cancel; its choices come back through the onCustom callbacks below.
     */
    PhoneDialog phoneDialog;


    /**
     * The camera and album results both lead to the crop screen, whose result returns with
     * REQ_ZOOM.
     */
    public static final int REQ_TAKE_PHOTO = 100;
    public static final int REQ_ALBUM = 101;
    public static final int REQ_ZOOM = 102;
    /**
     * Path of the camera capture, deleted once cropping finishes; set to null when the source is
     * the gallery.
     */
    private String imgPath;
    /**
     * Crop destination, set before the crop screen starts so the REQ_ZOOM branch can decode it.
     */
    private Uri outputUri;
    /**
     * Holds only the latest listener; onRequestPermissionsResult calls it when the request with
     * code 1 returns.
     */
    private PermissionListener permissionListener;
    /**
     * Full picture URL built by the upload callback from CommonUrl.PHOTO plus the returned data,
     * then sent as "picture". Being static, it keeps its value across instances of this screen.
     */
    public static String UserPic;
    /**
     * Path of the recompressed crop that is uploaded.
     */
    private static String headPic;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonInitView(View view) {
        // The layout's button shares the login id; the text is changed to "Submit".
        userinfo_sub.setText("提交");
        phoneDialog=new PhoneDialog(this);
        phoneDialog.setOnCustomServiceListener(this);
        // Keeps is_delay in step with the switch so that submit sends the current state.
        userinfoZlOpen.setOnSlideButtonChangeListener(new SlideButton.OnSlideButtonChangeListener() {
            @Override
            public void onButtonChange(SlideButton button, boolean checked) {
                if(checked){
                    is_delay="1";
                }else{
                    is_delay="0";
                }
            }
        });
    }

    @Override
    protected void commonDelayFunction() {

    }

    /**
     * RequiresApi N is needed because this method calls dateSelector, which carries the same
     * annotation.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick({R.id.btn_login, R.id.userinfo_zl_week, R.id.userinfo_zl_stime,R.id.userinfo_zl_etime,
    R.id.userinfo_zl_rl2,R.id.userinfo_xq_rl,R.id.user_info_back,R.id.userinfo_car_het})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_info_back:
                finish();
                break;
            case R.id.userinfo_car_het:
                if (phoneDialog!=null){
                    phoneDialog.show();
                }

                break;
            case R.id.btn_login:
                mCarInfo=userinfoCarInfo.getText().toString().trim();
                // Checks run in a fixed order (community, space text, weekdays, start, end,
                // price), and the first missing value stops submission with its own toast. The
                // photo is not checked.
                if (infoName==null){
                    ToastUtil.show("请选择小区");
                    return;
                }
                if (mCarInfo.equals("")){
                    ToastUtil.show("请输入车位信息");
                    return;
                }
                if (weekDay==null){
                    ToastUtil.show("请选择星期");
                    return;
                }
                if(timeStart==null){
                    ToastUtil.show("请选择开始时间");
                    return;
                }
                if(timeEnd==null){
                    ToastUtil.show("请选择结束时间");
                    return;
                }
                if(mPrice==null){
                    ToastUtil.show("请选择价格");
                    return;
                }
                // Submission goes ahead only when getTimeC returns 3; any other result shows the
                // toast saying the end time may not be at or before the start time.
                int timeC = ChangeDateForm.getTimeC(timeStart, timeEnd);
                if(timeC!=3){
                    ToastUtil.show("结束时间不能小于等于开始时间");
                }else {
                    submitInfo();
                }
                break;
            case R.id.userinfo_zl_week:
                popWinPrice(1);
                break;
            case R.id.userinfo_zl_stime:
                //选择开始时间
                dateSelector(1);
                break;
            case R.id.userinfo_zl_etime:
                //结束时间
                dateSelector(2);
                break;
            case R.id.userinfo_zl_rl2:
                popWinPrice(2);
                break;
            case R.id.userinfo_xq_rl:
                popWin();
                break;
        }
    }

    /**
     * Posts every form field plus the user's id and token. On reply code "1" it shows the message
     * and closes the screen; any other code only shows the message. A malformed reply is printed
     * and ignored, and network errors go to the default onError.
     */
    private void submitInfo() {
        final Map<String,String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("community",infoId);//小区 需要获取
        map.put("park",mCarInfo);//车库信息
        map.put("weeks",weekDay);
        map.put("stime",timeStart);
        map.put("etime",timeEnd);
        map.put("price",mPrice);
        map.put("is_delay",is_delay);
        map.put("is_cycle",is_cycle);
        // This is whatever the last finished upload stored; if no upload has replied yet, it still
        // holds an earlier value.
        map.put("picture",UserPic);//图片路径  需要获取
        PostRequest post = OkHttpUtils.post(CommonUrl.addUserCommunityPark);
        post.params(map);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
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

    XiaoqAdapter adapter;
    MyListView pop_info_list;
    /**
     * Opens the community list dialog at 90% of the screen width, so 1080 pixels wide gives 972.
     * The list loads asynchronously through getCommunity, which fills the pop_info_list and
     * adapter fields that the listeners below use.
     */
    private void popWin() {
        View popView = LayoutInflater.from(PersonalInfoActivity.this).inflate(
                R.layout.pop_item_list, null);
        TextView confirm_btn = popView
                .findViewById(R.id.pop_info_confirm);
        TextView cancel_btn = popView
                .findViewById(R.id.pop_info_cancel);
        pop_info_list = popView.findViewById(R.id.pop_info_list);
        AlertDialog.Builder builder = new AlertDialog.Builder(PersonalInfoActivity.this, R.style.AlertDialog);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        double width = outMetrics.widthPixels;
        width = width*0.9;
        int height = outMetrics.heightPixels;
        builder.setView(popView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setLayout((int) width,ViewGroup.LayoutParams.WRAP_CONTENT);

        // Clearing picked first means that a row picked in an earlier opening cannot be applied.
        // getCommunity then sets picked to the first community once the list arrives.
        picked = null;
        getCommunity();

        pop_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                adapter.setSelection(position);
                // Only the highlighted row changes here. The fields and the labels on screen take
                // it when Confirm is pressed; Cancel leaves both as they were.
                picked = (PersonalBean) adapter.getItem(position);
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // If the list has not arrived, or the reply failed, picked is still null and the
                // previous community stays in place.
                if (picked != null) {
                    infoName = picked.getInfoName();
                    infoAddr = picked.getInfoAddress();
                    infoId = picked.getInfoId();
                }
                xq_housing.setText(infoName);
                // Both a missing value and the literal text "null" from the reply show the
                // placeholder "no address information".
                if (infoAddr==null||infoAddr.equals("null")){
                    userinfoXqAddr.setText("暂无地址信息");
                }else {
                    userinfoXqAddr.setText(infoAddr);
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Fetches all communities with no parameters. On code "1" it turns each data entry's id, name
     * and address into a PersonalBean. The first entry becomes the default pick, and the new
     * adapter is attached to the list of the most recently opened dialog.
     */
    private void getCommunity() {
        PostRequest post = OkHttpUtils.post(CommonUrl.getCommunity);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s!=null){
                    try {
                        // The list is replaced on every reply, so entries from earlier openings
                        // never pile up.
                        list = new ArrayList<>();
                        JSONObject json = new JSONObject(s);
                        Log.e("ADAD",json.toString());
                        String msg = json.getString("msg");
                        String code = json.getString("code");
                        if (code.equals("1")) {
                            JSONArray data = json.getJSONArray("data");
                            for(int i=0;i<data.length();i++){
                                JSONObject o = (JSONObject) data.get(i);
                                PersonalBean personalBean = new PersonalBean();
                                personalBean.setInfoId(o.getString("id"));
                                personalBean.setInfoName(o.getString("name"));
                                personalBean.setInfoAddress(o.getString("address"));
                                list.add(personalBean);
                            }
                            // An empty data array makes this get(0) throw a JSONException. It is
                            // caught below, so the list is left without an adapter and picked
                            // stays null.
                            JSONObject o1 = (JSONObject)data.get(0);
                            picked = list.get(0);
                            adapter = new XiaoqAdapter(list,PersonalInfoActivity.this);
                            pop_info_list.setAdapter(adapter);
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

    List<PersonalBean> grid;
    MyGridView price_list;
    /**
     * Each string becomes a grid cell, and the tapped string is sent as-is as the price.
     */
    private String[] price = {"3","4","5","6","7","8", "9"};
    /**
     * The labels chosen here, joined with commas, are what submit sends as "weeks".
     */
    private String[] week={"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * type 1 opens the weekday dialog with the repeat row, and type 2 opens the price grid. Either
     * way the dialog sits at the bottom of the screen at 95% of its width.
     */
    private void popWinPrice(int type) {
        View popView = LayoutInflater.from(PersonalInfoActivity.this).inflate(
                R.layout.pop_item_price, null);
        TextView confirm_price = popView
                .findViewById(R.id.pop_price_confim);
        TextView cancel_price = popView
                .findViewById(R.id.pop_price_cancel);
        TextView title = popView
                .findViewById(R.id.pop_price_title);
        ImageView select_cycle = popView
                .findViewById(R.id.pop_select);
        price_list = popView
                .findViewById(R.id.pop_price_list);
        LinearLayout ll = popView
                .findViewById(R.id.pop_select_ll);
        if (type==1){
            title.setText("设置出租时间段");
            ll.setVisibility(View.VISIBLE);

        }else if (type==2){
            title.setText("设置出租价格");
            ll.setVisibility(View.GONE);
        }

        // The listener is attached for both types, but in the price dialog the row is hidden and
        // cannot be tapped.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_cycle.equals("0")){
                    is_cycle="1";
                    select_cycle.setImageResource(R.mipmap.selected);
                }else{
                    is_cycle="0";
                    select_cycle.setImageResource(R.mipmap.select);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(PersonalInfoActivity.this, R.style.AlertDialog);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        double width = outMetrics.widthPixels;
        width = width *0.95 ;
        int height = outMetrics.heightPixels;

        builder.setView(popView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout((int) width,ViewGroup.LayoutParams.WRAP_CONTENT);

        // Each opening starts from seven empty slots, so earlier choices are not ticked again. The
        // label only changes when Confirm rebuilds weekDay.
        if (type==1){//1表示的是出租时间
            //周一到周日
            weekList=new ArrayList<>();
            mList=new ArrayList<>();
            mList2=new ArrayList<>();
            weekCopy1=new String[7];
            // getWeek appends, so weekList must be fresh, which it is from the line above.
            getWeek();
            final DayAdapter adapter = new DayAdapter(weekList,mList,PersonalInfoActivity.this,"week");
            price_list.setAdapter(adapter);
            price_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    adapter.setSelection(position);
                    String s = weekList.get(position);
                    adapter.notifyDataSetChanged();
                    // Each tap toggles one slot: an empty slot takes its label, and a filled slot
                    // is set to "". For example, tapping Monday twice leaves slot 0 as "".
                    if (TextUtils.isEmpty(weekCopy1[position])) {
                        weekCopy1[position]=s;
                    }else {
                        weekCopy1[position]="";
                    }
                }
            });
        }else if (type==2){
            grid=new ArrayList<>();
            getPrice();
            final DayAdapterPrice adapter = new DayAdapterPrice(grid,PersonalInfoActivity.this,"price");
            price_list.setAdapter(adapter);
            price_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    adapter.setSelection(position);
                    PersonalBean item = (PersonalBean) adapter.getItem(position);
                    mPrice=item.getInfoTime();
                }
            });
        }

        confirm_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm adopts the working array as weekCopy. It joins the non-empty slots with
                // commas and drops the last comma, so slots 0 and 2 give "周一,周三,", which becomes
                // "周一,周三".
                if (type==1) {
                    weekCopy=weekCopy1;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < weekCopy.length; i++) {
                        String selectDay = weekCopy[i];
                        if (!TextUtils.isEmpty(selectDay)) {
                            sb.append(selectDay + ",");
                        }
                    }

                    // Any chosen label makes the builder at least three characters long. With
                    // nothing chosen it is empty, weekDay becomes null, the label is cleared, and
                    // submit is blocked.
                    if (sb.length()>1){
                        weekDay = sb.substring(0, sb.length() - 1);
                    }else{
                        weekDay=null;
                    }
                    zl_week.setText(weekDay);
                }else if (type==2){
                    // Without a tapped price the dialog stays open with a toast.
                    if (mPrice==null){
                        ToastUtil.show("请选择价格");
                        return;
                    }
                    ZlPrice.setText(mPrice);
                }
                alertDialog.dismiss();
            }
        });
        cancel_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


    }
    /**
     * Null until the weekday dialog is confirmed with at least one day; the submit check reads it.
     */
    String weekDay;
    private void  getWeek(){
        for (int i=0;i<week.length;i++){
            weekList.add(week[i]);
        }
    }
    /**
     * Wraps each price string in a PersonalBean through its infoTime field, which the grid adapter
     * and the click handler read back.
     */
    private void getPrice() {
        for (int i=0;i<price.length;i++){
            String b = price[i];
            PersonalBean p = new PersonalBean();
            p.setInfoTime(b);
            grid.add(p);
        }
    }
    /**
     * After a weekday Confirm this refers to the same array as weekCopy1.
     */
    public String[] weekCopy=new String[7];
    public String[] weekCopy1=new String[7];
    ArrayList<Integer> mList;
    private ArrayList<String> weekList;
    private ArrayList<String> mList2;

    /**
     * type 1 fills the start time and type 2 the end time. The boolean array shows only the hour
     * and minute wheels, and the picker opens at the current time.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void dateSelector(final int type) {
        pvTime = new TimePickerView.Builder(PersonalInfoActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type==1){
                    // The label and the field are filled with the same getTime2 text, so what is
                    // displayed is exactly what is sent.
                    mSTime.setText(ChangeDateForm.getTime2(date));
                    timeStart = ChangeDateForm.getTime2(date);
                }else if (type==2){
                    mETime.setText(ChangeDateForm.getTime2(date));
                    timeEnd = ChangeDateForm.getTime2(date);
                }

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect above; Cancel only dismisses, so a
                                // cancelled picker leaves the earlier time in place.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean [] {false, false, false, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    public void onCustomTakePhone() {
        if (phoneDialog!=null &&phoneDialog.isShowing()){
            phoneDialog.dismiss();
        }
        takePhoto();
    }

    @Override
    public void onCustomAlbum() {
        if (phoneDialog!=null &&phoneDialog.isShowing()){
            phoneDialog.dismiss();
        }
        openAlbum();
    }

    @Override
    public void onCustomCancel() {
        if (phoneDialog!=null &&phoneDialog.isShowing()){
            phoneDialog.dismiss();
        }
    }

    /**
     * A new file path is generated for every capture. On Android 6 and later the camera and
     * storage permissions are requested first, and openCamera runs only once they are granted.
     */
    public void takePhoto(){
        imgPath = FileClass.generateImgePathInStoragePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permiss= {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            requestRuntimePermission(permiss, new PermissionListener() {
                @Override
                public void onGranted() {
                    //直接打开
                    openCamera(imgPath);
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    ToastUtils.show("所需权限被拒绝",PersonalInfoActivity.this);
                }
            });

        }else{
            openCamera(imgPath);
        }
    }
    /**
     * Asks for the same permission set as takePhoto, then opens the system image picker, whose
     * reply arrives as REQ_ALBUM.
     */
    public void openAlbum(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permiss= {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            requestRuntimePermission(permiss, new PermissionListener() {
                @Override
                public void onGranted() {
                    //相册直接打开
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, REQ_ALBUM);
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    ToastUtils.show("所需权限被拒绝",PersonalInfoActivity.this);
                }
            });
        }
    }
    private void openCamera(String imgPath) {
        File file = new File(imgPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            Uri imageUri = FileProvider.getUriForFile(PersonalInfoActivity.this,getPackageName()+".fileprovider",file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
        }
        startActivityForResult(intent,REQ_TAKE_PHOTO);
    }

    /**
     * Only the permissions not yet granted are requested. If none are missing, onGranted runs at
     * once; otherwise the answer comes later to onRequestPermissionsResult under request code 1.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener){
        this.permissionListener=listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this,permission)!=PackageManager.PERMISSION_GRANTED){
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()){
            ActivityCompat.requestPermissions(PersonalInfoActivity.this,permissionList.toArray(new String[permissionList.size()]),1);
        }else{
            listener.onGranted();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled camera, picker or crop changes nothing.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                // Crops the captured file into a new destination, and outputUri remembers that
                // destination for REQ_ZOOM.
                case REQ_TAKE_PHOTO:
                    //需要跳转到剪裁页面
                    File f = new File(imgPath);
                    File destFile = new File(FileClass.generateImgePathInStoragePath());
                    outputUri = Uri.fromFile(destFile);
                    het_img.setImageURI(outputUri);
                    FileClass.startPhotoZoom(PersonalInfoActivity.this, f, destFile, REQ_ZOOM);
                    break;
                case REQ_ALBUM:
                    if (data!=null){
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Resolves the picked content URI to a file path through the DATA column,
                        // so the crop can read it as a file.
                        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
                        int actual_image_column_index = actualimagecursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualimagecursor.moveToFirst();
                        // The gallery's picture is the user's own: imgPath, which REQ_ZOOM deletes,
                        // keeps only a camera capture.
                        imgPath = null;
                        f = new File(actualimagecursor.getString(actual_image_column_index));
                        destFile = new File(FileClass.generateImgePathInStoragePath());
                        outputUri = Uri.fromFile(destFile);
                        het_img.setImageURI(outputUri);
                        FileClass.startPhotoZoom(PersonalInfoActivity.this, f, destFile, REQ_ZOOM);
                    }
                    break;
                case REQ_ZOOM:
                    if (data!=null) {
                        // Decodes the crop, deletes the camera original, and recompresses at
                        // quality 80 to a new file. The picture is shown and uploaded only if that
                        // file exists.
                        if (outputUri!=null) {
                            Bitmap croppedBitmap = ImageTools.decodeUriAsBitmap(outputUri);
                            //删除原图
                            File file = new File(imgPath == null ? "" : imgPath);
                            if (file.exists()){
                                file.delete();
                            }
                            headPic = FileClass.saveBitmapByQuality(croppedBitmap,80);
                            //显示图片
                            file = new File(headPic);
                            if (file.exists()){
                                het_img.setImageBitmap(croppedBitmap);
                                uploadImage(file);
                            }else {
                                ToastUtils.show("选择图片发生错误，图片可能已经移位或删除",PersonalInfoActivity.this);
                            }
                        }
                    }else{
                        ToastUtils.show("选择图片发生错误，图片可能已经移位或删除",PersonalInfoActivity.this);
                    }
                    break;
            }

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                if (grantResults.length>0){
                    List<String> deniedPermission = new ArrayList<>();
                    for(int i=0;i<grantResults.length;i++){
                        int grantResult = grantResults[i];
                        String permission=permissions[i];
                        if (grantResult!=PackageManager.PERMISSION_GRANTED){
                            deniedPermission.add(permission);
                        }
                    }
                    if (deniedPermission.isEmpty()){
                        permissionListener.onGranted();
                    }else {
                        permissionListener.onDenied(deniedPermission);
                    }
                }
                break;
        }
    }



    /**
     * Shared by every upload. On success it closes the loading indicator and stores the reply's
     * data path as the full UserPic URL; on failure it shows the exception text.
     */
    OkhttpCommonCallBack okhttpCommonCallBack=new OkhttpCommonCallBack() {
        @Override
        public void onSuccess(Object responseObj) {
            CommonLoadingUtils.getInstance().closeFunction();
            String obj = (String) responseObj;
            try {
                JSONObject jsonObject = new JSONObject(obj);
                UserPic = CommonUrl.PHOTO + jsonObject.getString("data");
                Log.e("ADAD",UserPic);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFaile(Object responseException) {
            CommonLoadingUtils.getInstance().closeFunction();
            ToastUtils.show(((OkhttpException) responseException).exception,PersonalInfoActivity.this);
        }
    };
    /**
     * Sends the user's id and token, the cropped image file and the type "Agreement". The reply is
     * handled by okhttpCommonCallBack, which is what fills UserPic for submit.
     */
    private void uploadImage(File file){
        ConcurrentHashMap<String, Object> prams = new ConcurrentHashMap<>();
        prams.put("id", CommonUserHelper.getUserModel().id);
        prams.put("token", CommonUserHelper.getUserModel().token);
        prams.put("image",file);
        prams.put("type","Agreement");
        OkhttpCommonClient.sentPostFileRequest(CommonUrl.upload,prams,okhttpCommonCallBack);
    }

}
