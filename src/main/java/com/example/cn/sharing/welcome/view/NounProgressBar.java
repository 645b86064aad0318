/*
 * Draws a horizontal step progress bar as a custom Android View: a track across the width, a
 * gradient-filled finished part, evenly spaced round nodes with a title inside and a description
 * below, and an optional image at the end of the finished part. Sizes and colors come from XML
 * attributes or from the built-in defaults in initAttr. onMeasure derives the track lengths from
 * the measured size, and onDraw works out from progress and max how far the bar is filled and
 * which nodes are reached. Callers pass nodes through setList, which also sets the node count and
 * the max, then move the bar with setProgress, which clamps the value, notifies the listener and
 * redraws.
 */
package com.example.cn.sharing.welcome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.NodeBean;

import java.util.ArrayList;

public class NounProgressBar extends View {
    /**
     * 已完成进度条颜色,已完成结点颜色
     */
    private int mFinishedColor;

    /**
     * onDraw paints finished nodes with this color; mFinishedColor goes to the finished bar's
     * paint, where the gradient shader replaces it.
     */
    private int mFinishedColorLine;
    /**
     * 未完成结点颜色,未完成进度条颜色
     */
    private int mUnfinishedColor;
    /**
     * Paints the unfinished part of the track, while mUnfinishedColor paints the unfinished nodes.
     */
    private int mUnfinishedColorLine;
    /**
     * 起点渐变色和终点颜色
     */
    private int mStartLineColor;
    private int mEndLineColor;
    /**
     * 底部文字与结点之间的间距,底部文字大小,结点内文字大小
     */
    private float mFontBottomTop;
    private float mFontSizeBottom;
    private float mFontSize;
    /**
     * 结点内文字颜色和底部文字颜色
     */
    private int mFontColor;
    private int mFontColorBottom;
    /**
     * view宽度和高度
     */
    private int mWidth;
    private int mHeight;
    /**
     * 图片宽度高度
     */
    public float imageWidth;
    public float imageHeight;
    /**
     * 图片距离结点的距离,图片资源id
     */
    private float mImageTopBottomMargin;
    private int mImageResId;
    /**
     * 进度条的最大值
     */
    protected int mProgressMax;
    /**
     * 进度条当前进度
     */
    protected int progress;
    /**
     * 节点数量
     */
    private int mNounCount;
    /**
     * 节点大小
     */
    private int mNounHeight;
    /**
     * 进度条高度
     */
    private int mProgressHeight;
    /**
     * 进度条长度
     */
    private int mProgressLenth;
    /**
     * 已完成的进度条长度
     */
    private int mFinishedLenth;
    /**
     * view总宽度,views高度,节点距离上面的padding
     */
    private int mViewWidth;
    private int mViewHeight;
    private int mTopPadding;
    /**
     * 回调接口
     */
    protected OnProgressListener mListener;

    /**
     * Entry i supplies the title and description of node i; while it is empty onDrawNoun draws no
     * nodes at all.
     */
    java.util.List<NodeBean> list = new ArrayList<>();

    /**
     * 进度变化回调
     */
    public interface OnProgressListener {
        /**
         * 进度变化时回调
         *
         * @param progressBar 传入返回progressbar
         * @param progress    传入进度
         */
        void onProgress(NounProgressBar progressBar, int progress);
    }

    /**
     * Created from code, so attrs is null and initAttr applies its built-in defaults.
     */
    public NounProgressBar(Context context) {
        super(context);
        initAttr(context, null);
    }


