/*
 * Shows a fireworks text effect. The inflated layout fills child index 0, and init adds eight
 * FireworksItemView bursts at indices 1 to 8, each with one of three drawables. The first onLayout
 * places the bursts by hand in a left group and a right group around the vertical middle. A
 * startAnimator call that comes before that layout only sets mShouldStart, and onLayout then
 * starts the bursts. An eight-second CountDownTimer ends every run by resetting the bursts and
 * calling setAnimatorEnd.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseGroupView;
import com.nd.texteffect.base.EffectViewInterface;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.view.widget.FireworksItemView;

/**
 * 烟花效果
 */
public class FireworksView extends BaseGroupView implements EffectViewInterface {

    /**
     * Set when startAnimator runs before the first layout, so onLayout can start the bursts once
     * they have positions. setEndState clears it, and so does a run started after layout.
     */
    private boolean mShouldStart = false;
    private CountDownTimer mCountDownTimer;
    /**
     * Backgrounds for the eight bursts in child order. setEndState applies them again to return
     * each burst to its first look.
     */
    private Drawable[] mFireworksBgDrawable;
    private TextView mTvContent;
    /**
     * True until the first onLayout has positioned the bursts. While it is true, startAnimator
     * only defers and setEndState leaves the bursts alone.
     */
    private boolean mIsFirstTime = true;
    /**
     * Minimum widths of the three burst drawables, used by onLayout as spacing units for margins.
     * The blue width also sets the vertical anchor.
     */
    private int blueFireworksRadio;
    private int pinkFireworksRadio;
    private int yellowFireworksRadio;

