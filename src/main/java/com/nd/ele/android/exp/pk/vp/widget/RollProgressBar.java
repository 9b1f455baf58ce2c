/*
 * A horizontal progress bar. It fills a band left to right in proportion to progress over max and
 * paints the remainder in the background colour. Colours, max, starting progress, band height and
 * thumb image come from XML attributes in init. onSizeChanged stores the view size that onDraw
 * uses for drawing. setProgressAnim animates the progress and shows a thumb at the fill edge only
 * while that animation runs. An AnimationDrawable thumb is turned into timed frames that advance
 * on redraws.
 */
package com.nd.ele.android.exp.pk.vp.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nd.ele.android.exp.pk.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 滚动型ProgressBar
 */
@SuppressLint("LongLogTag")
public class RollProgressBar extends View {

    /**
     * 默认高度：35dp
     */
    private static final int DEFAULT_HEIGHT_DP = 35;
    /**
     * 默认的最大值：100
     */
    private static final float DEFAULT_MAX_PROGRESS = 100;
    /**
     * 默认进度条背景色
     */
    private static final int DEFAULT_BACKGROUND_COLOR = 0xFF888888;
    /**
     * 默认进度条颜色
     */
    private static final int DEFAULT_PROGRESS_COLOR = 0xFF00FF00;

    /**
     * Prefix for every log tag; Logger appends the method name, giving tags such as
     * "RollProgressBar#drawThumb()".
     */
    private static final String TAG = "RollProgressBar";

    private int mBackgroundColor;

    private Paint mBackgroundPaint;

    private int mProgressColor;

    private Paint mProgressPaint;

    /**
     * Can move outside 0..mMaxProgress through setProgressAnim. getProgressRate clamps the value
     * only for drawing.
     */
    private float mProgress;

    private float mMaxProgress;

    /**
     * Band thickness in pixels from expRpbProgressHeight, default 0; the band is centred
     * vertically in the view.
     */
    private int mProgressHeight;

    //viewWidth
    private int mWidth;

    //viewHeight
    private int mHeight;

    private Drawable mThumbDrawable;

    private Paint mThumbPaint;

    /**
     * One entry per thumb frame. It stays null until a thumb is set, and is set to null if an
     * AnimationDrawable has no frames.
     */
    private ThumbBitmapInfo[] mThumbBitmapInfos;

    /**
     * Set just before a progress animation starts and cleared when it ends or is cancelled; onDraw
     * draws the thumb only while it is true.
     */
    private boolean mThumbShowing;

    /**
     * Current frame index. drawThumb wraps it back to 0 once it reaches the frame count.
     */
    private int mDrawThumbIndex;

    /**
     * Wall-clock milliseconds at which the current frame became current.
     */
    private long mDrawThumbTime;

    /**
     * Kept so the next setProgressAnim call can cancel the running animation.
     */
    private ValueAnimator mProgressAnim;

    /**
     * 初始化代码创建控件时的构造方法
     *
     * @param context Context
     */
    public RollProgressBar(Context context) {
        this(context, null);
    }

    /**
     * 使用xml布局创建控件时的构造方法
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public RollProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 有Style的构造方法
     *
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle int
     */
    public RollProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    /**
     * The result is truncated, e.g. density 2.75 × 35 = 96.25 gives 96 px.
     */
    private int dp2px(int value) {
        return (int) (getContext().getResources().getDisplayMetrics().density * value);
    }

    private void drawBackgroundAndProgress(Canvas canvas) {
        float progressRate = getProgressRate();

        // Centres the band, e.g. height 100 and band 20 give top 40 and bottom 60.
        float top = (mHeight - mProgressHeight) / 2.0f;
        if (mProgressHeight <= 0) {
            top = mHeight;
        }

        float bottom = mHeight - top;
        if (mProgressHeight <= 0) {
            bottom = mHeight;
        }

        // The background covers from the fill edge to the right; with rate 0.25 and width 400 the
        // progress spans 0..100 and the background 100..400.
        RectF backgroundRectF = new RectF(progressRate * mWidth, top, mWidth, bottom);
        canvas.drawRect(backgroundRectF, mBackgroundPaint);

        RectF progressRectF = new RectF(0, top, progressRate * mWidth, bottom);
        canvas.drawRect(progressRectF, mProgressPaint);
    }

