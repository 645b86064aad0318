/*
 * Binds group members to item_assemble_join rows for BaseQuickAdapter. Each avatar comes from a
 * question-mark icon, a remote image or a default picture, and only the row at adapter position 0
 * shows the label text.
 */
package com.example.cn.sharing.welcome.adapter;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonUtils.CommonGlideUtils;
import com.example.cn.sharing.zzc.entity.AssembleOrderListBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class DialogAssembleAdapter extends BaseQuickAdapter<AssembleOrderListBean.MemberBean, BaseViewHolder> {

    public DialogAssembleAdapter() {
        super(R.layout.item_assemble_join);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AssembleOrderListBean.MemberBean item) {
        CircleImageView avator = helper.getView(R.id.circle_image);
        TextView tvPost = helper.getView(R.id.tv_post);
        // The label is hidden first because rows are recycled; otherwise a reused row that once
        // showed position 0 would keep its label.
        tvPost.setVisibility(View.GONE);

        // Null or empty avatar shows icon_que. A value starting with "http" is loaded through
        // CommonGlideUtils with normal_headpic as placeholder. Any other value, for example
        // "/img/a.png", shows normal_headpic directly.
        if (TextUtils.isEmpty(item.getAvatar())) {
            avator.setImageBitmap(BitmapFactory.decodeResource(helper.itemView.getResources(), R.mipmap.icon_que));
        } else {
            String path = item.getAvatar();
            if (path.startsWith("http")) {
                CommonGlideUtils.showImageView(helper.itemView.getContext(), R.mipmap.normal_headpic, item.getAvatar(), avator);
            } else {
                avator.setImageResource(R.mipmap.normal_headpic);
            }
        }

        // Only the first position gets the label, so the first member in the list is the one
        // marked.
        if (helper.getAdapterPosition() == 0) {
            tvPost.setVisibility(View.VISIBLE);
            tvPost.setText("团长");
        }
    }
}
