/*
 * Binds AssembleTeamBean entries into item_assemble_list rows showing avatar, nickname, a time
 * text, a progress string and a join button. The button hands the row's item to an optional
 * OnBtnClickListener set by the screen, so the adapter itself starts no navigation.
 */
package com.example.cn.sharing.zzc.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonUtils.CommonGlideUtils;
import com.example.cn.sharing.zzc.entity.AssembleTeamBean;
import com.example.cn.sharing.zzc.util.GlobalUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class AssembleTeamAdapter extends BaseQuickAdapter<AssembleTeamBean, BaseViewHolder> {

    public AssembleTeamAdapter() {
        super(R.layout.item_assemble_list);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final AssembleTeamBean item) {
        CircleImageView circleImage = holder.getView(R.id.circle_image);
        setImage(holder, circleImage, item.getAvatar());
        holder.getView(R.id.tv_post).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_nickname, item.getNickname());
        // times is compared with one day in seconds (86400); below it, getTimes gets the extra
        // true flag, e.g. 3600 takes the flag branch and 90000 the plain one. Both calls receive
        // the value as a decimal string.
        if (item.getTimes() < 24 * 60 * 60) {
            holder.setText(R.id.tv_time, GlobalUtil.getTimes("" + item.getTimes(), true));
        } else {
            holder.setText(R.id.tv_time, GlobalUtil.getTimes("" + item.getTimes()));
        }
        holder.setText(R.id.tv_have_desc, item.getNumstr());
        TextView textView = holder.getView(R.id.tv_btn_assemble);
        // A new listener replaces the old one on each bind, so a recycled row always reports its
        // current item.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still applies, and
                // clicks do nothing while none is set.
                if (null != onBtnClickListener) {
                    onBtnClickListener.onBtnClick(item);
                }
            }
        });
        // Only the last row loses its divider; a recycled row gets it back.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.getView(R.id.view_dividing).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view_dividing).setVisibility(View.VISIBLE);
        }
    }

    public void setImage(BaseViewHolder holder, CircleImageView circleImage, String url) {
        CommonGlideUtils.showImageView(holder.itemView.getContext(), R.mipmap.normal_headpic, url, circleImage);
    }


    /**
     * Null until setOnBtnClickListener is called; setting null again makes the button do nothing.
     */
    private OnBtnClickListener onBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(AssembleTeamBean item);
    }
}
