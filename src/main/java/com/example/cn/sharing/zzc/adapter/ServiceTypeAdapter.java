/*
 * Binds each ServiceTypeBean to a service card. The id picks the header and discount colors, the
 * discount field chooses between an amount and a fallback label, and Glide loads a fixed icon. Two
 * click targets open activities: the bottom text opens OilListActivity with the id, and the more
 * area opens AssembleActivity with the id and activity id. Listeners capture this holder and bean
 * and take the context from the item view at tap time.
 */
package com.example.cn.sharing.zzc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.activity.AssembleActivity;
import com.example.cn.sharing.zzc.activity.OilListActivity;
import com.example.cn.sharing.zzc.entity.ServiceTypeBean;

public class ServiceTypeAdapter extends BaseQuickAdapter<ServiceTypeBean, BaseViewHolder> {
    public ServiceTypeAdapter() {
        super(R.layout.item_service_type);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final ServiceTypeBean item) {
        View vwHeaderColor = helper.getView(R.id.vw_header_color);
        TextView tvDiscount = helper.getView(R.id.tv_discount);
        TextView tvDiscountLast = helper.getView(R.id.tv_discount_last);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        LinearLayout llMore = helper.getView(R.id.ll_more);
        TextView tvOilBottomText = helper.getView(R.id.tv_oil_bottom_text);
        // getId must not be null, since switching on a null String throws NullPointerException.
        // Ids other than "1" and "2" set no color, so the views keep whatever colors they already
        // had.
        switch (item.getId()) {
            case "1":
                vwHeaderColor.setBackgroundColor(Color.parseColor("#F58D4C"));
                tvDiscount.setTextColor(Color.parseColor("#ffab58"));
                break;
            case "2":
                vwHeaderColor.setBackgroundColor(Color.parseColor("#00C396"));
                tvDiscount.setTextColor(Color.parseColor("#00C396"));
                break;
        }
        helper.setText(R.id.tv_header_text, item.getTitle());
        helper.setText(R.id.tv_title, item.getSub_title());
        // Empty, null and the literal text "null" all count as no discount; a value like "5" shows
        // as "5元" with the amount view visible.
        if (TextUtils.isEmpty(item.getDiscount()) || item.getDiscount().equals("null")) {
            tvDiscountLast.setText("暂无优惠");
            tvDiscount.setVisibility(View.GONE);
        } else {
            tvDiscountLast.setText("最多可优惠");
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(item.getDiscount() + "元");
        }
        // The same image address is used for every row, so the bean's data never affects the icon.
        String img = "https://app.example//Uploads/images/banners/20191202161132_5de4c73473d91.png";
        // Both callbacks return false, so Glide still applies its normal result to ivIcon; the
        // listener only logs.
        Glide.with(helper.itemView.getContext()).load(img).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                Log.e("图片", "加载失败" + e.getMessage());
                e.printStackTrace();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                Log.e("图片", "加载成功");
                return false;
            }
        }).into(ivIcon);
        helper.setText(R.id.tv_oil_bottom_text, item.getNote());
        // Rebinding replaces this listener, so a tap always sends the current bean's id as the
        // type_id extra.
        tvOilBottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = helper.itemView.getContext();
                Intent intent = new Intent(context, OilListActivity.class);
                intent.putExtra("type_id", item.getId());
                context.startActivity(intent);
            }
        });
        //活动跳转
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an activity id the tap does nothing; otherwise shop_id carries
                // getActivity_id and type_id carries getId.
                if (item != null&&item.getActivity_id()!=null) {
                    Context context = helper.itemView.getContext();
                    Intent intent = new Intent(context, AssembleActivity.class);
                    intent.putExtra("type_id", item.getId());
                    intent.putExtra("shop_id", item.getActivity_id());
                    context.startActivity(intent);
                }
            }
        });
    }
}