    private void drawThumb(Canvas canvas) {
        if (mThumbBitmapInfos == null || mThumbBitmapInfos.length <= 0) {
            Logger.warn("#drawThumb()", "mThumbBitmapInfos is null or empty");
            return;
        }

        int thumbBitmapSize = mThumbBitmapInfos.length;
        // The index is incremented after the frame is chosen, so it can point one past the end;
        // this resets it before use.
        if (mDrawThumbIndex >= thumbBitmapSize) {
            mDrawThumbIndex = 0;
        }
        ThumbBitmapInfo thumbBitmapInfo = mThumbBitmapInfos[mDrawThumbIndex];
        if (thumbBitmapInfo == null) {
            Logger.error("#drawThumb()", "thumbBitmapInfo is null, invalid.");
            return;
        }
        // The current frame is always drawn. Once its duration has elapsed, the next pass moves
        // to the following frame. mDrawThumbTime starts at 0, so the first call always
        // advances. Frames change only on redraws triggered elsewhere, such as by the progress
        // animation.
        long passTime = System.currentTimeMillis() - mDrawThumbTime;
        if (passTime >= thumbBitmapInfo.getDuration()) {
            mDrawThumbTime = System.currentTimeMillis();
            mDrawThumbIndex++;
        }
        Bitmap thumbBitmap = thumbBitmapInfo.getBitmap();
        if (thumbBitmap == null) {
            Logger.error("#drawThumb()", "thumbBitmap is null, invalid.");
            return;
        }
        // Centres the thumb horizontally on the fill edge with its top at 0, e.g. rate 0.5, width
        // 400, thumb width 40 gives x = 180.
        canvas.drawBitmap(thumbBitmap, getProgressRate() * mWidth - getThumbWidth() / 2,
                0, mThumbPaint);
    }

    /**
     * Renders the drawable at its intrinsic size. Non-opaque drawables get ARGB_8888 to keep
     * alpha; opaque ones get RGB_565. A drawable with no intrinsic size reports -1, which
     * Bitmap.createBitmap rejects with an exception.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * An AnimationDrawable becomes one entry per frame carrying that frame's duration in
     * milliseconds. Any other drawable becomes a single entry with duration 0, which drawThumb
     * redraws on every pass.
     */
    private ThumbBitmapInfo[] drawableToBitmapArray(Drawable drawable) {
        ThumbBitmapInfo[] thumbBitmapInfos;
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            int numberOfFrames = animationDrawable.getNumberOfFrames();
            if (numberOfFrames <= 0) {
                Logger.error("#drawableToBitmapArray()", "number of frames size<=0 invalid.");
                thumbBitmapInfos = null;
            } else {
                thumbBitmapInfos = new ThumbBitmapInfo[numberOfFrames];
                for (int i = 0; i < numberOfFrames; i++) {
                    Drawable frame = animationDrawable.getFrame(i);
                    Bitmap frameBitmap = this.drawableToBitmap(frame);
                    ThumbBitmapInfo thumbBitmapInfo = new ThumbBitmapInfo(frameBitmap, animationDrawable.getDuration(i));
                    thumbBitmapInfos[i] = thumbBitmapInfo;
                }
            }
        } else {
            Bitmap bitmap = this.drawableToBitmap(drawable);
            ThumbBitmapInfo[] drawableBitmapInfo = {new ThumbBitmapInfo(bitmap)};
            thumbBitmapInfos = drawableBitmapInfo;
        }

