package com.example.cn.sharing.zzc.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Plate number entry: a row of one-character boxes (province, then letters/digits; the 8th box,
 * hinted "新", is for new-energy plates and may stay empty). Filling a box moves the focus to the
 * next one. Each box reports focus with its position, so the screen can bind its plate keyboard
 * to it; tapping the focused box reports it again. After every change the listener gets the
 * whole text: onComplete once the first 7 boxes are filled, onChange otherwise.
 */
public class CodeEditText extends LinearLayout {
    private static final int COUNT = 8;
    private static final int REQUIRED = 7;
    private final EditText[] cells = new EditText[COUNT];
    private Listener mListener;
    private OnFocusListener mOnFocusListener;

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            final int position = i;
            final EditText cell = new EditText(context);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine();
            cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            if (i == COUNT - 1) cell.setHint("新");
            cell.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mOnFocusListener != null) mOnFocusListener.onFocus(cell, hasFocus, position);
                }
            });
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFocusListener != null && cell.hasFocus()) mOnFocusListener.onFocus(cell, true, position);
                }
            });
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0 && position < COUNT - 1) cells[position + 1].requestFocus();
                    notifyListener();
                }
            });
            cells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The delete key on the box edit: clears it, or when it is empty clears and focuses the one before. */
    public void delDown(EditText edit) {
        int i = indexOf(edit);
        if (i < 0) return;
        if (edit.length() > 0) {
            edit.setText("");
        } else if (i > 0) {
            cells[i - 1].setText("");
            cells[i - 1].requestFocus();
        }
    }

    public void setOnCompleteListener(Listener listener) {
        mListener = listener;
    }

    public void setOnFocusListener(OnFocusListener onFocusListener) {
        mOnFocusListener = onFocusListener;
    }

    private int indexOf(EditText edit) {
        for (int i = 0; i < COUNT; i++) {
            if (cells[i] == edit) return i;
        }
        return -1;
    }

    private void notifyListener() {
        if (mListener == null) return;
        StringBuilder text = new StringBuilder();
        boolean complete = true;
        for (int i = 0; i < COUNT; i++) {
            text.append(cells[i].getText());
            if (i < REQUIRED && cells[i].length() == 0) complete = false;
        }
        if (complete) mListener.onComplete(text.toString());
        else mListener.onChange(text.toString());
    }

    public interface Listener {
        void onComplete(String text);

        void onChange(String text);
    }

    public interface OnFocusListener {
        void onFocus(EditText edit, boolean hasFocus, int position);
    }
}