    public NounProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public NounProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    /**
     * 初始化参容器,做去默认参数
     *
     * @param context
     * @param attrs
     */
    private void initAttr(Context context, @Nullable AttributeSet attrs) {
        //如果没有设置属性,则使用默认值
        if (attrs == null) {
            // These match the fallbacks of the attribute branch, except that mFontBottomTop is not
            // assigned here and stays zero.
            mNounCount=5;
            mNounHeight=dip2px(25);
            mProgressHeight=dip2px(10);
            mProgressMax=100;
            mFinishedColor=-495772;
            mFinishedColorLine=-495772;
            mUnfinishedColor=-495772;
            mUnfinishedColorLine=-143144;
            mStartLineColor =-350107;
            mEndLineColor =-495772;
            imageWidth =dip2px(18);
            imageHeight =dip2px(21);
            mImageTopBottomMargin =dip2px(15);
            mImageResId =0;
            mFontSize =sp2px(10);
            mFontColor =-1;
            mFontSizeBottom =sp2px(11);
            mFontColorBottom =-10066330;
        } else {
            // Each value falls back to the same default as the branch above when its attribute is
            // absent; dimensions arrive in pixels and are truncated where stored as int.
            TypedArray attribute = context.obtainStyledAttributes(attrs,
                    R.styleable.NounProgressBar);
            //设置当前进度值
            progress = attribute.getInteger(R.styleable.NounProgressBar_progress, 0);
            //设置进度最大值
            mProgressMax = attribute.getInteger(R.styleable.NounProgressBar_progress_max, 100);
            //设置节点数
            mNounCount = attribute.getInteger(R.styleable.NounProgressBar_nounPoint_count, 5);
            //设置节点大小
            mNounHeight = (int) attribute.getDimension(R.styleable.NounProgressBar_nounPoint, dip2px(25));
            //设置进度条高度
            mProgressHeight = (int) attribute.getDimension(R.styleable.NounProgressBar_progress_red_background_height, dip2px(10));
            //设置进度条和结点颜色
            mFinishedColorLine = attribute.getColor(R.styleable.NounProgressBar_progress_red_background_color_line, -495772);
            mFinishedColor = attribute.getColor(R.styleable.NounProgressBar_progress_red_background_color, -495772);
            mUnfinishedColorLine = attribute.getColor(R.styleable.NounProgressBar_progress_background_color_line, -143144);
            mUnfinishedColor = attribute.getColor(R.styleable.NounProgressBar_progress_background_color, -495772);

            mStartLineColor = attribute.getColor(R.styleable.NounProgressBar_progress_gradient_color_start, -350107);
            mEndLineColor = attribute.getColor(R.styleable.NounProgressBar_progress_gradient_color_end, -495772);
            //设置图片宽度
            imageWidth = attribute.getDimension(R.styleable.NounProgressBar_image_width, dip2px(18));

            //设置图片高度
            imageHeight = attribute.getDimension(R.styleable.NounProgressBar_image_height, dip2px(21));
            // 设置图片
            mImageResId = attribute.getResourceId(R.styleable.NounProgressBar_image_origin, 0);
            //设置图片距离进度条距离/
            mImageTopBottomMargin = attribute.getDimension(R.styleable.NounProgressBar_image_margin_pxOrdp, dip2px(15));
            //文字框大小  文字大小
            mFontSize = attribute.getDimension(R.styleable.NounProgressBar_first_text_size, sp2px(10));
            //设置文字框字体颜色
            mFontColor = attribute.getColor(R.styleable.NounProgressBar_first_text_color, -1);
            // 设置底部字体大小
            mFontSizeBottom = attribute.getDimension(R.styleable.NounProgressBar_bottom_text_size, sp2px(11));
            // 设置底部字体颜色
            mFontColorBottom = attribute.getColor(R.styleable.NounProgressBar_bottom_text_color, -10066330);
            // 设置底部字体距离结点的距离
            mFontBottomTop = attribute.getDimension(R.styleable.NounProgressBar_bottom_text_top, dip2px(5));
        }
        //设置节点的size和进度条高度,当小于2时候统一定义为2
        if (mNounCount < 2) {
            // Node spacing and the reached-node index divide or multiply by mNounCount - 1, so
            // this keeps that factor at least 1.
            mNounCount = 2;
        }
        if (mNounHeight < mProgressHeight) {
            // Keeps each node circle at least as tall as the bar it sits on.
            mNounHeight = mProgressHeight;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获得view总长宽
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        //进度条长度等于 view长度减去节点大小
        mProgressLenth = mViewWidth - mNounHeight;
        //当前进度条长度
        mFinishedLenth = (int) (mProgressLenth * ((float) progress / (float) mProgressMax));
        //获得节点高度减去topPadding,因为节点是在view居中位置
        mTopPadding = (mViewHeight - mNounHeight) / 2;
        //异步重绘
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制进度条
        float fraction = (float) progress / (float) mProgressMax;
        // Recomputed on every draw so changes from setProgress or setProgressMax show without a
        // new measure pass.
        mFinishedLenth = ((int) (mProgressLenth * fraction));
        // With 5 nodes and max 8, progress 4 gives fraction 0.5 and 1 + (int)(0.5 * 4) = 3, so
        // nodes 0 to 2 count as reached; progress 3 gives 1 + 1 = 2.
        int selectedNoun = 1 + (int) (fraction * (mNounCount - 1));
        //未完成进度条
        final Paint unfinishedLinePaint = initPaint(mUnfinishedColorLine, Paint.Style.FILL, 0);
        //未完成结点
        final Paint unfinishedNounPaint = initPaint(mUnfinishedColor, Paint.Style.FILL, 0);
        //已完成进度条,渐变色
        final Paint finishedLinePaint = initPaint(mFinishedColor, Paint.Style.FILL, 0);
        //已完成结点
        final Paint finishedNounPaint = initPaint(mFinishedColorLine, Paint.Style.FILL, 0);

        // The gradient runs from x = 0 to the end of the finished part, and CLAMP fills any point
        // beyond with the end color.
        finishedLinePaint.setShader(new LinearGradient(0, mViewHeight / 2, mFinishedLenth, mViewHeight / 2,
                mStartLineColor, mEndLineColor,  Shader.TileMode.CLAMP));

        // The unfinished track goes down first, the finished track over it, then the nodes and
        // finally the image, so later layers cover earlier ones.
        onDrawUnfinishedProgres(canvas, unfinishedLinePaint);
        onDrawProgres(canvas, finishedLinePaint);
        //绘制未完成结点和已完成结点
        onDrawNoun(canvas, unfinishedNounPaint, selectedNoun, mNounCount);
        // Reached nodes are indices 0 to selectedNoun - 1; the call above draws the rest up to
        // mNounCount.
        onDrawNoun(canvas, finishedNounPaint, 0, selectedNoun);
        drawImage(canvas);
    }

    /**
     * 绘制动态图片
     *
     * @param canvas
     */
    private void drawImage(Canvas canvas) {
        Rect src = new Rect();
        // Source and destination have the same size, so a larger bitmap is cropped to its top-left
        // imageWidth by imageHeight area rather than scaled.
        src.set(0, 0, (int) imageWidth, (int) imageHeight);

        Rect dst = new Rect();
        // The image's left edge follows the finished length, and it is centered vertically on a
        // point mImageTopBottomMargin above the nodes' top edge; with height 200, node 50, image
        // 42 and margin 30 that point is 45 and the image spans 24 to 66.
        dst.set(mFinishedLenth, (int) (mViewHeight / 2 - mNounHeight / 2 - imageHeight / 2 - mImageTopBottomMargin),
                (int) (mFinishedLenth + imageWidth),
                (int) (mViewHeight / 2 - mNounHeight / 2 + (imageHeight / 2) - mImageTopBottomMargin));

        Paint paint = new Paint();

        // Decodes the resource on every draw; mImageResId is 0 when no image attribute is set, and
        // then there is no image to draw.
        if (mImageResId != 0) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), mImageResId), src, dst, paint);
        }
    }

    /**
     * dp转px
     *
     * @param dpValue
     * @return
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // For example, 25 dp at density 3 gives 75 px.
        return Math.round(dpValue * scale);
    }

    /**
     * sp转px
     *
     * @param spValue
     * @return
     */
    public int sp2px(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds positive values, e.g. 10 sp at scaledDensity 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (spValue * fontScale + 0.5f);
    }


    private Paint initPaint(int color, Paint.Style style, int strokeWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        //圆角端点
        paint.setStrokeCap(Paint.Cap.ROUND);
        // This replaces the width set above, so lines drawn with these paints are always as thick
        // as the bar.
        paint.setStrokeWidth(mProgressHeight);
        return paint;
    }

    /**
     * 绘制未完成的进度条区域
     */
    private void onDrawUnfinishedProgres(Canvas canvas, Paint paint) {
        // Runs from just past the finished part to the center of the last node; with finished 225,
        // bar height 10 and width 500 (node 50) that is 235 to 475.
        canvas.drawLine(mProgressHeight + mFinishedLenth, (mViewHeight / 2),
                mProgressLenth + mNounHeight / 2, mViewHeight / 2, paint);
    }

    /**
     * 绘制已完成进度条
     */
    private void onDrawProgres(Canvas canvas, Paint paint) {
        // The end is capped at width minus half the bar height so the round cap stays inside the
        // view; with width 500, bar 10, node 12 and a full bar, 10 + 488 = 498 is cut back to 495.
        canvas.drawLine(mProgressHeight, (mViewHeight / 2),
                mProgressHeight + mFinishedLenth > mViewWidth - (mProgressHeight / 2) ? mViewWidth - (mProgressHeight / 2) : mProgressHeight + mFinishedLenth, mViewHeight / 2, paint);
    }


    /**
     * 绘制节点(颜色需要特定)
     */
    private void onDrawNoun(Canvas canvas, Paint paint, int start, int selectedNounCount) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = start; i < selectedNounCount; i++) {
            // Nodes are spread so the first touches the left edge and the last the right edge;
            // width 500, node 50 and 5 nodes give left = 112.5 * i, so node 4 spans 450 to 500.
            int left = (int) ((mViewWidth - mNounHeight) / (float) (mNounCount - 1) * i);
            int top = mTopPadding;
            int right = left + mNounHeight;
            int bottom = top + mNounHeight;
            RectF oval = new RectF(left, top, right, bottom);
            // A full sweep with FILL style and no center line gives a filled circle.
            canvas.drawArc(oval, 0, 360, false, paint);
            //设定字体
            Paint textPaint = new Paint();
            textPaint.setTextSize(mFontSize);
            textPaint.setColor(mFontColor);

            NodeBean bean = list.get(i);
            String title = bean.getTitle();
            // With no title, an icon is drawn over the node instead, cropped to a square the size
            // of the node.
            if (TextUtils.isEmpty(title)) {
                int singleNounWidth = mNounHeight;
                Rect src = new Rect();
                src.set(0, 0, singleNounWidth, singleNounWidth);

                Rect dst = new Rect();
                dst.set(left, top, left + singleNounWidth, top + singleNounWidth);
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_right_cir),
                        src, dst, new Paint());
            } else {
                int textlenth = getTextWidth(title, textPaint);
                int fontHeight = getFontHeight(textPaint, mFontSize);
                // Centered horizontally in the circle; the baseline sits a quarter of the font
                // height below the circle's middle, which roughly centers the text vertically.
                canvas.drawText(title, (right - left - textlenth) / 2 + left, top + mNounHeight / 2 + fontHeight / 4, textPaint);
            }

            //绘制结点下方的描述文字
            String desc = bean.getDesc();
            textPaint = new Paint();
            textPaint.setTextSize(mFontSizeBottom);
            textPaint.setColor(mFontColorBottom);
            int textWidth = getTextWidth(desc, textPaint);
            int fontHeight = getFontHeight(textPaint, mFontSize);
            // The description is centered under the node, its baseline three quarters of the font
            // height plus mFontBottomTop below the circle's bottom.
            canvas.drawText(desc, left + (mNounHeight - textWidth) / 2, bottom + fontHeight / 4 * 3 + mFontBottomTop, textPaint);
        }
    }

    /**
     * Sums each glyph width rounded up, so the result can be slightly wider than the measured
     * string; null or empty text gives 0.
     */
    public int getTextWidth(String content, Paint paint) {
        int width = 0;
        if (content != null && content.length() > 0) {
            int len = content.length();
            float[] widths = new float[len];
            paint.getTextWidths(content, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    public static int getFontHeight(Paint paint, float fontSize) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Spans from the font's top to its descent, plus 2 px, using the text size the paint
        // already holds.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * Only stores the count; it affects spacing and reached nodes from the next draw, and is not
     * raised to 2 here.
     */
    public void setNounCount(int nounCount) {
        mNounCount=nounCount;
    }

    public int getNounCount(){
        return mNounCount;
    }

    /**
     * A null or empty list is ignored and the current nodes stay; otherwise max becomes two units
     * per gap, e.g. 4 nodes give max 6, so node i is reached at progress 2i and odd values fall
     * between nodes.
     */
    public void setList(java.util.List list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mNounCount = list.size();
        this.list = list;
        setProgressMax((list.size() - 1) * 2);
    }


    /**
     * 重绘当前页面,关联回调接口并设置当前接口
     *
     * @param progress
     */
    public void setProgress(float progress) {
        //设置进度不能小于0
        if (progress < 0) {
            progress = 0;
        }
        //设置进度不能大于总值
        if (progress > mProgressMax) {
            progress = mProgressMax;
        }
        // The float is truncated, so 2.7 becomes 2.
        this.progress = (int) progress;
        if (mListener != null) {
            // Called synchronously before the redraw, and also when the value did not change.
            mListener.onProgress(this, this.progress);
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressMax() {
        return mProgressMax;
    }

    public void setProgressMax(int maxProgress) {
        // The current progress is set again, so it is clamped to the new max and redrawn.
        mProgressMax = maxProgress;
        setProgress(progress);
    }

    public void setProgressListener(OnProgressListener listener) {
        mListener = listener;
    }


}
