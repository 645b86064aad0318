/*
 * Binds PaidOrdersBean rows showing plate number, amount, and a running time counter that starts
 * from the order's reserve time. Refresh and leave buttons are forwarded to OnBtnListener. Each
 * bound row gets its own CalcTimeUtils, stored both in the time view's tag and in
 * calcTimeUtilsList. Rebinding that view stops the earlier counter and removes it from the list.
 * cancelAllTime stops every counter still in the list.
 */
package com.example.cn.sharing.zzc.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.PaidOrdersBean;
import com.example.cn.sharing.zzc.util.CalcTimeUtils;
import com.example.cn.sharing.zzc.util.GlobalUtil;

import java.util.ArrayList;

public class CartPartAdapter extends BaseQuickAdapter<PaidOrdersBean, BaseViewHolder> {

    /**
     * Every counter started in convert is kept here so cancelAllTime can stop them; a row's
     * counter leaves the list when the row is bound again.
     */
    ArrayList<CalcTimeUtils> calcTimeUtilsList = new ArrayList<>();
    public CartPartAdapter() {
        super(R.layout.item_home_part);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final PaidOrdersBean item) {
        helper.setText(R.id.tv_number_card, item.getCar_number());
        // The row's counter of its earlier order stops, so it writes no other order's time here.
        CalcTimeUtils old = (CalcTimeUtils) helper.getView(R.id.tv_part_time).getTag();
        if (old != null) {
            old.stopTime();
            calcTimeUtilsList.remove(old);
        }

        if (item.getReserve() != null) {
            // The start value is the number of seconds already elapsed since reserve. It is
            // current epoch seconds minus the reserve time, which is treated as milliseconds and
            // divided by 1000. For example, a reserve 330 000 ms before now starts the counter at
            // 330.
            CalcTimeUtils calcTimeUtils = new CalcTimeUtils((int) (System.currentTimeMillis() / 1000 - GlobalUtil.dateToLong(item.getReserve())/ 1000));
            calcTimeUtils.startTime();
            calcTimeUtils.setTimeCallBack(new CalcTimeUtils.TimeCallBack() {
                @Override
                public void timeCallBack(String str, int second) {
                    // A tick whose text ends in "00:00" triggers the same onRefreshBtnClick as the
                    // refresh button, and does so before the text is written.
                    if (str.endsWith("00:00")) {
                        if (mOnBtnListener != null) {
                            mOnBtnListener.onRefreshBtnClick();
                        }
                    }
                    // Writes through the holder captured at bind time. The stop step above keeps
                    // this counter from writing once the view shows another order.
                    helper.setText(R.id.tv_part_time, str);
                }
            });

            calcTimeUtilsList.add(calcTimeUtils);
            // The tag lets the next bind of this same view find this counter and stop it.
            helper.getView(R.id.tv_part_time).setTag(calcTimeUtils);
        }
        helper.setText(R.id.tv_part_price, item.getAmount());

        //刷新
        helper.getView(R.id.zzc_right_refush).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnListener != null) {
                    mOnBtnListener.onRefreshBtnClick();
                }
            }
        });

        // The leave button is shown on every row. It passes the row's order with isStartPark set
        // to false.
        helper.getView(R.id.btn_leave2).setVisibility(View.VISIBLE);
        helper.getView(R.id.btn_leave2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnListener != null) {
                    mOnBtnListener.onBtnLeave(item, false);
                }
            }
        });
    }

    /**
     * Stops each counter in the list and skips null entries. The list itself is left as is.
     */
    public void cancelAllTime() {
        if (calcTimeUtilsList != null) {
            int size = calcTimeUtilsList.size();
            for (int i = 0; i < size; i ++) {
                CalcTimeUtils timeUtils = calcTimeUtilsList.get(i);
                if (timeUtils != null) {
                    timeUtils.stopTime();
                }
            }
        }
    }

    public interface OnBtnListener {
        void onRefreshBtnClick();//刷新
        void onBtnLeave(PaidOrdersBean paidOrdersBean, boolean isStartPark);
    }


    private OnBtnListener mOnBtnListener;
    /**
     * Stores the one listener used by the refresh button, the leave button and the counter's
     * refresh trigger.
     */
    public void setOnBlueBtnListener(OnBtnListener onBlueBtnListener) {
        mOnBtnListener = onBlueBtnListener;
    }
}
