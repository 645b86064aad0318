package com.example.cn.sharing.commonUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.example.cn.sharing.welcome.App;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class ImageTools {

    /** The picture behind the uri, or null when it cannot be read. */
    public static Bitmap decodeUriAsBitmap(Uri uri) {
        try (InputStream in = App.getInstance().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
