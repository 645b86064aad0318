package com.example.cn.sharing.zzc.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plate keyboard: a panel of keys laid over the bottom of the activity's content. It shows
 * either the province abbreviations or the digits and letters (no I or O, as on plates), each
 * with a "删除" key. A character key writes its character into the bound box (mEdit); every key,
 * including delete (code -3, which writes nothing), is reported to the OnKeyDownListener with
 * that box and its code (the character itself for the others).
 */
public class KeyboardUtil {
    private static final int KEYCODE_DELETE = -3;
    private static final String[] PROVINCE_ROWS = {"京津沪渝冀豫云辽", "黑湘皖鲁新苏浙赣", "鄂桂甘晋蒙陕吉闽", "贵粤青藏川宁琼"};
    private static final String[] LETTER_ROWS = {"1234567890", "QWERTYUP", "ASDFGHJKL", "ZXCVBNM"};
    private final Activity mActivity;
    private final LinearLayout mKeyboardView;
    private Boolean isLetters;
    private OnKeyDownListener mOnKeyDownListener;
    public EditText mEdit;

    public KeyboardUtil(Activity activity) {
        mActivity = activity;
        mKeyboardView = new LinearLayout(activity);
        mKeyboardView.setOrientation(LinearLayout.VERTICAL);
        mKeyboardView.setBackgroundColor(Color.parseColor("#d1d5db"));
        mKeyboardView.setClickable(true);
        mKeyboardView.setVisibility(View.GONE);
        changeKeyboard(false);
    }

    public void setEdit(EditText edit) {
        mEdit = edit;
    }

    public void setOnKeyDownListener(OnKeyDownListener onKeyDownListener) {
        mOnKeyDownListener = onKeyDownListener;
    }

    /** false: the province keys; true: the digit and letter keys. */
    public void changeKeyboard(boolean letters) {
        if (isLetters != null && isLetters == letters) return;
        isLetters = letters;
        mKeyboardView.removeAllViews();
        String[] rows = letters ? LETTER_ROWS : PROVINCE_ROWS;
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = new LinearLayout(mActivity);
            for (int i = 0; i < rows[r].length(); i++) {
                addKey(row, String.valueOf(rows[r].charAt(i)), rows[r].charAt(i));
            }
            if (r == rows.length - 1) addKey(row, "删除", KEYCODE_DELETE);
            mKeyboardView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addKey(LinearLayout row, String label, final int code) {
        float d = mActivity.getResources().getDisplayMetrics().density;
        TextView key = new TextView(mActivity);
        key.setText(label);
        key.setTextSize(18);
        key.setTextColor(Color.BLACK);
        key.setGravity(Gravity.CENTER);
        key.setBackgroundColor(code == KEYCODE_DELETE ? Color.parseColor("#a8b0bc") : Color.WHITE);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText edit = mEdit;
                if (code != KEYCODE_DELETE && edit != null) {
                    edit.setText(String.valueOf((char) code));
                    edit.setSelection(edit.length());
                }
                if (mOnKeyDownListener != null) mOnKeyDownListener.keyDown(edit, code);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (44 * d), code == KEYCODE_DELETE ? 2 : 1);
        int m = (int) (3 * d);
        lp.setMargins(m, m, m, m);
        row.addView(key, lp);
    }

    /** Keeps the system input method from showing for the bound box. */
    public void hideSoftInputMethod() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (mEdit != null) {
            mEdit.setShowSoftInputOnFocus(false);
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        if (mKeyboardView.getParent() == null) {
            FrameLayout content = mActivity.findViewById(android.R.id.content);
            content.addView(mKeyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mKeyboardView.getParent() != null && mKeyboardView.getVisibility() == View.VISIBLE;
    }

    public interface OnKeyDownListener {
        void keyDown(EditText edit, int keycode);
    }
}
