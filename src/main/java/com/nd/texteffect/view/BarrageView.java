/*
 * Plays a bullet-comment effect: copies of the effect text scroll across the view in up to six
 * horizontal lines for 20 seconds. While running, each frame draws and removes moving items and,
 * after a random interval, adds a new item to a line chosen by findChannel. When the timer
 * finishes, the items already on screen finish moving before a static preview is shown and the end
 * is reported. setEndState instead switches to the preview on the next frame without reporting the
 * end.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseGroupView;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.view.widget.BarrageItem;
import com.nd.texteffect.view.widget.BarrageViewConstans;
import com.nd.texteffect.view.widget.IBarrageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * Function: 弹幕效果视图
 */
public class BarrageView extends BaseGroupView {
    private static final String TAG = BarrageView.class.getSimpleName();
    /**
     * Play time in milliseconds; the countdown timer's onFinish stops new items from being added.
     */
    private static final long TOTAL_BARRAGETIME = 20 * 1000;// 弹幕动画时间
    private static final int MAX_LINE_COUNT = 6;// 最大行数
    private static final long BASE_ITEM_INTERVAL = 300;// 弹幕项之间出现的基础时间间隔
    private static final int PLAYSTATUS_STOP = 0;// 弹幕播放停止
    private static final int PLAYSTATUS_RUNNING = 1;// 弹幕播放中
    /**
     * Seeded from the clock; it picks speeds, item intervals and the starting line for the second
     * search.
     */
    private Random mRandom = new Random(System.currentTimeMillis());
    private int mTotalHeight = 0;
    private int mTotalWidth = 0;// 弹幕画布宽,高
    private int mLineHeight = 0;// 单行的行高
    /**
     * The line count is height / line height, capped at MAX_LINE_COUNT.
     */
    private int mTotalLine = 0;// 总行数

    private int mPlayStatus;
    /**
     * Time the last item was added, compared against a freshly drawn random interval on every
     * frame.
     */
    private long mPreviousItemTime = 0;

    // 构造函数
    public BarrageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private CountDownTimer mCountDownTimer;

    // 弹幕效果常量
    private BarrageViewConstans mBarrageViewConstans;

    /**
     * True when playback was stopped by setEndState, so the items on screen are dropped instead of
     * being left to scroll off.
     */
    private boolean mStopImmediately;

