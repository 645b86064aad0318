/*
 * Binds OilListBean items to item_oil_list rows through BaseQuickAdapter, which inflates the
 * layout passed to the constructor and calls convert for each row. Each row shows title, address,
 * several prices and distance, plus one of two icons chosen by the collect flag. Taps on either
 * icon and on the distance area go to the listeners registered through the two setters. If no
 * listener is set, a tap does nothing.
 */
package com.example.cn.sharing.zzc.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.OilListBean;

public class OilListAdapter extends BaseQuickAdapter<OilListBean, BaseViewHolder> {
    private OnTopClickListener mOnTopClickListener;
    private OnLocationClickListener mOnLocationClickListener;

    public OilListAdapter() {
        super(R.layout.item_oil_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, final OilListBean item) {
        baseViewHolder.setText(R.id.tv_name, item.getTitle());
        final ImageView ivTopEd, ivTopUn;
        ivTopEd = baseViewHolder.getView(R.id.iv_top_ed);
        ivTopUn = baseViewHolder.getView(R.id.iv_top_un);
        // Both icons are hidden first so that a recycled row never shows both; then exactly one is
        // made visible: the "un" icon when getIs_collect() is 0, the other icon for any other
        // value.
        ivTopEd.setVisibility(View.GONE);
        ivTopUn.setVisibility(View.GONE);
        if (item.getIs_collect() == 0) {
            ivTopUn.setVisibility(View.VISIBLE);
        } else {
            ivTopEd.setVisibility(View.VISIBLE);
        }
        // Both icons send only the item id, so the listener cannot tell from the call which icon
        // was tapped.
        ivTopEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTopClickListener != null) {
                    mOnTopClickListener.onTopClick(item.getId());
                }
            }
        });
        ivTopUn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTopClickListener != null) {
                    mOnTopClickListener.onTopClick(item.getId());
                }
            }
        });

        baseViewHolder.setText(R.id.tv_address, item.getAddress());
        baseViewHolder.setText(R.id.tv_current_price, item.getPrice());
        TextView tvOriginPrice = baseViewHolder.getView(R.id.tv_origin_price);
        // setFlags replaces the paint's whole flag set with the strike-through flag rather than
        // adding the flag to the existing ones.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.setText("¥" + item.getGuide_price());
        baseViewHolder.setText(R.id.tv_ux_price, item.getUx_price());
        // Appending "" turns the distance into text, whatever its type.
        baseViewHolder.setText(R.id.tv_distance, item.getDistance() + "");
        ((RelativeLayout) baseViewHolder.getView(R.id.rl_distance)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLocationClickListener != null) {
                    // Passes the whole bean of the row, so the listener has every field of that
                    // item, not just an id.
                    mOnLocationClickListener.onLocationClick(item);
                }
            }
        });
    }

    public interface OnTopClickListener{
        void onTopClick(String id);
    }
    public void setOnTopClickListener(OnTopClickListener mOnTopClickListener) {
        this.mOnTopClickListener = mOnTopClickListener;
    }

    public interface OnLocationClickListener{
        void onLocationClick(OilListBean bean);
    }
    public void setOnLocationClickListener(OnLocationClickListener mOnLocationClickListener) {
        this.mOnLocationClickListener = mOnLocationClickListener;
    }
}
