/*
 * Binds AssembleOrderBean entries into item_assemble_order rows showing a round avatar with a
 * default head picture, nickname, pay time, the amount spent prefixed "消费 ¥", and the discount.
 */
package com.example.cn.sharing.zzc.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonUtils.CommonGlideUtils;
import com.example.cn.sharing.zzc.entity.AssembleOrderBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class AssembleOrderAdapter extends BaseQuickAdapter<AssembleOrderBean, BaseViewHolder> {

    public AssembleOrderAdapter() {
        super(R.layout.item_assemble_order);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AssembleOrderBean bean) {
        CircleImageView circleImage = holder.getView(R.id.circle_image);
        setImage(holder, circleImage, bean.getAvatar());
        holder.setText(R.id.tv_nickname, bean.getNickname());
        // Concatenating with "" turns pay_time into text whatever its type.
        holder.setText(R.id.tv_date, "" + bean.getPay_time());
        holder.setText(R.id.tv_price_desc, "消费 ¥" + bean.getAmount());
        holder.setText(R.id.tv_price, bean.getDiscount());
        // Hides the divider under the last row only; a recycled row gets it back.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.getView(R.id.view_dividing).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view_dividing).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delegates to CommonGlideUtils with R.mipmap.normal_headpic as the fallback image, loading
     * through the row's context.
     */
    public void setImage(BaseViewHolder holder, CircleImageView circleImage, String url) {
        CommonGlideUtils.showImageView(holder.itemView.getContext(), R.mipmap.normal_headpic, url, circleImage);
    }

}
