/*
 * Image loader for the banner: each item passed as path is cast to a SwiperBean, and its pic_path
 * is loaded into the view with Glide. A click hands the bean to GlobalUtil.clickUrl, using the
 * activity given at construction.
 */
package com.example.cn.sharing.zzc.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.cn.sharing.welcome.model.SwiperBean;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    private final Activity mActivity;

    public GlideImageLoader(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any item that is not a SwiperBean throws ClassCastException.
        SwiperBean swiperBean = (SwiperBean) path;
        Glide.with(context).load(swiperBean.getPic_path()).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalUtil.clickUrl(mActivity, swiperBean);
            }
        });
    }
}
