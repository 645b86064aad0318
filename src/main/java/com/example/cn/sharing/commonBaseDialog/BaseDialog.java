package com.example.cn.sharing.commonBaseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 通用Dialog: the subclass builds its content in setCustomView, which runs when the dialog is
 * first shown (Dialog.onCreate).
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView();
    }

    protected abstract void setCustomView();
}
