package com.example.cn.sharing.commonUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The "加载中..." mark of the loading popup (pop_progress_loading): showLoadUi(false, ...) shows
 * it while loading, showLoadUi(true, ...) hides it when loading ends. The second argument is 0
 * at every call and changes nothing.
 */
public class DurianLoading extends TextView {

    public DurianLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("加载中...");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#99000000"));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void showLoadUi(boolean finished, int ignored) {
        setVisibility(finished ? INVISIBLE : VISIBLE);
    }
}
