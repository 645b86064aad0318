package com.example.cn.sharing.zzc.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a track with a knob at the right (open, blue) or left (closed, grey). A tap
 * flips it and reports the new state; setOpen only changes the look and reports nothing.
 * It starts open, the default of the one screen that does not set it (委托 is_delay "1").
 */
public class SlideButton extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOpen = true;
    private OnSlideButtonChangeListener onSlideButtonChangeListener;

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOpen(boolean open) {
        isOpen = open;
        invalidate();
    }

    public void setOnSlideButtonChangeListener(OnSlideButtonChangeListener onSlideButtonChangeListener) {
        this.onSlideButtonChangeListener = onSlideButtonChangeListener;
    }

    @Override
    public void onClick(View v) {
        setOpen(!isOpen);
        if (onSlideButtonChangeListener != null) {
            onSlideButtonChangeListener.onButtonChange(this, isOpen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (26 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(isOpen ? Color.parseColor("#36c7f5") : Color.parseColor("#cccccc"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isOpen ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }

    public interface OnSlideButtonChangeListener {
        void onButtonChange(SlideButton button, boolean checked);
    }
}
