/*
 * Fills each service row with the title, address, a remaining-time text, a NounProgressBar of
 * discount tiers and three prices. GlobalUtil turns the time value into text and turns
 * getPeopleNum into a bar position against the node list built from getRulearr.
 */
package com.example.cn.sharing.zzc.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.welcome.view.NounProgressBar;
import com.example.cn.sharing.zzc.entity.CarServiceMainBean;
import com.example.cn.sharing.zzc.entity.NodeBean;
import com.example.cn.sharing.zzc.entity.RuleArr;
import com.example.cn.sharing.zzc.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceMainListAdapter extends BaseQuickAdapter<CarServiceMainBean, BaseViewHolder> {

    public ServiceMainListAdapter() {
        super(R.layout.item_service_main);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final CarServiceMainBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_address, item.getAddress());
        //时间戳处理
        int times = item.getTimes();
        String strTime;
        // Times are compared against 86400, the seconds in a day: 3600 takes the two-argument
        // getTimes with true, while 90000 takes the one-argument form.
        if (times < 86400) { // 小于24小时
            strTime = GlobalUtil.getTimes("" + times, true);
        } else { // 24小时及以上
            strTime = GlobalUtil.getTimes("" + times);
        }
        helper.setText(R.id.tv_time, strTime);
        // Zero or negative times replace the formatted text set just above with the closed label.
        if (times <= 0) {
            helper.setText(R.id.tv_time, "已经截止");
        }
        NounProgressBar npb = helper.getView(R.id.noun_progress);
        // The first node is fixed with people "0", followed by one node per rule in list order, so
        // two rules give three nodes. Every getRulearr element must be a RuleArr, or the cast
        // throws.
        List<NodeBean> list = new ArrayList<>();
        list.add(new NodeBean("", "开团", "0"));
        for (int i = 0; i < item.getRulearr().size(); i++) {
            RuleArr bean = (RuleArr) item.getRulearr().get(i);
            list.add(new NodeBean(bean.getDiscount() + "元", "优惠", bean.getPeoples()));
        }
        npb.setList(list);
        npb.setProgress(GlobalUtil.getCurrentPeople(item.getPeopleNum(), list));
        //隐藏view_dividing
        View viewDividing = helper.getView(R.id.view_dividing);
        // Only the last data row hides its divider; the else branch restores it on recycled
        // holders that were once last.
        if (helper.getAdapterPosition() == (getData().size() - 1)) {
            viewDividing.setVisibility(View.GONE);
        } else {
            viewDividing.setVisibility(View.VISIBLE);
        }
        //价格
        helper.setText(R.id.tv_current_price, item.getShop_price());
        TextView tvOriginPrice = helper.getView(R.id.tv_origin_price);
        // Strike-through is added to the paint's other flags.
        tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.setText("¥" + item.getGuide_price());
        helper.setText(R.id.tv_ux_price, item.getUx_price());

    }
}
