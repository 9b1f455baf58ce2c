/*
 * Plays a shy effect: the text bobs up and down, then springs into place while twelve images burst
 * outward from the centre onto two rings. init inflates the layout, adds the hidden centred images
 * and builds the text animation once. The end callback of the text's return step starts the spring
 * move and the image animators, and the last image's animator calls setAnimatorEnd. mState passes
 * the end state to onLayout, which snaps the images to their targets in mImgPoint without
 * animating.
 */
package com.nd.texteffect.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseGroupView;
import com.nd.texteffect.bean.EffectType;

import java.util.ArrayList;
import java.util.List;

/**
 * 害羞效果
 *
 */
public class ShyView extends BaseGroupView {
    private TextView mTextView;
    /**
     * Final translation of each image, recomputed in onLayout from the current size.
     */
    private List<PointF> mImgPoint = new ArrayList<PointF>();
    private ArrayList<ImageView> imgList;
    private Animation mTextAnimator;
    /**
     * 0 while animating (set by startAnimator) and 1 after setEndState; onLayout uses 1 to place
     * the images at their targets.
     */
    private int mState;

    public ShyView(Context context) {
        super(context, null);
        //从不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ShyView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ShyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.SHY;
    }

    @Override
    public void init() {
        inflate(getContext(), R.layout.texteffect_layout_shy, this);
        mTextView = (TextView) findViewById(R.id.tv_text);
        addRibbonView();
        mTextAnimator = getTextAnimator(mTextView);
    }

    /**
     * 添加12个图片
     */
    private void addRibbonView() {
        // One drawable per image. The position in this array, not the drawable, decides each
        // image's direction.
        int[] imgRes = {R.drawable.flashchat_texteffect_icon_shy_6, R.drawable.flashchat_texteffect_icon_shy_5, R.drawable.flashchat_texteffect_icon_shy_8, R.drawable.flashchat_texteffect_icon_shy_4
                ,R.drawable.flashchat_texteffect_icon_shy_11, R.drawable.flashchat_texteffect_icon_shy_2, R.drawable.flashchat_texteffect_icon_shy_7, R.drawable.flashchat_texteffect_icon_shy_10
                ,R.drawable.flashchat_texteffect_icon_shy_3, R.drawable.flashchat_texteffect_icon_shy_9, R.drawable.flashchat_texteffect_icon_shy_10, R.drawable.flashchat_texteffect_icon_shy_1};

        imgList = new ArrayList<ImageView>();
        for (int i = 0; i < imgRes.length; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // All images start stacked in the centre and invisible.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setImageResource(imgRes[i]);
            imageView.setVisibility(View.INVISIBLE);
            imgList.add(imageView);

            addView(imageView);
        }
    }

    /**
     * 文字上下移动的动画
     */
    private Animation getTextAnimator(final View textView) {
        TranslateAnimation translateAminatoin;
        TranslateAnimation translateAnimationBack;

        // Two steps in one set: the text starts one own height below its place and rises to 0.1
        // height below in 600 ms. The second step, offset by 600 ms, sinks it back to one height
        // below over another 600 ms.
        AnimationSet animatorSet = new AnimationSet(true);

        translateAminatoin = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.1f);
        translateAminatoin.setDuration(600);
        translateAminatoin.setFillAfter(true);
        translateAminatoin.setInterpolator(new LinearInterpolator());
        animatorSet.addAnimation(translateAminatoin);

        translateAnimationBack = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimationBack.setDuration(600);
        translateAnimationBack.setFillAfter(true);
        translateAnimationBack.setStartOffset(600);
        translateAnimationBack.setInterpolator(new LinearInterpolator());
        translateAnimationBack.setAnimationListener(new Animation.AnimationListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //text view top animator
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                        , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setDuration(300);
                translateAnimation.setInterpolator(new OvershootInterpolator());
                textView.clearAnimation();
                textView.startAnimation(translateAnimation);


                //ribbon animator
                int imgSize = imgList.size();
                for (int i = 0; i < imgSize; i++) {
                    imgList.get(i).setVisibility(View.VISIBLE);
                    // Odd images travel 0.7 of half the view size and even images 0.4, forming an
                    // outer and an inner ring.
                    float multiple = 0.7f;
                    if (i % 2 == 0) {
                        multiple = 0.4f;
                    }
                    // Image i heads at i·30 degrees, with x from sine and y from cosine. Example:
                    // i = 3 is 90°, so sine is 1 and cosine is 0, and with factor 0.7 it ends
                    // 0.7·width/2 right of centre. i = 0 ends 0.4·height/2 below centre.
                    ObjectAnimator trY = ObjectAnimator.ofFloat(imgList.get(i), "translationY"
                            , 0f, multiple * ((float) (Math.cos(Math.toRadians(i * 30)) * (getMeasuredHeight() >> 1))));
                    ObjectAnimator trX = ObjectAnimator.ofFloat(imgList.get(i), "translationX"
                            , 0f, multiple * ((float) Math.sin(Math.toRadians(i * 30)) * (getMeasuredWidth() >> 1)));

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(trX, trY);
                    animatorSet.setDuration(400);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.start();
                    // Only the last image's set reports the end of the effect.
                    if (i == imgSize - 1) {
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                setAnimatorEnd();

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animatorSet.addAnimation(translateAnimationBack);

        return animatorSet;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Uses the same formula as the animator end values, so snapped positions match the
        // animated ones at the current size.
        mImgPoint.clear();
        int imgSize = imgList.size();
        for (int i = 0; i < imgSize; i++) {
            float multiple = 0.7f;
            if (i % 2 == 0) {
                multiple = 0.4f;
            }
            mImgPoint.add(new PointF((float) (Math.sin(Math.toRadians(i * 30)) * (getMeasuredWidth() >> 1) * multiple),
                    (float) (Math.cos(Math.toRadians(i * 30)) * (getMeasuredHeight() >> 1) * multiple)));
        }
        // After setEndState, the images are shown at their targets at once, without animation.
        if (mState == 1) {
            for (int i = 0; i < imgSize; i++) {
                imgList.get(i).setVisibility(View.VISIBLE);
                imgList.get(i).setTranslationX(mImgPoint.get(i).x);
                imgList.get(i).setTranslationY(mImgPoint.get(i).y);
            }

        }
    }

    @Override
    public void setEffectText(String str) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
            str = getContext().getString(R.string.texteffect_shy);
        }

        if (!str.equals(mEffectText)) {
            super.setEffectText(str);

            // Emotion codes are decoded at the text view's size.
            CharSequence chs = EmotionManager.getInstance().decode(str, (int)mTextView.getTextSize(), (int)mTextView.getTextSize());
            mTextView.setText(chs);
        }
    }

    @Override
    public void setEndState() {
        // Marks the end state and drops the text animation so the text sits at its laid-out place.
        // requestLayout then lets onLayout show the images at their targets.
        mState = 1;
        mTextView.clearAnimation();
        requestLayout();
    }

    @Override
    public void startAnimator() {
        // The images are hidden again. Their translation animators start from 0, so offsets left
        // by the end state are replaced once those animators run.
        mState = 0;

        int imgSize = imgList.size();
        for (int i = 0; i < imgSize; i++) {
            imgList.get(i).setVisibility(View.INVISIBLE);
        }

        mTextView.startAnimation(mTextAnimator);
    }
}