        return thumbBitmapInfos;
    }

    /**
     * Clamps the ratio to 0..1, e.g. 150 of 100 gives 1 and -5 of 100 gives 0.
     */
    private float getProgressRate() {
        float rate = mProgress / mMaxProgress;
        if (rate > 1) {
            rate = 1;
        } else if (rate < 0) {
            rate = 0;
        }

        return rate;
    }

    private int getThumbWidth() {
        return mThumbDrawable == null ? 0 : mThumbDrawable.getIntrinsicWidth();
    }

    private void init(AttributeSet attrs) {
        // The TypedArray must be recycled, hence the try/finally; setThumb is called inside it so
        // the thumb bitmaps are built while the drawable is available.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RollProgressBar);

        try {
            //设置mProgressColor
            mProgressColor = ta.getColor(R.styleable.RollProgressBar_expRpbProgressColor, DEFAULT_PROGRESS_COLOR);

            //设置mBackgroundColor
            mBackgroundColor = ta.getColor(R.styleable.RollProgressBar_expRpbBackgroundColor, DEFAULT_BACKGROUND_COLOR);

            //设置mMaxProgress
            mMaxProgress = ta.getFloat(R.styleable.RollProgressBar_expRpbMaxProgress, DEFAULT_MAX_PROGRESS);

            //设置mProgress
            mProgress = ta.getFloat(R.styleable.RollProgressBar_expRpbProgress, 0);

            //设置mProgressHeight
            mProgressHeight = ta.getDimensionPixelSize(R.styleable.RollProgressBar_expRpbProgressHeight, 0);

            //设置mThumbDrawable
            Drawable drawable = ta.getDrawable(R.styleable.RollProgressBar_expRpbThumb);
            setThumb(drawable);

            // 进度不超过最大值
            if (mProgress > mMaxProgress) {
                mProgress = mMaxProgress;
            }
        } finally {
            ta.recycle();
        }

        //初始化BackgroundPaint
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(mBackgroundColor);

        //初始化ProgressPaint
        mProgressPaint = new Paint();
        mProgressPaint.setColor(mProgressColor);

        //初始化ThumbPaint
        mThumbPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBackgroundAndProgress(canvas);
        if (mThumbShowing) {
            drawThumb(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Logger.debug("#onMeasure()", "start");

        // The width is taken directly from its spec size. Only the height mode decides the height.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;

        switch (mode) {
            //当前组件的高度是精确的，不需要调整
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                height = heightSize;
                break;
            //当前组建是适应类型的，此时需要根据内部的 View 调整
            case MeasureSpec.AT_MOST:
                // AT_MOST uses 35dp, or the thumb's width if that is larger, without checking the
                // spec's limit; e.g. density 2 and a 100 px thumb give max(70, 100) = 100.
                height = dp2px(DEFAULT_HEIGHT_DP);
                int thumbWidth = getThumbWidth();
                if (thumbWidth > height) {
                    height = thumbWidth;
                }
                break;
            default:
                height = 0;
                break;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //获取Width
        mWidth = w;

        //获取Height
        mHeight = h;

        Logger.debug("#onSizeChanged()", "mWidth=" + mWidth + "; mHeight=" + mHeight);
    }

    /**
     * Animates linearly from the current progress to value over duration milliseconds. Each update
     * stores the value unclamped and redraws, which also advances thumb frames.
     */
    public void setProgressAnim(float value, int duration) {
        if (mProgressAnim != null) {
            // Cancelling fires the old animation's onAnimationEnd, which clears mThumbShowing.
            mProgressAnim.cancel();
        }
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        ValueAnimator progressAnim = ValueAnimator.ofFloat(mProgress, value);
        progressAnim.setInterpolator(linearInterpolator);
        progressAnim.setDuration(duration);
        progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnim.addListener(new AnimatorListenerAdapter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mThumbShowing = false;
                invalidate();
            }
        });
        // Set after the cancel above, so the old animation's end callback cannot hide the thumb
        // for this new run.
        mThumbShowing = true;
        mProgressAnim = progressAnim;
        progressAnim.start();
    }

    /**
     * Builds the frame array right away. Passing null clears the drawable, so the thumb width
     * becomes 0, but the previously built frames stay in mThumbBitmapInfos.
     */
    public void setThumb(Drawable drawable) {
        this.mThumbDrawable = drawable;
        if (mThumbDrawable != null) {
            mThumbBitmapInfos = drawableToBitmapArray(mThumbDrawable);
        }
    }

    /**
     * Tag-prefixing wrapper over android.util.Log; only debug output depends on DEBUG, and the
     * other levels always log.
     */
    private static class Logger {
        /**
         * 是否在测试模式下
         */
        private static boolean DEBUG = true;

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private Logger() {

        }

        private static void debug(String tag, String msg) {
            if (DEBUG) {
                Log.d(TAG + tag, msg);
            }
        }

        private static void error(String tag, String msg) {
            Log.e(TAG + tag, msg);
        }

        private static void info(String tag, String msg) {
            Log.i(TAG + tag, msg);
        }

        private static void warn(String tag, String msg) {
            Log.w(TAG + tag, msg);
        }
    }

    /**
     * One thumb frame: its bitmap and how long in milliseconds it stays current; the
     * single-argument constructor leaves the duration at 0.
     */
    private class ThumbBitmapInfo {
        /**
         * Bitmap
         */
        private Bitmap bitmap;
        /**
         * 时长：毫秒
         */
        private int duration;

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private ThumbBitmapInfo(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        private ThumbBitmapInfo(Bitmap bitmap, int duration) {
            this.bitmap = bitmap;
            this.duration = duration;
        }

        private Bitmap getBitmap() {
            return bitmap;
        }

        private int getDuration() {
            return duration;
        }
    }
}