    public FireworksView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.FIREWORKS;
    }

    @Override
    public void init() {
        View view = inflate(getContext(), R.layout.texteffect_layout_fireworks, this);
        mTvContent = (TextView) view.findViewById(R.id.tv_fireworks_content);
        Drawable pinkDrawable = getResources().getDrawable(R.drawable.flashchat_texteffect_icon_fireworks_pink18);
        Drawable yellowDrawable = getResources().getDrawable(R.drawable.flashchat_texteffect_icon_fireworks_yellow18);
        Drawable blueDrawable = getResources().getDrawable(R.drawable.flashchat_texteffect_icon_fireworks_blue18);

        // Each width is a spacing unit in onLayout. For example, a pink width of 60 puts burst 1
        // at 60 px from the left edge.
        pinkFireworksRadio = pinkDrawable.getMinimumWidth();
        yellowFireworksRadio = yellowDrawable.getMinimumWidth();
        blueFireworksRadio = blueDrawable.getMinimumWidth();

        // There are eight entries, one per burst, so i % 8 below is simply i. Blue appears four
        // times, and yellow and pink twice each.
        mFireworksBgDrawable = new Drawable[]{yellowDrawable, blueDrawable, pinkDrawable, blueDrawable,
                yellowDrawable, pinkDrawable, blueDrawable, blueDrawable};
        for (int i = 0; i < 8; i++) {
            FireworksItemView fireworksItemView = new FireworksItemView(getContext());
            fireworksItemView.setBackgroundFireworks(mFireworksBgDrawable[i % 8]);
            // Inserting at i + 1 keeps the inflated content at index 0. onLayout, setEndState and
            // startAnimator rely on this when they read bursts from index 1.
            addView(fireworksItemView, i + 1);
        }

        // Eight one-second ticks with no tick work. Only onFinish matters, and it ends the effect
        // eight seconds after start.
        mCountDownTimer = new CountDownTimer(8 * 1000, 1000) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // setEndState runs first, so the timer is cancelled and the bursts are reset
                // before the end is reported.
                setEndState();
                setAnimatorEnd();
            }
        };
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Placement happens only on the first pass. Later passes leave it to super.onLayout, using
        // the margins and alignment rules written into each burst's params here.
        if (mIsFirstTime) {
            for (int i = 0; i < 8; i++) {
                FireworksItemView fireworksItemView = (FireworksItemView) getChildAt(i + 1);
                int currentWidth = fireworksItemView.getMeasuredWidth();
                int currentHeight = fireworksItemView.getMeasuredHeight();
                RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) fireworksItemView.getLayoutParams();
                // Vertical anchor shared by all bursts: half the free height next to one blue
                // burst. For example, height 300 and blue width 60 give 120.
                int marginTop = (getMeasuredHeight() - blueFireworksRadio) / 2;
                // Bursts 0 to 3 form the left group and bursts 4 to 7 the right group.
                if (i >= 4) {
                    mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                switch (i) {
                    case 0:
                        mLayoutParams.leftMargin = 10;
                        mLayoutParams.topMargin = marginTop;
                        break;
                    case 1:
                        mLayoutParams.leftMargin = pinkFireworksRadio;
                        mLayoutParams.topMargin = marginTop;
                        break;
                    // Bursts 2 and 6 get no horizontal margin, so they sit at the padding edge of
                    // their side.
                    case 2:
                        mLayoutParams.topMargin = marginTop + pinkFireworksRadio;
                        break;
                    case 3:
                        mLayoutParams.leftMargin = pinkFireworksRadio * 2 / 3;
                        mLayoutParams.topMargin = marginTop + pinkFireworksRadio;
                        break;
                    case 4:
                        mLayoutParams.rightMargin = yellowFireworksRadio;
                        mLayoutParams.topMargin = marginTop - 10;
                        break;
                    case 5:
                        mLayoutParams.rightMargin = pinkFireworksRadio;
                        mLayoutParams.topMargin = marginTop - 10 + pinkFireworksRadio / 2;
                        break;
                    case 6:
                        mLayoutParams.topMargin = marginTop + pinkFireworksRadio / 3;
                        break;
                    case 7:
                        mLayoutParams.rightMargin = pinkFireworksRadio;
                        mLayoutParams.topMargin = marginTop + pinkFireworksRadio;
                        break;
                }
                // The same margins are turned into coordinates and applied at once, so this pass
                // already shows the bursts in place.
                int top = mLayoutParams.topMargin + getPaddingTop();
                int left;
                if (i < 4) {
                    left = mLayoutParams.leftMargin + getPaddingLeft();
                } else {
                    // Right-group bursts are measured from the right edge. For example, width
                    // 1080, right margin 60, burst width 90 and no padding give left 930.
                    left = getMeasuredWidth() - mLayoutParams.rightMargin - currentWidth - getPaddingRight();
                }
                fireworksItemView.layout(left, top, left + currentWidth, top + currentHeight);
            }
            mIsFirstTime = false;
            // Starts a run that startAnimator deferred because it came before this first layout.
            if (mShouldStart) {
                startAnimator();
            }
        }
    }

    @Override
    public void setEffectText(String text) {
        // Null, empty or whitespace-only text falls back to the default fireworks caption.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_fireworks);
        }
        // The same text does nothing. New text cancels the countdown, so a run started for the old
        // text cannot end the effect later.
        if (!text.equals(mEffectText)) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            super.setEffectText(text);
            // Emoticon codes are decoded into images sized to the text size.
            CharSequence charSequence = EmotionManager.getInstance().decode(text
                    , (int) mTvContent.getTextSize(), (int) mTvContent.getTextSize());
            mTvContent.setText(charSequence);
        }
    }

    @Override
    public void setEndState() {
        super.setEndState();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mShouldStart = false;
        // Before the first layout the bursts are still fresh from init, so only later calls reset
        // them.
        if (!mIsFirstTime) {
            // Treats every child after index 0 as a burst. If there were more than eight, i % 8
            // would reuse the eight backgrounds.
            for (int i = 0; i < getChildCount() - 1; i++) {
                FireworksItemView fireworksItemView = (FireworksItemView) getChildAt(i + 1);
                fireworksItemView.setBackgroundFireworks(mFireworksBgDrawable[i % 8]);
            }
        }
    }

    @Override
    public void startAnimator() {
        super.startAnimator();
        // The countdown starts even when the burst animation is deferred, so the eight seconds
        // count from this call.
        mCountDownTimer.start();
        if (!mIsFirstTime) {
            mShouldStart = false;
            for (int i = 0; i < getChildCount() - 1; i++) {
                FireworksItemView fireworksItemView = (FireworksItemView) getChildAt(i + 1);
                // Stopping first makes each burst restart from its beginning when a run is already
                // in progress.
                fireworksItemView.stopAnimation();
                fireworksItemView.startAnimation();
            }
        } else {
            mShouldStart = true;
        }
    }
}
