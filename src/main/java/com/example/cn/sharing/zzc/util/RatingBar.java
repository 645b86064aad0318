/*
 * Draws five stars filled up to a rating and, while clickable, turns touches into whole-star
 * ratings. setStar clamps the value to 0..5 and redraws. onDraw builds each star from ten points,
 * paints it grey, then repaints the left part in orange, clipped to the star's fraction of the
 * rating. onTouchEvent maps the touch x to a star count and reports only values that differ from
 * the current one.
 */
package com.example.cn.sharing.zzc.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to a rating from 0 to 5 (fractions fill part of a star, e.g. 4.5). While
 * clickable (the default) a touch sets a whole-star rating and reports it to the listener;
 * setClickable(false) makes it display only.
 */
public class RatingBar extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * The current rating, kept within 0 to 5 by setStar.
     */
    private float mStar;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setStar(float star) {
        mStar = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20dp per star; at density 2 that is 200 by 40 px, unless the parent's specs
        // override it.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        // The radius is 45% of the smaller of the cell width and the height, so each star fits its
        // cell with a little space around it.
        float r = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            star.reset();
            for (int k = 0; k < 10; k++) {
                // Points are 36 degrees apart, starting straight up at -90 degrees; even k uses
                // the outer radius, odd k 40% of it, giving the inner corners.
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
                if (k == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // For a rating of 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                // The clip spans the left fill share of the star's 2r width; save and restore keep
                // it from cutting into the next star.
                canvas.clipRect(cx - r, 0, cx - r + 2 * r * fill, getHeight());
                paint.setColor(Color.parseColor("#fd8d1f"));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Rounds x over the cell width up: on a 200 px bar, x = 90 gives 2.25 and so 3 stars.
            float count = (float) Math.ceil(event.getX() / (getWidth() / (float) COUNT));
            // x at 0 would give 0 and x past the right edge more than 5, so the count is clamped
            // to 1..5.
            count = Math.max(1, Math.min(COUNT, count));
            // Dragging within one star therefore reports only once.
            if (count != mStar) {
                setStar(count);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(count);
                }
            }
        }
        // Consumes every event so MOVE and UP keep arriving after DOWN.
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
