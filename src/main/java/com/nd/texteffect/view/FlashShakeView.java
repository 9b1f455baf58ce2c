/*
 * Draws the effect text shaking sideways over a flashing background, driven by a WeakHandler
 * message loop in which each message redraws and schedules the next step. The TextView is never
 * added as a child. onLayout sizes and centres it, and onDraw paints it by hand at its laid-out
 * position plus mOffset. startAnimator resets the counters and sends message 0. Messages 0, 1 and
 * 2 move the text left, right and back to centre, and message 3 restores the idle look and calls
 * setAnimatorEnd. setEndState drops pending messages to stop the loop at once.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;

public class FlashShakeView extends BaseView implements MessageHandler {

    /**
     * Background cycle indexed by backgroundCount modulo 5. Neighbouring entries repeat, so one
     * colour holds for two steps, and the transparent entry gives a step with no visible fill.
     */
    private int[] mBackgroundColors = new int[]{Color.parseColor("#ff32b1"), Color.parseColor("#ff32b1")
            , Color.TRANSPARENT, Color.parseColor("#00d7ff"), Color.parseColor("#00d7ff")};
    private TextView mTextView;
    /**
     * Distance in pixels (5 dp) by which the grey copy of the text trails the moving text.
     */
    private float mShadeOffset;
    /**
     * Number of completed swings. Message 2 raises it each time the text returns to centre.
     */
    private int mShakeCount;
    private WeakHandler mHandler;
    /**
     * Current horizontal displacement of the text, kept near the range from -mMaxOffset to
     * mMaxOffset.
     */
    private float mOffset;
    private float mMaxOffset;
    /**
     * Step counter raised on every move step; it selects the background colour.
     */
    private int backgroundCount;
    private float mSpeed;
    private boolean mIsShaking;

    public FlashShakeView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FlashShakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashShakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mTextView = new TextView(getContext());
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        mTextView.setGravity(Gravity.CENTER);
        mShadeOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f
                , getResources().getDisplayMetrics());
        mMaxOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f
                , getResources().getDisplayMetrics());
        // Each step moves a third of the 10 dp limit, so one leg from centre to an edge takes
        // about three 5 ms steps.
        mSpeed = mMaxOffset / 3;
    }


    @Override
    public EffectType getEffectType() {
        return EffectType.FLASHSHAKE;
    }

    @Override
    public void handlerMessager(Message msg) {
        // 向左走
        if (msg.what == 0) {
            // Moves left until the offset reaches -mMaxOffset, then hands over to message 1.
            mIsShaking = true;
            backgroundCount++;
            mOffset = mOffset - mSpeed;
            invalidate();
            if (mOffset <= -mMaxOffset) {
                mHandler.sendEmptyMessageDelayed(1, 5);
            } else {
                mHandler.sendEmptyMessageDelayed(0, 5);
            }
        }
        // 向右走
        else if (msg.what == 1) {
            backgroundCount++;
            mOffset = mOffset + mSpeed;
            invalidate();
            // At +mMaxOffset the text turns back toward centre with message 2.
            if (mOffset >= mMaxOffset) {
                mHandler.sendEmptyMessageDelayed(2, 5);
            } else {
                mHandler.sendEmptyMessageDelayed(1, 5);
            }
        }
        // 向左收缩
        else if (msg.what == 2) {
            backgroundCount++;
            mOffset = mOffset - mSpeed;
            // Once the text is back at or past centre, one swing is complete and the offset is
            // snapped to 0.
            if (mOffset <= 0) {
                mShakeCount++;
                // Integer division: counts 1 to 5 keep shaking, and count 6 gives 3, which ends
                // the shake, so six swings run in all.
                if (mShakeCount / 2 > 2) {
                    mOffset = 0;
                    mHandler.sendEmptyMessageDelayed(3, 5);
                } else {
                    // Even counts wait 500 ms before the next swing and odd counts continue at
                    // once, so the swings come in three pairs separated by pauses.
                    if (mShakeCount % 2 == 0) {
                        mOffset = 0;
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    } else if (mShakeCount % 2 == 1) {
                        mOffset = 0;
                        mHandler.sendEmptyMessageDelayed(0, 5);
                    }
                }
            } else {
                mHandler.sendEmptyMessageDelayed(2, 5);
            }
            invalidate();
        } else if (msg.what == 3) {
            // 还原
            mOffset = 0;
            mShakeCount = 0;
            backgroundCount = 2;
            mTextView.setTextColor(Color.WHITE);
            mIsShaking = false;
            invalidate();
            // The end is reported only after the view is back in its idle state.
            setAnimatorEnd();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While shaking, a grey copy is drawn first, offset against the current displacement. When
        // the text is left of centre the copy trails to the right; otherwise it trails to the
        // left.
        if (mIsShaking) {
            canvas.save();
            if (mOffset < 0) {
                canvas.translate(mTextView.getLeft() + mShadeOffset, mTextView.getTop());
            } else {
                canvas.translate(mTextView.getLeft() - mShadeOffset, mTextView.getTop());
            }
            // The same TextView paints both the copy and the main text, so its colour is set
            // before each draw.
            mTextView.setTextColor(Color.parseColor("#77888888"));
            mTextView.draw(canvas);
            canvas.restore();
        }
        canvas.save();
        // 颜色背景
        if (mIsShaking) {
            // The fill colour follows the step counter. For example, step 7 uses index 2.
            canvas.drawColor(mBackgroundColors[backgroundCount % mBackgroundColors.length]);
            mTextView.setTextColor(Color.parseColor("#fff534"));
        } else {
            canvas.drawColor(Color.TRANSPARENT);
            mTextView.setTextColor(Color.WHITE);
        }
        // The main text is drawn at its centred position, shifted by mOffset.
        canvas.translate(mTextView.getLeft() + mOffset, mTextView.getTop());
        mTextView.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The text wraps to the view width minus 50 dp on each side. For example, 1080 px wide at
        // density 3 leaves 780 px.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        StaticLayout staticLayout = new StaticLayout(mTextView.getText(), mTextView.getPaint(),
                getMeasuredWidth() - (int) (padding * 2), Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0.0f, true);
        // Layout params are created only once, from the first wrap. After that the size comes only
        // from the exact measure below.
        if (mTextView.getLayoutParams() == null) {
            mTextView.setLayoutParams(new ViewGroup.MarginLayoutParams(staticLayout.getWidth(), staticLayout.getHeight()));
        }
        // The StaticLayout width is the full wrap width, so the text view always spans it, and
        // centre gravity centres each line within it.
        mTextView.measure(MeasureSpec.makeMeasureSpec(staticLayout.getWidth(), MeasureSpec.EXACTLY)
                , MeasureSpec.makeMeasureSpec(staticLayout.getHeight(), MeasureSpec.EXACTLY));
        // Centres the text view in this view; the shift by one halves the free space.
        int l = (getMeasuredWidth() - mTextView.getMeasuredWidth()) >> 1;
        int t = (getMeasuredHeight() - mTextView.getMeasuredHeight()) >> 1;
        mTextView.layout(l, t, l + mTextView.getMeasuredWidth(), t + mTextView.getMeasuredHeight());
    }

    @Override
    public void setEffectText(String text) {
        // Null, empty or blank text falls back to the default caption.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_flashshake);
        }
        if (!text.equals(mEffectText)) {
            super.setEffectText(text);
            CharSequence charSequence = EmotionManager.getInstance().decode(text, (int) mTextView.getTextSize(),
                    (int) mTextView.getTextSize());
            mTextView.setText(charSequence);
            // New text changes the wrapped size, so onLayout must run again to re-measure and
            // re-centre.
            requestLayout();
        }
    }

    @Override
    public void setEndState() {
        if (mHandler != null) {
            // Removing all pending messages stops the loop mid-swing. The view is then drawn
            // unshaken in white.
            mHandler.removeCallbacksAndMessages(null);
        }
        mIsShaking = false;
        mOffset = 0;
        mShakeCount = 2;
        mTextView.setTextColor(Color.WHITE);
        invalidate();
    }

    @Override
    public void startAnimator() {
        if (mHandler == null) {
            mHandler = new WeakHandler(this);
        }
        // Clears any run in progress so that two message chains never interleave.
        mHandler.removeCallbacksAndMessages(null);
        mShakeCount = 0;
        mOffset = 0;
        backgroundCount = 0;
        mHandler.sendEmptyMessage(0);
    }
}
