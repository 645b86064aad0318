/*
 * Collects a parking-space entry from the user and submits it to the server. The collected values
 * are a typed number, a star rating, start and end times and one choice from a short list of
 * weekdays. commonInitView records rating changes into star. onClick sends the title-bar and field
 * taps to dateSelector, popWin or the submit checks. dateSelector stores picked times in timeStart
 * or timeEnd, and popWin stores the tapped weekday in selectedTime. The confirm button calls
 * subAdd only once the number, both times and the weekday are all non-null. subAdd shows a loading
 * indicator and closes it in both the success and the error callback.
 */
package com.example.cn.sharing.zzc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyGridView;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.zzc.adapter.DayAdapterPrice;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.util.ChangeDateForm;
import com.example.cn.sharing.zzc.util.RatingBar;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddActivity extends CommonBaseActivity {
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.add_info_back)
    ImageView addInfoBack;
    @BindView(R.id.add_info_no)
    EditText addInfoNo;
    @BindView(R.id.add_info_star)
    RatingBar addInfoStar;
    @BindView(R.id.add_info_stime)
    TextView addInfoStime;
    @BindView(R.id.add_info_etime)
    TextView addInfoEtime;
    @BindView(R.id.add_info_day)
    TextView addInfoDay;
    @BindView(R.id.add_info_sure)
    Button add_info_sure;

    /**
     * Stays 0 until the rating listener fires. The submit checks never look at it.
     */
    float star;
    String mInfoNo;
    /**
     * Rebuilt from day each time popWin opens, so entries do not pile up across openings.
     */
    List<PersonalBean> listDay;
    /**
     * Null until a grid item is tapped, and the submit check relies on that null. It keeps its
     * value after the dialog closes, so a later opening starts with the previous choice still
     * stored.
     */
    String selectedTime;
    /**
     * Labels offered in the weekday grid, one PersonalBean per entry, in this order.
     */
    private String day[] = {"周一","周二","周四"};


    @Override
    protected void commonInitView(View view) {

        addInfoStar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                star = ratingCount;
            }
        });
    }

    /**
     * Marked for API N because this method calls dateSelector, which carries the same requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick({R.id.add_info_etime, R.id.add_info_stime, R.id.add_info_back, R.id.add_info_day, R.id.add_info_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_info_back:
                finish();
                break;
            case R.id.add_info_day:
                popWin();
                break;
            case R.id.add_info_etime:
                dateSelector(2);
                break;
            case R.id.add_info_stime:
                dateSelector(1);
                break;
            case R.id.add_info_sure:
                // Trimmed first, so input made only of spaces counts as empty.
                mInfoNo = addInfoNo.getText().toString().trim();
                if (mInfoNo.equals("")){
                    ToastUtil.show("小区车位不能为空");
                    return;
                }
                // The checks run in a fixed order. The first missing value shows its toast and
                // stops the submit, so only one message appears at a time.
                if (timeStart == null){
                    ToastUtil.show("开始时间不能为空");
                    return;
                }
                if (timeEnd == null){
                    ToastUtil.show("结束时间不能为空");
                    return;
                }
                if (selectedTime == null){
                    ToastUtil.show("日期不能为空");
                    return;
                }
                subAdd();

                break;
        }
    }

    private void subAdd() {
        // Shown before the request. Both onSuccess and onError close it, so each outcome removes
        // the indicator.
        CommonLoadingUtils.getInstance().showLoading(null);
        Map<String,String>map = new HashMap<>();
        map.put("","");
        OkHttpUtils.post(CommonUrl.IMAGE_URL)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonLoadingUtils.getInstance().closeFunction();
                        // The body is only parsed and logged. A non-JSON body is caught and
                        // printed, and it changes no state on the screen.
                        if (s != null){
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                Log.e("ADAD",jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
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
     * A new picker is built on every dateSelector call. The submit and cancel buttons in its
     * custom layout act on whichever picker was built last.
     */
    private TimePickerView pvTime;
    /**
     * Null until the matching picker returns a time. The submit checks treat null as not yet
     * chosen.
     */
    String timeStart;
    String timeEnd;
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void dateSelector(final int type) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The range starts at the current moment, so the user cannot pick a time in the past.
        startDate.set(selectedDate.get(selectedDate.YEAR),
                selectedDate.get(selectedDate.MONTH),
                selectedDate.get(selectedDate.DAY_OF_MONTH),
                selectedDate.get(selectedDate.HOUR_OF_DAY),
                selectedDate.get(selectedDate.MINUTE),
                selectedDate.get(selectedDate.SECOND));
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is the twelfth month. This sets the far end of the
        // selectable range.
        endDate.set(2100,11, 1, 0, 0, 0);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // type 1 fills the start label and timeStart, and type 2 fills the end label and
                // timeEnd. Any other value discards the pick. The label and the field get the same
                // formatted string.
                if (type == 1){
                    addInfoStime.setText(ChangeDateForm.getTime(date));
                    timeStart = ChangeDateForm.getTime(date);
                }else if (type == 2){
                    addInfoEtime.setText(ChangeDateForm.getTime(date));
                    timeEnd = ChangeDateForm.getTime(date);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The picker runs with a custom layout, so its own buttons must be wired
                        // here. Finish calls returnData, which fires onTimeSelect, and then closes
                        // the picker. Cancel only closes it, leaving any earlier value in place.
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                .setType(new boolean[]{false, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setRangDate(startDate, endDate)
                .build();
        // Each time it opens, the picker starts at the current time rather than at the last pick.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    private void popWin() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_day,null);
        TextView button = view.findViewById(R.id.dialog_btn_confirm);
        TextView dialog_btn_cancel = view.findViewById(R.id.dialog_btn_cancel);
        MyGridView myGridView = view.findViewById(R.id.pop_day_list);
        AlertDialog.Builder builder=new AlertDialog.Builder(this,R.style.AlertDialog);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog is sized from the screen width. For example, a screen 1080 pixels wide gives
        // a 972-pixel dialog.
        double width = dm.widthPixels;
        int height = dm.heightPixels;
        builder.setView(view);
        final AlertDialog dialog=builder.create();
        //显示
        dialog.show();
        // The width is applied after show(), on the window the dialog is now using. The height
        // follows the content.
        dialog.getWindow().setLayout((int) (width*0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Copies whatever was last tapped into the label. If nothing was tapped yet,
                // selectedTime is still null and the label is set to null.
                addInfoDay.setText(selectedTime);
            }
        });
        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listDay = new ArrayList<>();
        getDate();
        final DayAdapterPrice dayAdapterPrice = new DayAdapterPrice(listDay, this,"");
        myGridView.setAdapter(dayAdapterPrice);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap marks the item as selected in the adapter and stores its label at once.
                // Because of that, cancelling the dialog does not undo the choice.
                dayAdapterPrice.setSelection(position);
                PersonalBean itemInfo = (PersonalBean) dayAdapterPrice.getItem(position);
                selectedTime = itemInfo.getInfoTime();
            }
        });
    }

    private void getDate() {
        // Builds one bean per weekday label, keeping the order of day.
        for (int i = 0; i < day.length; i++) {
            PersonalBean personalBean = new PersonalBean();
            personalBean.setInfoTime(day[i]);
            listDay.add(personalBean);
        }
    }

    /**
     * This screen needs no startup work, no delayed work and no intent extras, so these base-class
     * hooks stay empty.
     */
    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected int getCommonLayoutId() {
        // This layout must contain every ID named in the @BindView and @OnClick annotations above.
        return R.layout.activity_add;
    }
}
