/*
 * Draws the effect text as a stack of horizontally centred copies whose text size grows by one dp
 * per copy, with the smallest copy at the bottom, and reveals the copies with a handler-driven
 * animation. setEffectText rewraps the text and counts its lines. onLayout uses that count to work
 * out how many copies fit, and builds one paint and one y position per copy. onDraw lazily builds
 * and caches one StaticLayout per copy. startAnimator posts ticks to handlerMessager, which
 * advances the counters that onDraw reads; setEndState stops the ticks and returns to the full
 * static stack.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字平行线效果
 *
 */
public class ParallelView extends BaseView implements MessageHandler {

	/**
	 *文字的最小高度
	 */
    private final int MIN_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.fontsize7);
    /**
     *行与行之间的最小间距, MIN_TEXT_SIZE + 5
     */
    private final int MIN_LINE_SPACING = MIN_TEXT_SIZE + 5;
    /**
     * MSG_ANIMATION_PALYING is the what-code of each tick that reveals the next copy;
     * MSG_ANIMATION_END is posted once, one interval after the last tick.
     */
    private static final int MSG_ANIMATION_PALYING = 1;
    private static final int MSG_ANIMATION_END = 2;

    /**
     * Sentinel for both playing counters: while mTotalPlayingLine equals it, onDraw draws every
     * copy at once. The first tick raises both counters to 0.
     */
    private static final int PLAYING_LINE_STOP = -1;

    /**
     *文字一行上排列的字数
     */
    private static final int MAX_LINE_LENGTH = 15;

    private int mTotalWidth;//总宽度 MeasuredWidth
    private List<TextPaint> mTextPaints; //文字画笔
    private List<StaticLayout> mTextLayouts;//每行文字的StaticLayout缓存
    /**
     * Distance from the view top to the top of each copy. A negative value means the copy would
     * start above the view, so onDraw does not draw it.
     */
    private List<Float> mLinePositions; //每行文字的y坐标
    /**
     * Number of copies. Zero means onLayout must rebuild paints and positions, and setEffectText
     * resets it to zero whenever the text changes.
     */
    private int mLineCount = 0; //可以显示的行数
    /**
     * Text lines inside one copy after wrapping, counted in setEffectText; it multiplies every
     * copy's height.
     */
    private int mTextViewLine = 0; //文字本身的行数

    private int mTotalPlayingLine = PLAYING_LINE_STOP; //最总显示的行数，用于停止动画
    /**
     * Advances together with mTotalPlayingLine. onDraw takes it modulo mLineCount to decide how
     * many copies of the current pass to show. The END message does not reset it.
     */
    private int mCurrentPlayingLine = PLAYING_LINE_STOP; //显示过程持续中的行数
    /**
     * One-shot flag that makes the next onDraw draw nothing, giving a blank frame between passes.
     */
    private boolean mDrawBackground = false;

    private WeakHandler mHandler;
    private long mMsgInterval = 100; //每行显示的时间

	public ParallelView(Context context) {
		this(context, null);
		//从不执行，仅引用Hack类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ParallelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ParallelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: with density 1.5 and 3 dp,
        // 4.5 + 0.5 truncates to 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {
        mTextPaints = new ArrayList<TextPaint>();
        mLinePositions = new ArrayList<Float>();
        mTextLayouts = new ArrayList<StaticLayout>();
    }

	@Override
	public String getEffectText() {
		return mEffectText;
	}

	@Override
	public EffectType getEffectType() {
		return EffectType.PARALLET;
	}

	@Override
	public void handlerMessager(Message msg) {
        // Trace with 3 copies: the ticks run mTotalPlayingLine from 0 to 12. The values 0, 3, 6, 9
        // and 12 give blank frames, while 1 and 2 (then 4 and 5, and so on) show copies 0–1 and
        // then 0–2. The stack is therefore built up four times before END is sent.
        if (MSG_ANIMATION_PALYING == msg.what) {
            mTotalPlayingLine ++;

            // Requires mLineCount to be non-zero, so onLayout must have run before the first tick.
            if (mTotalPlayingLine % mLineCount == 0) {
                mDrawBackground = true;
            }

            mCurrentPlayingLine ++;
            invalidate();

            if(mTotalPlayingLine < mLineCount * 4) {
                mHandler.sendEmptyMessageDelayed(MSG_ANIMATION_PALYING, mMsgInterval);
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_ANIMATION_END, mMsgInterval);
            }
        } else if (MSG_ANIMATION_END == msg.what) {
            // Returning to the sentinel makes the requested redraw show the full stack before
            // setAnimatorEnd reports the end.
            mTotalPlayingLine = PLAYING_LINE_STOP;

            invalidate();
            setAnimatorEnd();
        }
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        if (mDrawBackground) {
            mDrawBackground = false;
        } else if (PLAYING_LINE_STOP == mTotalPlayingLine) {
            for (int i = 0; i < mLineCount; i++) {
                canvas.save();

                /** 避免repeat data*/
                if (mTextLayouts.size() < i + 1) {
                    int textSize = (int)mTextPaints.get(i).getTextSize();
                    // Emotion codes are decoded at this copy's own text size, so images scale with
                    // the copy.
                    CharSequence chars = EmotionManager.getInstance().decode(mEffectText, textSize, textSize);
                    StaticLayout staticLayout = new StaticLayout(chars,  mTextPaints.get(i),
                            (int)Layout.getDesiredWidth(chars, 0,
                                    chars.length(), mTextPaints.get(i)) + 1, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                    mTextLayouts.add(i, staticLayout);
                }

                StaticLayout layout = mTextLayouts.get(i);
                // A copy whose top falls above the view is skipped, and another redraw is
                // requested instead.
                if (mLinePositions.get(i) >= 0) {
                    canvas.translate((mTotalWidth - layout.getWidth())/2, mLinePositions.get(i));
                    layout.draw(canvas);
                } else {
                    invalidate();
                }

                canvas.restore();
            }
        } else {
            // During play, only copies 0 through the counter modulo mLineCount are drawn, so each
            // tick adds the next larger copy above the ones already shown.
            int limit = mCurrentPlayingLine % mLineCount;
            for (int i = 0; i <= limit; i++) {
                canvas.save();

                /** 避免repeat data*/
                if (mTextLayouts.size() < i + 1) {
                    int textSize = (int)mTextPaints.get(i).getTextSize();
                    CharSequence chars = EmotionManager.getInstance().decode(mEffectText, textSize, textSize);
                    StaticLayout staticLayout = new StaticLayout(chars,  mTextPaints.get(i),
                            (int)Layout.getDesiredWidth(chars, 0,
                                    chars.length(), mTextPaints.get(i)) + 1, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                    mTextLayouts.add(i, staticLayout);
                }

                StaticLayout layout = mTextLayouts.get(i);
                if (mLinePositions.get(i) >= 0) {
                    canvas.translate((mTotalWidth - layout.getWidth())/2, mLinePositions.get(i));
                    layout.draw(canvas);
                } else {
                    invalidate();
                }

                canvas.restore();
            }
        }

	}

    /**
     * 计算可显示的行数及每行文字的画笔和位置
     */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

        // Runs only when mLineCount is 0, that is, on the first layout or after the text changed.
        // Later size changes keep the existing copies.
        if (mLineCount == 0) {
            int measuredHeight = getMeasuredHeight();
            mTotalWidth = getMeasuredWidth();

            float density = getResources().getDisplayMetrics().density;
            // Copy i is about (MIN_TEXT_SIZE + i·(density + 0.5))·mTextViewLine + MIN_LINE_SPACING
            // high, so the stack height is an arithmetic series in the copy count. This statement
            // and the next solve that quadratic for the count whose sum fits measuredHeight, then
            // add one.
            double paramA= 0.5 + (MIN_TEXT_SIZE * mTextViewLine + MIN_LINE_SPACING) / ((density + 0.5) * mTextViewLine);
            mLineCount = (int)(Math.sqrt(measuredHeight * 2 / ((density + 0.5) * mTextViewLine) + Math.pow(paramA, 2)) - paramA) + 1;
            // 9 or more copies tick every 50 ms, 5 to 8 copies every 80 ms, and fewer every 100
            // ms.
            if (mLineCount > 8) {
                mMsgInterval = 50;
            } else if (mLineCount > 4) {
                mMsgInterval = 80;
            } else {
                mMsgInterval = 100;
            }

            float top2 = 0;
            for (int i = 0; i < mLineCount; i++) {
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.WHITE);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(MIN_TEXT_SIZE + dip2px(getContext(), i));
                mTextPaints.add(textPaint);

                float textHeight = (textPaint.getTextSize() * mTextViewLine);
                // top2 accumulates the heights of copies 0 through i plus one spacing for each
                // copy.
                top2 += textHeight + MIN_LINE_SPACING;
                mLinePositions.add(top2);
            }

            //translate
            for (int i = 0; i < mLineCount; i++) {
                // Subtracting from the height places copy 0 at the bottom, with one spacing
                // beneath it, and each larger copy above it. The top copies may end up negative.
                mLinePositions.set(i, measuredHeight - mLinePositions.get(i));
            }
        }
	}

    /**
     * 一行多个字符中间不需要换行，换行的情况：字符大于15 或 子字符串带有"\n"
     */
	@Override
	public void setEffectText(String str) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
            str = getContext().getString(R.string.texteffect_parallet);
        }

        // Unchanged text keeps all cached layouts and positions. New text clears them and zeroes
        // mLineCount, and the final requestLayout makes onLayout and onDraw rebuild everything.
        if (!str.equals(mEffectText)) {
            super.setEffectText(str);

            mTextLayouts.clear();
            mLinePositions.clear();
            mTextPaints.clear();
            mLineCount = 0;
            mTextViewLine = 1;

            StringBuilder sb = new StringBuilder();
            ArrayList<CharSequence> chars = EmotionUtils.CharToArrayList(EmotionManager.getInstance().decode(mEffectText, MIN_TEXT_SIZE, MIN_TEXT_SIZE));
            // For more than 15 entries, the text is rebuilt with a newline after every 15 entries
            // since the last existing newline, because a '\n' entry resets length. Example: 20
            // entries with no newline get one newline after the 15th, and mTextViewLine becomes 2.
            if (chars != null && chars.size() > MAX_LINE_LENGTH) {
                int length = 0;
                for (int i = 0; i < chars.size(); i++) {
                    sb.append(chars.get(i));
                    if (length > 0 && (length + 1) % MAX_LINE_LENGTH == 0) {
                        sb.append("\n");
                        mTextViewLine++;
                    } else if('\n' == chars.get(i).charAt(0)) {
                        mTextViewLine++;
                        length = -1;
                    }
                    length++;
                }
                mEffectText = sb.toString();
            } else if (mEffectText.contains("\n")) {
                for (int i = 0; i < chars.size(); i++) {
                    if ('\n' == chars.get(i).charAt(0)) {
                        mTextViewLine++;
                    }
                }
            }

            requestLayout();
        }
	}

	@Override
	public void setEndState() {
        if (mHandler != null) {
            // Dropping pending messages stops any further tick from reaching handlerMessager after
            // the end state.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.remove();
            mHandler = null;
        }

        mTotalPlayingLine = PLAYING_LINE_STOP;
        mCurrentPlayingLine = PLAYING_LINE_STOP;
        mDrawBackground = false;
        invalidate();
	}

	@Override
	public void startAnimator() {
        // The previous handler and its queued ticks are discarded, so a restart never runs two
        // tick chains at once.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.remove();
        }
        mHandler = new WeakHandler(this);

        mTotalPlayingLine = PLAYING_LINE_STOP;
        mCurrentPlayingLine = PLAYING_LINE_STOP;
        mDrawBackground = false;
        // The first tick is sent without delay, so the animation opens with a blank frame.
        mHandler.sendEmptyMessage(MSG_ANIMATION_PALYING);
	}
}
