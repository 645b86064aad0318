/*
 * Loads an image from a path string into an ImageView with Glide, using one resource ID both as
 * the placeholder while loading and as the error image; the listener hands the ready drawable to
 * the view and leaves Glide to go on with its own handling.
 */
package com.example.cn.sharing.commonUtils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide的工具类 (只有加载图片的方式)
 */
public class CommonGlideUtils {


    /**
     * 使用Glide加载图片
     *
     * @param defaultPicResId ： 加载失败后的默认图片ID 、 加载中的图片ID
     * @param path            图片路径
     * @param imageView       显示图片的控件
     */
    public static void showImageView(Context context, int defaultPicResId, String path, ImageView imageView) {
        Glide.with(context).load(path)
                .error(defaultPicResId) //加载失败后的默认图片
                .crossFade()
                .placeholder(defaultPicResId)   //加载中的图片
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false leaves the failure to Glide, so the error image set above is
                    // what the view shows.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // The drawable is set on the view directly, and returning false still lets
                    // Glide deliver it to the target with the cross-fade.
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        imageView.setImageDrawable(resource);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }



}