    @Override
    public void init() {
        mBarrageViewConstans = new BarrageViewConstans(getContext());
        setBackgroundResource(android.R.color.transparent);
        // Ticks are ignored; only onFinish matters, and it starts the drain-then-preview ending.
        mCountDownTimer = new CountDownTimer(TOTAL_BARRAGETIME, 1000) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                endAnimator();
            }
        };
        mChannelMap = new HashMap<>();
    }

    /**
     * Leaves mStopImmediately false, so onDraw lets the moving items finish before showing the
     * preview.
     */
    private void endAnimator() {
        mPlayStatus = PLAYSTATUS_STOP;
        mStopImmediately = false;
        invalidate();
    }

    /**
     * Maps a line index to its items in the order they were added. Keys are always contiguous from
     * 0, because a new key is only used when every lower key is already present, so loops over 0
     * to size()-1 reach every line.
     */
    private HashMap<Integer, ArrayList<IBarrageItem>> mChannelMap;

    private int findChannel(Canvas canvas, IBarrageItem item) {
        // The same lazy measurement as in onDraw; for example, a height of 600 with a line height
        // of 40 gives 15 lines, capped to 6 lines of 100 px.
        if (mTotalWidth == 0) {
            mTotalWidth = canvas.getWidth();
            mTotalHeight = canvas.getHeight();
            mLineHeight = getMaxLineHeight();
            mTotalLine = mTotalHeight / mLineHeight;
            if (mTotalLine > MAX_LINE_COUNT) {
                mTotalLine = MAX_LINE_COUNT;
                mLineHeight = mTotalHeight / MAX_LINE_COUNT;
            }
        }
        try {
            // The first pass takes the lowest line that has no items.
            for (int i = 0; i < mTotalLine; i++) {
                ArrayList<IBarrageItem> channel = mChannelMap.get(i);
                if (channel == null || channel.size() == 0) {
                    return i;
                }
            }
            // 找不到的情况下，随机取个位置防止都挤在上面
            int preChannel = mRandom.nextInt(mTotalLine);
            for (int i = 0; i < mTotalLine; i++) {
                ArrayList<IBarrageItem> channel = mChannelMap.get((i + preChannel) % mTotalLine);
                if (channel == null || channel.size() == 0) {
                    return (i + preChannel) % mTotalLine;
                }
                IBarrageItem iBarrageItem = channel.get(channel.size() - 1);
                if (!item.willHit(iBarrageItem)) {
                    return (i + preChannel) % mTotalLine;
                }
            }
            return -1;
        } catch (Exception e) {
            Log.w(TAG, "findChannel,Exception:" + e.toString());
            return -1;
        }
    }

    private double generateRandomSpeedFactory() {
        return mBarrageViewConstans.mItemSpeedFactory[mRandom
                .nextInt(mBarrageViewConstans.mItemSpeedFactory.length)];
    }

    /**
     * 根据文字长度随机生成弹幕项之间出现的时间间隔
     *
     */
    private long generateRandomItemInterval() {
        // The interval is 300 ms × a random factor from 1 up to 2 × the length rate; for example,
        // 15 characters (rate 2) give 600 to under 1200 ms.
        long intervalOff = (long) (BASE_ITEM_INTERVAL * (1 + mRandom.nextFloat())
                * getRateByTextLength());
        return intervalOff;
    }

    private int getMaxLineHeight() {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(mBarrageViewConstans.mMaxTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The line height is the distance from the top to the descent of the largest text size,
        // plus 2 px.
        return (int) (Math.ceil(fm.descent - fm.top)) + 2;
    }

    /**
     * Longer text gets a larger factor, so long items appear less often: under 10 characters 1.5,
     * under 30 2, under 60 2.5, otherwise 3.
     */
    private double getRateByTextLength() {
        int length = mEffectText.length();
        if (TextUtils.isEmpty(mEffectText)) {
            return 1;
        }
        if (length < 10) {
            return 1.5;
        } else if (length < 30) {
            return 2;
        } else if (length < 60) {
            return 2.5;
        }
        return 3;
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.BARRAGE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTotalHeight == 0) {
            mTotalHeight = canvas.getHeight();
            mTotalWidth = canvas.getWidth();
            mLineHeight = getMaxLineHeight();
            mTotalLine = mTotalHeight / mLineHeight;
            if (mTotalLine > MAX_LINE_COUNT) {
                mTotalLine = MAX_LINE_COUNT;
                mLineHeight = mTotalHeight / MAX_LINE_COUNT;
            }
        }
        if (PLAYSTATUS_RUNNING == mPlayStatus) {
            try {
                // Items that report they are out are removed while iterating; all others advance
                // and are drawn.
                for (int i = 0; i < mChannelMap.size(); i++) {
                    ArrayList<IBarrageItem> channel = mChannelMap.get(i);
                    if (channel != null && !channel.isEmpty()) {
                        for (Iterator<IBarrageItem> iterator = channel.iterator(); iterator
                                .hasNext();) {
                            IBarrageItem barrageItem = iterator.next();
                            if (barrageItem.isOut()) {
                                iterator.remove();
                            } else {
                                barrageItem.doDraw(canvas, true);
                            }
                        }
                    }
                }
                if (System.currentTimeMillis() - mPreviousItemTime > generateRandomItemInterval()) {
                    mPreviousItemTime = System.currentTimeMillis();
                    BarrageItem iBarrageItem = new BarrageItem(getContext(), mEffectText, 0, 0, generateRandomSpeedFactory());
                    iBarrageItem.setContainer(canvas.getWidth(), canvas.getHeight());
                    int channelid = findChannel(canvas, iBarrageItem);
                    int startY;
                    if (channelid >= 0) {
                        if (channelid == 0) {
                            startY = BASE_TOP_PADDING;
                        } else {
                            startY = mLineHeight * channelid;
                        }
                        // New items start 2 px inside the right edge.
                        iBarrageItem.setStartPosition(canvas.getWidth() - 2, startY);
                        iBarrageItem.doDraw(canvas, true);
                        ArrayList<IBarrageItem> channel = mChannelMap.get(channelid);
                        if (channel == null) {
                            channel = new ArrayList<>();
                        }
                        channel.add(iBarrageItem);
                        mChannelMap.put(channelid, channel);
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, e.getMessage());
            }
            // Redraws continuously while running; an exception during a frame is only logged, and
            // the next frame still runs.
            invalidate();
        } else {
            // After a natural finish, items already on screen keep scrolling until every line is
            // empty.
            if (!mStopImmediately && !isAllChannelsClean()) {
                for (int i = 0; i < mChannelMap.size(); i++) {
                    ArrayList<IBarrageItem> channel = mChannelMap.get(i);
                    if (channel != null && !channel.isEmpty()) {
                        for (Iterator<IBarrageItem> iterator = channel.iterator(); iterator
                                .hasNext();) {
                            IBarrageItem barrageItem = iterator.next();
                            if (barrageItem.isOut()) {
                                iterator.remove();
                            } else {
                                barrageItem.doDraw(canvas, true);
                            }
                        }
                    }
                }
                invalidate();
            } else {
                // All lines are emptied; the end is reported only when playback finished
                // naturally.
                mChannelMap.clear();
                showPreView(canvas);
                if (!mStopImmediately) {
                    setAnimatorEnd();
                }
            }
        }
    }

    /**
     * Counts items across keys 0 to size()-1; a missing or empty map counts as clean.
     */
    private boolean isAllChannelsClean() {
        int allCounter = 0;
        if (mChannelMap != null && mChannelMap.size() > 0) {
            for (int i = 0; i < mChannelMap.size(); i++) {
                ArrayList<IBarrageItem> channel = mChannelMap.get(i);
                if (channel != null) {
                    allCounter += channel.size();
                }
            }
        }
        return allCounter == 0;
    }

    // 预览弹幕列表
    private ArrayList<IBarrageItem> mPreBrrageList;

    private final int BASE_TOP_PADDING = mBarrageViewConstans.mMinTextSize;

    private void addPreView(Canvas canvas) {
        mPreBrrageList = new ArrayList<>();
        for (int i = 0; i < mTotalLine; i++) {
            // One item per line, using that line's text size and horizontal margin rate,
            // vertically centred in the line; this needs mTextSizes and mMarginsRateForPre to have
            // at least mTotalLine entries.
            BarrageItem preview = new BarrageItem(getContext(), mEffectText, mBarrageViewConstans.mTextSizes[i], 0, 0, generateRandomSpeedFactory());
            preview.setStartPosition(
                    (int) (mBarrageViewConstans.mMarginsRateForPre[i] * mTotalWidth), mLineHeight
                    * i + (mLineHeight - mBarrageViewConstans.mTextSizes[i]) / 2);
            preview.doDraw(canvas, false);
            mPreBrrageList.add(preview);
        }
        int last = mBarrageViewConstans.mTextSizes.length - 1;
        BarrageItem preview = new BarrageItem(getContext(), mEffectText, mBarrageViewConstans.mTextSizes[last], 0, 0, generateRandomSpeedFactory());
        // The extra item uses the last text size and margin rate but the second line's y position,
        // for example 100 + (100 − size) / 2 with 100 px lines.
        preview.setStartPosition(
                (int) (mBarrageViewConstans.mMarginsRateForPre[last] * mTotalWidth), mLineHeight
                + (mLineHeight - mBarrageViewConstans.mTextSizes[last]) / 2);
        preview.doDraw(canvas, false);
        mPreBrrageList.add(preview);
    }

    private void showPreView(Canvas canvas) {
        if (mPreBrrageList == null || mPreBrrageList.isEmpty()) {
            addPreView(canvas);
        }
        for (IBarrageItem barrageItem : mPreBrrageList) {
            barrageItem.doDraw(canvas, false);
        }
    }

    // <! -----------------------------------弹幕效果接口---------------------->//

    @Override
    public void setEffectText(String effectText) {
        if (TextUtils.isEmpty(effectText) || TextUtils.isEmpty(effectText.trim())) {
            effectText = getContext().getString(R.string.texteffect_barrage);
        }
        if (!effectText.equals(mEffectText)) {
            super.setEffectText(effectText);
            // A changed text cancels the running timer; the preview items keep their positions and
            // only receive the new content.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            if (mPreBrrageList != null && !mPreBrrageList.isEmpty()) {
                for (IBarrageItem barrageItem : mPreBrrageList) {
                    barrageItem.setContent(mEffectText);
                }
            }
            requestLayout();
        }
    }

    @Override
    public void setEndState() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mPlayStatus = PLAYSTATUS_STOP;
        // Makes the next frame skip draining and show the preview at once, without reporting the
        // end.
        mStopImmediately = true;
        invalidate();
    }

    @Override
    public void startAnimator() {
        // The timer restarts at 20 seconds, and the items left from an earlier run are cleared
        // before the next frame.
        mCountDownTimer.start();
        mPlayStatus = PLAYSTATUS_RUNNING;
        clearPlayingItems();
        invalidate();
    }

    private void clearPlayingItems() {
        if (mChannelMap != null) {
            // The line lists are emptied but their keys are kept, which preserves the
            // contiguous-key rule that findChannel and onDraw rely on.
            synchronized (mChannelMap) {
                for (int i = 0; i < mChannelMap.size(); i++) {
                    ArrayList<IBarrageItem> channel = mChannelMap.get(i);
                    if (channel != null) {
                        channel.clear();
                    }
                }
            }
        }
    }
}
