package com.example.cn.sharing.welcome.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.AssembleOrderListBean;

/**
 * Shows a team to join (picture, title, price); its button hands the team to the listener, which
 * goes on to pay and dismisses the dialog.
 */
public class ImageViewFragementDialog extends DialogFragment {
    private AssembleOrderListBean mBean;
    private OnClickListener mOnClickListener;

    /** The context is not kept: the fragment uses its own once added. */
    public static ImageViewFragementDialog newInstance(Context context) {
        return new ImageViewFragementDialog();
    }

    public void setData(AssembleOrderListBean bean) {
        mBean = bean;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image_view_fragement, container, false);
        if (mBean == null) {
            // Recreated by the system without its data: nothing to show.
            dismissAllowingStateLoss();
            return view;
        }
        Glide.with(this).load(mBean.getPicture()).into((ImageView) view.findViewById(R.id.iv_dialog_picture));
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(mBean.getTitle());
        ((TextView) view.findViewById(R.id.tv_dialog_price)).setText("￥" + mBean.getPrice());
        view.findViewById(R.id.btn_dialog_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(mBean);
                }
            }
        });
        return view;
    }

    public interface OnClickListener {
        void onClick(AssembleOrderListBean teamListBean);
    }
}
