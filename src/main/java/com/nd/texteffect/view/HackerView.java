/*
 * Draws three or four copies of the effect text at fixed spots. The copies sweep in from the left,
 * settle, then fly out to the right, three times over, driven by a WeakHandler message loop with
 * 10 ms steps. setEffectText must run first: it sets the text and builds the copy positions and
 * shadow choices. onLayout then turns the fractions in x into pixel stop positions. Messages 0 to
 * 3 move every copy together through each phase using repeated decelerating interpolation, and
 * message 4 ends the run with setAnimatorEnd. In each round, one copy chosen by mShadow is drawn
 * with a shadow.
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
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EmotionUtils;

import java.util.Random;

public class HackerView extends BaseView implements MessageHandler {

    /**
     * Factor 0.7 gives f(t) = 1 - (1 - t)^1.4. Messages 1 and 3 feed its output back in, so the
     * input climbs toward 1; for example, 0.2 becomes about 0.27.
     */
    private DecelerateInterpolator mDecelerateInterpolator;
    /**
     * One entry per drawn copy. It is created only by setTextViewCounts, so setEffectText has to
     * run before layout or drawing.
     */
    private HackerPoint[] mHackerPoint;
    private WeakHandler mHandler;
    /**
     * For each round mTimes, the index of the copy drawn with a shadow.
     */
    private int[] mShadow;
    /**
     * Completed fly-out rounds in the current run; the run ends at 3.
     */
    private int mTimes;
    /**
     * Measured width of the wrapped text, used to start the copies one full text width left of
     * their origin.
     */
    private int mTextWidth;

    private TextView mTextView;

    /**
     * Pairs of width and height fractions: entries 2k and 2k+1 give copy k its stop x and its y,
     * for at most four copies.
     */
    private final float[] x = new float[]{0.35f, 0.05f, 0.21f, 0.3f, 0f, 0.57f, 0.57f, 0.77f};

    /**
     * Current interpolation input, reset to 0.2 at the start of each sweep.
     */
    private float mDecelearateInput;
    private boolean mIsHacking = false;

    public HackerView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HackerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HackerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDecelerateInterpolator = new DecelerateInterpolator(0.7f);
        initView();
    }

    private void initView() {
        mTextView = new TextView(getContext());
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        mTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void setTextViewCounts(int charCounts) {
        int counts;
        // Text longer than 30 items gets three copies; otherwise it gets four.
        if (charCounts > 30) {
            counts = 3;
        } else {
            counts = 4;
        }
        mHackerPoint = new HackerPoint[counts];
        mShadow = new int[counts];
        // Seeded with the clock, so the shadow choices differ between texts.
        Random random = new Random(System.currentTimeMillis());
        int j = 0;
        // j steps through the pairs in x, which caps the copies at four.
        for (int i = 0; i < mHackerPoint.length && j < x.length; i++, j += 2) {
            mHackerPoint[i] = new HackerPoint();
            // Each round's shadowed copy is a random index below the copy count.
            mShadow[i] = random.nextInt(counts);
        }
        // The first round always shadows copy 1.
        mShadow[0] = 1;
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.HACKER;
    }

    @Override
    public void handlerMessager(Message msg) {
        if (msg.what == 0) {
            mIsHacking = true;
            mDecelearateInput = 0.2f;
            for (int i = 0; i < mHackerPoint.length; i++) {
                // Every copy starts one text width left of its origin.
                mHackerPoint[i].x = -mTextWidth;
            }
            mHandler.sendEmptyMessageDelayed(1, 10);
        } else if (msg.what == 1) {
            mDecelearateInput = mDecelerateInterpolator.getInterpolation(mDecelearateInput);
            for (int i = 0; i < mHackerPoint.length; i++) {
                // The distance left of the stop shrinks with (1 - input). With a width of 300,
                // copies start up to 250 px short, and this phase ends once they are within 50 px,
                // that is, when the input is above 0.8.
                mHackerPoint[i].x = mHackerPoint[i].stopX - (mTextWidth - 50) * (1.0f - mDecelearateInput);
            }
            // Only copy 0 is checked, because all copies move by the same amount.
            if (mHackerPoint[0].x > mHackerPoint[0].stopX - 50) {
                mHandler.sendEmptyMessageDelayed(2, 10);
            } else {
                mHandler.sendEmptyMessageDelayed(1, 10);
            }
        } else if (msg.what == 2) {
            for (int i = 0; i < mHackerPoint.length; i++) {
                // The remaining gap is closed at 0.5 px per 10 ms step.
                mHackerPoint[i].x += 0.5f;
            }
            if (mHackerPoint[0].x >= mHackerPoint[0].stopX) {
                // Reset so the fly-out starts its own interpolation from 0.2.
                mDecelearateInput = 0.2f;
                mHandler.sendEmptyMessageDelayed(3, 10);
            } else {
                mHandler.sendEmptyMessageDelayed(2, 10);
            }
        } else if (msg.what == 3) {
            mDecelearateInput = mDecelerateInterpolator.getInterpolation(mDecelearateInput);
            for (int i = 0; i < mHackerPoint.length; i++) {
                // Copies move from their stop toward getRight() as the input nears 1.
                mHackerPoint[i].x = mHackerPoint[i].stopX + (getRight() - mHackerPoint[i].stopX) * mDecelearateInput;
            }
            // The fly-out ends when the input is within 1e-7 of 1.
            if (Math.abs(mDecelearateInput - 1.0f) < 1e-7f) {
                mTimes++;
                // After three rounds the run finishes. Otherwise message 1 repositions the copies
                // left of their stops for another sweep.
                if (mTimes >= 3) {
                    mHandler.sendEmptyMessageDelayed(4, 10);
                } else {
                    mDecelearateInput = 0.2f;
                    mHandler.sendEmptyMessageDelayed(1, 10);
                }
            } else {
                mHandler.sendEmptyMessageDelayed(3, 10);
            }
        } else if (msg.what == 4) {
            mIsHacking = false;
            mTimes = 0;
            setAnimatorEnd();
        }
        // Every message, including the final one, triggers a redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mHackerPoint.length; i++) {
            // Outside a run every copy is snapped to its stop, so the idle view shows the text at
            // all positions.
            if (!mIsHacking) {
                mHackerPoint[i].x = mHackerPoint[i].stopX;
            }
            // The bounds check stops an mTimes of 3 from reading past a three-entry mShadow. The
            // copy matching this round's entry gets a 2 px black shadow.
            if (mTimes >= 0 && mTimes < mShadow.length && i == mShadow[mTimes]) {
                canvas.save();
                canvas.translate(mHackerPoint[i].x, mHackerPoint[i].y);
                mTextView.setShadowLayer(2f, 0f, 0f, Color.BLACK);
                mTextView.draw(canvas);
                canvas.restore();
            } else {
                canvas.save();
                canvas.translate(mHackerPoint[i].x, mHackerPoint[i].y);
                mTextView.setShadowLayer(0f, 0f, 0f, Color.BLACK);
                mTextView.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Text wraps at half the view width; for example, 1080 px wide gives 540 px lines.
        StaticLayout staticLayout = new StaticLayout(mTextView.getText(), mTextView.getPaint(),
                ((getMeasuredWidth() * 1) / 2), Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0.0f, true);
        if (mTextView.getLayoutParams() == null) {
            mTextView.setLayoutParams(new ViewGroup.MarginLayoutParams(
                    staticLayout.getWidth(), staticLayout.getHeight()));
        }
        mTextView.measure(MeasureSpec.makeMeasureSpec(staticLayout.getWidth(), MeasureSpec.EXACTLY)
                , MeasureSpec.makeMeasureSpec(staticLayout.getHeight(), MeasureSpec.EXACTLY));

        // The text view is laid out at 0,0, and onDraw translates the canvas to each copy's
        // position instead.
        mTextView.layout(0, 0, mTextView.getMeasuredWidth(), mTextView.getMeasuredHeight());

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        mTextWidth = mTextView.getMeasuredWidth();
        int i = 0;
        // Fractions become pixels. For example, with width 1080 and height 600, copy 0 stops at x
        // 378 and y 30.
        for (int j = 0; j < mHackerPoint.length && i < x.length; j++, i += 2) {
            mHackerPoint[j].stopX = width * x[i];
            mHackerPoint[j].y = height * x[i + 1];
        }

        // With three copies, copy 1 is centred and copies 0 and 2 are stacked directly above and
        // below it with a 7 px gap. Their stop x values stay as set from the fractions.
        if (mHackerPoint.length == 3) {
            mHackerPoint[1].y = ((height - mTextView.getMeasuredHeight()) >> 1);
            mHackerPoint[1].stopX = ((width - mTextView.getMeasuredWidth()) >> 1);
            mHackerPoint[0].y = mHackerPoint[1].y - mTextView.getMeasuredHeight() - 7;
            mHackerPoint[2].y = mHackerPoint[1].y + mTextView.getMeasuredHeight() + 7;
        }
    }

    @Override
    public void setEffectText(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_hacker);
        }
        if (!text.equals(mEffectText)) {
            super.setEffectText(text);
            CharSequence charSequence = EmotionManager.getInstance().decode(text, (int) mTextView.getTextSize(),
                    (int) mTextView.getTextSize());
            mTextView.setText(charSequence);
            // The copy count is chosen from the size of the list EmotionUtils builds from the
            // decoded text.
            setTextViewCounts(EmotionUtils.CharToArrayList(charSequence).size());
            requestLayout();
        }
    }

    @Override
    public void setEndState() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Resetting the round means the idle drawing shadows the copy named by mShadow[0].
        mTimes = 0;
        mIsHacking = false;
        invalidate();
    }

    @Override
    public void startAnimator() {
        super.startAnimator();
        if (mHandler == null) {
            mHandler = new WeakHandler(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mTimes = 0;
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Position of one copy: stopX is its resting x, x is its current drawn x, and y is its fixed
     * top.
     */
    private class HackerPoint {
        float stopX;
        float x;
        float y;

        private HackerPoint() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
