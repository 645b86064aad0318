/*
 * Renders RenzListBean rows showing parking space, plate number, an ownership tag, an optional
 * date and a delete icon. setIsRenzEnd controls whether delete icons appear. convert reads that
 * flag at bind time, so a change reaches a row only when it is bound again. Tapping a delete icon
 * passes that row's item to the OnDeleteClickListener.
 */
package com.example.cn.sharing.zzc.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.RenzListBean;

public class CartInfoAdapter extends BaseQuickAdapter<RenzListBean, BaseViewHolder> {
    private boolean mIsRenzEnd;//认证结束

    public CartInfoAdapter() {
        super(R.layout.item_cart_info);
    }

    public void setIsRenzEnd(boolean isRenzEnd) {
        mIsRenzEnd = isRenzEnd;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final RenzListBean item) {
        helper.setText(R.id.tv_info_chewei, item.getPark_space());
        helper.setText(R.id.tv_info_chepai, item.getCar_number());
        String is_myself = item.getIs_myself();
        TextView tvBuy = helper.getView(R.id.tv_cart_info_self_buy);
        // The tag is hidden before the check, so a recycled row keeps no visibility from its
        // earlier item.
        tvBuy.setVisibility(View.GONE);
        if (! TextUtils.isEmpty(is_myself)) {
            tvBuy.setVisibility(View.VISIBLE);
            // "1" gives the self-bought tag. Any other non-empty value gives the rented tag.
            tvBuy.setText(is_myself.equals("1") ? "(自购)" : "(租用)");
        }else {
            tvBuy.setText("");
        }
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        // While mIsRenzEnd is true the icon stays hidden, so it cannot be tapped.
        ivDelete.setVisibility(View.GONE);
        if (! mIsRenzEnd) {
            ivDelete.setVisibility(View.VISIBLE);
            // The listener is made on each bind and captures this row's item, so a recycled icon
            // deletes the item now shown.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDeleteClickListener != null) {
                        mOnDeleteClickListener.onDeleteBtnClick(item);
                    }
                }
            });
        }

        LinearLayout llDate = helper.getView(R.id.ll_date);
        // The date row appears only when the park date is non-empty.
        llDate.setVisibility(View.GONE);
        if (! TextUtils.isEmpty(item.getPark_date())) {
            llDate.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_cart_info_date, item.getPark_date());
        }

    }

    public interface OnDeleteClickListener {
        void onDeleteBtnClick(RenzListBean item);
    }

    OnDeleteClickListener mOnDeleteClickListener;
    /**
     * Until this is called, delete taps are ignored.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener mOnDeleteClickListener) {
        this.mOnDeleteClickListener = mOnDeleteClickListener;
    }
}
