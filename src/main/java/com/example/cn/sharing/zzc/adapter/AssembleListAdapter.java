/*
 * Binds CarServiceMainBean items into item_assemble_more rows of a BaseQuickAdapter list.
 * convert() fills image, title, group size, rule text and price, then picks the bottom bar by
 * order_status: status 1 shows a button to OilActivity plus discount text built from
 * GlobalUtil.getHaveSub, status 2 a button to ServiceEvaluateActivity, status 3 a second button to
 * the same screen, and any other value hides the bar. Every tapped button passes the item's id as
 * the "id" extra.
 */
package com.example.cn.sharing.zzc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.activity.OilActivity;
import com.example.cn.sharing.zzc.activity.ServiceEvaluateActivity;
import com.example.cn.sharing.zzc.entity.CarServiceMainBean;
import com.example.cn.sharing.zzc.util.GlobalUtil;

public class AssembleListAdapter extends BaseQuickAdapter<CarServiceMainBean, BaseViewHolder> {

    public AssembleListAdapter() {
        // Every row is inflated from the single layout item_assemble_more.
        super(R.layout.item_assemble_more);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final CarServiceMainBean item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        String picture = item.getPicture();
        // Glide loads the picture URL asynchronously into the row's image, using the row's
        // context.
        Glide.with(helper.itemView.getContext()).load(picture).into(ivImage);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setText(item.getActivity_title());
        TextView tvPerson = helper.getView(R.id.tv_person);
        tvPerson.setTextColor(Color.parseColor("#ec6142"));
        // Shows the group size with the 人团 suffix, e.g. a max of 3 gives "3人团".
        tvPerson.setText(item.getMax_people() + "人团");
        tvPerson.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_info, item.getRulestr());
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setText(R.id.tv_info_use, "满" + item.getMin_price() + "可以适用");
        // These visibility resets run on every bind because rows are recycled: the lower bar
        // starts hidden, the main bar shown, its left part and the second button hidden, and the
        // status branches below turn back on what they need.
        helper.getView(R.id.ll_bottom_bottom).setVisibility(View.GONE);
        LinearLayout ll_bottom = helper.getView(R.id.ll_bottom);
        ll_bottom.setVisibility(View.VISIBLE);
        LinearLayout ll_bottom_left = helper.getView(R.id.ll_bottom_left);
        ll_bottom_left.setVisibility(View.GONE);
        Button btn_go_oil = helper.getView(R.id.btn_go_oil);
        Button btn_go_more = helper.getView(R.id.btn_go_more);
        btn_go_more.setVisibility(View.GONE);
        // getOrder_status() must not be null, as equals is called on it directly; statuses are
        // compared as strings.
        if (item.getOrder_status().equals("1")) {
            btn_go_oil.setText("去加油");
            btn_go_oil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = helper.itemView.getContext();
                    Intent intent = new Intent(context, OilActivity.class);
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);
                }
            });
            ll_bottom_left.setVisibility(View.VISIBLE);
            // getHaveSub gets the rule array and the current head count; an empty or null result
            // skips the discount text below.
            String haveSub = GlobalUtil.getHaveSub(item.getRulearr(), item.getCurrent_people());
            if (!TextUtils.isEmpty(haveSub)) {
                // One field becomes the discount already gained, e.g. "8" gives "已优惠" and "8元";
                // two fields fill the head count and the further discount, e.g. "2;5" gives "2人",
                // "可再优惠" and "5元".
                String[] split = haveSub.split(";");
                if (null != split) {
                    if (split.length == 1) {
                        helper.getView(R.id.tv_haicha).setVisibility(View.GONE);
                        helper.getView(R.id.tv_person_have).setVisibility(View.GONE);
                        helper.setText(R.id.tv_person_price_tip, "已优惠");
                        helper.setText(R.id.tv_person_price, split[0] + "元");
                    } else {
                        // Shown again, as a recycled row may come from the one-field case.
                        helper.getView(R.id.tv_haicha).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_person_have).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_person_price_tip, "可再优惠");
                        helper.setText(R.id.tv_person_have, split[0] + "人");
                        helper.setText(R.id.tv_person_price, split[1] + "元");
                    }
                }
            }
        } else if (item.getOrder_status().equals("2")) {
            btn_go_oil.setText("评价");
            btn_go_oil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = helper.itemView.getContext();
                    Intent intent = new Intent(context, ServiceEvaluateActivity.class);
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);
                }
            });
        } else if (item.getOrder_status().equals("3")) {
            // Status 3 reveals the second button, which opens ServiceEvaluateActivity with the
            // item id.
            btn_go_more.setVisibility(View.VISIBLE);
            btn_go_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = helper.itemView.getContext();
                    Intent intent = new Intent(context, ServiceEvaluateActivity.class);
                    intent.putExtra("id", item.getId());
                    context.startActivity(intent);
                }
            });
        } else {
            // Any other status hides the whole bottom bar, both buttons included.
            ll_bottom.setVisibility(View.GONE);
        }
        LinearLayout ll_father = helper.getView(R.id.ll_father);
        // Runs after the title and group-size texts and visibility are set, passing the row
        // container with both views to GlobalUtil.setLeftWidth.
        GlobalUtil.setLeftWidth(ll_father, tvTitle, tvPerson);
        helper.getView(R.id.view_dividing_top).setVisibility(View.GONE);
    }


}
