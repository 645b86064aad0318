// Stand-in for donkingliang's ImageSelector entry point: opens ImagePickActivity, which lets the
// user choose images with the system picker and returns their file paths under SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImagePickActivity;

public class ImageSelectorUtils {
    /** Result extra: ArrayList<String> of the picked images' file paths. */
    public static final String SELECT_RESULT = "select_result";

    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImagePickActivity.class)
                .putExtra(ImagePickActivity.EXTRA_SINGLE, isSingle)
                .putExtra(ImagePickActivity.EXTRA_MAX, maxSelectCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
