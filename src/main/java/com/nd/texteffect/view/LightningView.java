/*
 * Plays a lightning strike on the effect text: the background flashes between black and white
 * under a glowing bolt, then the text splits along a slanted cut and fragments fall from the
 * crack. startAnimator posts message 0 to a WeakHandler, and handlerMessager moves through three
 * codes: 0 for six flash frames 70 ms apart, 1 for fall steps every 30 ms, and 2 for the final
 * state. The handler only updates shared flags, colours and fragment positions and calls
 * invalidate, and onDraw reads those fields to choose what to paint. onLayout builds the bolt,
 * both clip paths and every fragment's start and end from measured sizes, so it must run before
 * the split text is drawn.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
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

import java.util.ArrayList;

public class LightningView extends BaseView implements MessageHandler {

    /**
     * Per-fragment end offsets in pixels, as {shift left, shift down}, indexed in step with
     * mChips, so there must be at least as many rows as chipIds entries. For example, row 0 ends a
     * fragment 1.3 px left of and 2.0 px below its start.
     */
    private static final float[][] chipOffsets = new float[][] {
            {1.3F, 2.0F}, {2.0F, 11.0F},
            {7.7F, 6.0F}, {3.7F, 17.6F},
            {11.7F, 12.6F}, {7.9F, 25.3F},
            {18.3F, 18.6F}, {17.3F, 26.3F},
    };

    /**
     * One falling fragment: a drawable plus its start, end and current top-left positions in this
     * view's coordinates, and its movement per step.
     */
    private class LightningChip {
        public Drawable chip;

        // 下落时当前位置
        float x;
        float y;

        // 初始位置（恒定）
        float startX;
        float startY;

        // 结束位置（终点）
        float endX;
        float endY;

        // x轴每轮移动速度
        float speedX;
        // y轴每轮移动速度
        float speedY;

        public LightningChip(Drawable chip) {
            this.chip = chip;
            // Bounds start at the origin with the drawable's minimum size, so onDraw only has to
            // translate the canvas to the fragment's position before drawing.
            this.chip.setBounds(0, 0, this.chip.getMinimumWidth(), this.chip.getMinimumHeight());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 下落
         *
         * @return 是否完成下落
         */
        public boolean doDroping() {
            // Moves left and down each step; both speeds are positive because every end point lies
            // left of and below its start.
            x -= speedX;
            y += speedY;

            boolean isEnd = false;
            // Both coordinates snap to the end once both have passed it, so float rounding in the
            // tenth-size steps cannot leave a fragment short or past its end; this takes ten or
            // eleven steps.
            if (x <= endX && y >= endY) {
                x = endX;
                y = endY;
                isEnd = true;
            }
            return isEnd;
        }

        /**
         * 设置移动速度<br/>
         * 根据起始位置和终点位置算出每帧移动速度，总共将移动帧数假设为10，则速度为：（（终点-起始）/10）
         */
        public void setSpeed() {
            // For row 0 this gives speedX = 1.3 × 0.1 = 0.13 px and speedY = 2.0 × 0.1 = 0.2 px
            // per step.
            speedX = (startX - endX) * 0.1f;
            speedY = (endY - startY) * 0.1f;
        }

        /**
         * 重置当前位置为起始位置
         */
        public void setStart() {
            // handlerMessager calls this on the sixth flash frame, so every replay starts the fall
            // from the crack again.
            x = startX;
            y = startY;
        }
    }

    private TextView mTextView;

    /**
     * Bolt outline, rebuilt on every layout from the view and text sizes.
     */
    private Path mLightningPath;
    /**
     * Colour filled behind everything; Color.TRANSPARENT, which equals the default 0, means no
     * fill, and during the flash the value alternates between opaque black and white.
     */
    private int mBackgroundColor;
    /**
     * Flash frames shown so far; the sixth frame switches to the falling phase.
     */
    private int mLightningCount;
    private LightningChip[] mChips;

    // 控制画布状态
    private boolean isLightning;
    /**
     * While isDropingChips is set, fragments are drawn at their moving positions; otherwise isClip
     * draws them at their end points and also switches the text to its split rendering.
     */
    private boolean isDropingChips;
    private boolean isClip;

    /**
     * Created on the first startAnimator and reused afterwards.
     */
    private WeakHandler mHandler;

    public LightningView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LightningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 颜色切换<br />
     * 黑色（0xFF000000）-> 白色 -> 黑色（0xFF000000）-> 白色...
     *
     * @param color 原颜色
     * @return 新颜色（原颜色为黑色则切换为白色，否则切换为黑色）
     */
    private int changeBackgroundColor(int color) {
        // Any colour other than opaque black, including the transparent starting value, yields
        // black, so the first flash frame is always black.
        return color == 0xFF000000 ? 0xFFFFFFFF : 0xFF000000;
    }

    /**
     * 绘制闪电
     *
     * @param canvas 画布
     */
    private void drawLightning(Canvas canvas) {
        // Builds a new Paint on each draw; the radius-10 white shadow layer gives the bolt its
        // glow, and the 2 dp stroke is converted to pixels for the display.
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics()));
        paint.setShadowLayer(10, 0, 0, 0xFFFFFFFF);

        canvas.drawPath(mLightningPath, paint);
    }

    /**
     * 初始化
     */
    private void initView() {
        mTextView = new TextView(getContext());
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);

        mLightningPath = new Path();

        // Eight drawables, two of them used twice, one per fragment; this array's length sets the
        // size of mChips and must not exceed the rows of chipOffsets.
        int[] chipIds = new int[] {
                R.drawable.flashchat_texteffect_icon_lighting_4,
                R.drawable.flashchat_texteffect_icon_lighting_2,
                R.drawable.flashchat_texteffect_icon_lighting_5,
                R.drawable.flashchat_texteffect_icon_lighting_3,
                R.drawable.flashchat_texteffect_icon_lighting_1,
                R.drawable.flashchat_texteffect_icon_lighting_6,
                R.drawable.flashchat_texteffect_icon_lighting_3,
                R.drawable.flashchat_texteffect_icon_lighting_1,
        };
        mChips = new LightningChip[chipIds.length];
        for (int i = 0; i < mChips.length; i++) {
            mChips[i] = new LightningChip(getResources().getDrawable(chipIds[i]));
        }
    }

    /**
     * 设置闪电路径
     */
    private void setLightningPath() {
        // Cleared first because onLayout can run many times, and lineTo would otherwise extend the
        // old bolt.
        mLightningPath.reset();

        // The bolt starts on the top edge, a quarter of the text width to the right of the view's
        // centre.
        mLightningPath.moveTo((getMeasuredWidth() >> 1) + (mTextView.getMeasuredWidth() >> 2), 0);

        // 文字中心为参照点时的路径数据
        ArrayList<Float> Y = new ArrayList<Float>();
        Y.add(0.0950F);
        Y.add(0.1074F);
        Y.add(0.1250F);
        Y.add(0.1390F);
        Y.add(0.1600F);
        Y.add(0.1860F);
        Y.add(0.2130F);
        Y.add(0.2170F);
        Y.add(0.2400F);
        Y.add(0.2520F);
        Y.add(0.2990F);
        Y.add(0.3290F);
        Y.add(0.3730F);
        Y.add(0.4010F);
        Y.add(0.4230F);
        Y.add(0.4440F);
        Y.add(0.4610F);
        Y.add(0.4690F);
        Y.add(0.4700F);
        Y.add(0.4800F);
        Y.add(0.5030F);
        ArrayList<Float> X = new ArrayList<Float>();
        X.add(0.9260F);
        X.add(0.8930F);
        X.add(0.8760F);
        X.add(0.8560F);
        X.add(0.8500F);
        X.add(0.8380F);
        X.add(0.8000F);
        X.add(0.7770F);
        X.add(0.7200F);
        X.add(0.6455F);
        X.add(0.5850F);
        X.add(0.5145F);
        X.add(0.4610F);
        X.add(0.4100F);
        X.add(0.3330F);
        X.add(0.3100F);
        X.add(0.2890F);
        X.add(0.2111F);
        X.add(0.1900F);
        X.add(0.1010F);
        X.add(0.0900F);
        // Both lists hold 21 entries and the loop reads exactly 21. Each x is the view centre plus
        // X times a quarter of the text width, and each y is Y times the view height. With a
        // 1080x1920 view and 720 px text, the first point is (540 + 0.926 × 180, 0.095 × 1920) ≈
        // (706.7, 182.4).
        for (int i = 0; i < 21; i++) {
            mLightningPath.lineTo((getMeasuredWidth() >> 1) + X.get(i) * (mTextView.getMeasuredWidth() >> 2), getMeasuredHeight() * Y.get(i));
        }
        // Ends at the view's centre, where the text sits.
        mLightningPath.lineTo(getMeasuredWidth() >> 1, getMeasuredHeight() >> 1);
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.LIGHTNING;
    }

    @Override
    public void handlerMessager(Message msg) {
        // Flash phase: the text takes the old background colour before the toggle, so from the
        // second frame on it is the opposite of the new background. Starting from transparent, the
        // background goes black, white, black, white, black, white.
        switch (msg.what) {
            case 0:
                mTextView.setTextColor(mBackgroundColor);
                mBackgroundColor = changeBackgroundColor(mBackgroundColor);

                // isLightning is set on the first black frame and nothing in this phase clears it,
                // so the bolt shows on all six frames.
                if (mBackgroundColor == 0xFF000000) {
                    isLightning = true;
                }

                invalidate();
                mLightningCount++;

                // The text is set to white here, before this frame is drawn, because invalidate
                // only schedules the draw. The fragments are then reset to their starts, and the
                // fall begins 30 ms later.
                if (mLightningCount == 6) {
                    mTextView.setTextColor(0xFFFFFFFF);

                    for (int i = 0; i < mChips.length; i++) {
                        mChips[i].setStart();
                    }
                    mHandler.sendEmptyMessageDelayed(1, 30);
                } else {
                    mHandler.sendEmptyMessageDelayed(0, 70);
                }
                break;

            case 1:
                // Every fall step turns the background and bolt off and the split text on;
                // doDroping runs for every fragment, so they all move on the same step.
                mBackgroundColor = Color.TRANSPARENT;
                isDropingChips = true;
                isLightning = false;
                isClip = true;

                int count = 0;

                for (int i = 0; i < mChips.length; i++) {
                    if (mChips[i].doDroping()) {
                        count++;
                    }
                }
                invalidate();

                // The final message follows only once every fragment has reached its end, which
                // takes ten or eleven steps, roughly 300 ms.
                if (count == mChips.length) {
                    mHandler.sendEmptyMessageDelayed(2, 30);
                } else {
                    mHandler.sendEmptyMessageDelayed(1, 30);
                }
                break;

            case 2:
                // Leaves the same state as setEndState: split white text with fragments resting at
                // their ends, and no background or bolt.
                isDropingChips = false;
                isClip = true;
                isLightning = false;
                mBackgroundColor = Color.TRANSPARENT;
                mLightningCount = 0;
                mTextView.setTextColor(0xFFFFFFFF);

                invalidate();
                setAnimatorEnd();
                break;

            default:
                break;
        }
    }

    /**
     * Clip outlines in the text's own coordinates, built in onLayout; path covers the part left of
     * a slanted cut and path2 the part right of it, and both are null until the first layout.
     */
    private Path path;
    private Path path2;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBackgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(mBackgroundColor);
        }

        if (isClip) {
            canvas.save();

            // Left piece: the canvas moves to the text's top-left so the clip paths, built in text
            // coordinates, line up with the text.
            canvas.translate(mTextView.getLeft(), mTextView.getTop());

            canvas.clipPath(path);
            mTextView.draw(canvas);
            canvas.restore();

            canvas.save();

            canvas.translate(mTextView.getLeft(), mTextView.getTop());
            // Right piece: the rotation comes before the clip, so the clip and the text under it
            // both tilt 20 degrees about the bottom centre of the text.
            canvas.rotate(20, mTextView.getMeasuredWidth() >> 1, mTextView.getMeasuredHeight());

            canvas.clipPath(path2);
            mTextView.draw(canvas);
            canvas.restore();
        } else {
            canvas.save();
            canvas.translate(mTextView.getLeft(), mTextView.getTop());
            mTextView.draw(canvas);
            canvas.restore();
        }

        // The bolt path is in view coordinates, so it is drawn after the text's save/restore pairs
        // have undone their translations.
        if (isLightning) {
            drawLightning(canvas);
        }

        // Before the first startAnimator both flags are false, so no fragments are drawn at all.
        if (isDropingChips) {
            for (int i = 0; i < mChips.length; i++) {
                canvas.save();
                canvas.translate(mChips[i].x, mChips[i].y);
                mChips[i].chip.draw(canvas);
                canvas.restore();
            }
        } else if (isClip) {
            for (int i = 0; i < mChips.length; i++) {
                canvas.save();
                canvas.translate(mChips[i].endX, mChips[i].endY);
                mChips[i].chip.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The text box is two thirds of the view's width and as tall as the wrapped text, centred
        // in the view; the layout params are set only on the first pass.
        StaticLayout layout = new StaticLayout(mTextView.getText(), mTextView.getPaint(), getMeasuredWidth() * 2 / 3, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        if (mTextView.getLayoutParams() == null) {
            mTextView.setLayoutParams(new ViewGroup.MarginLayoutParams(layout.getWidth(), layout.getHeight()));
        }
        mTextView.measure(MeasureSpec.makeMeasureSpec(layout.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(layout.getHeight(), MeasureSpec.EXACTLY));

        int textL = (getMeasuredWidth() - mTextView.getMeasuredWidth()) >> 1;
        int textT = (getMeasuredHeight() - mTextView.getMeasuredHeight()) >> 1;

        mTextView.layout(textL, textT, textL + mTextView.getMeasuredWidth(), textT + mTextView.getMeasuredHeight());

        // 根据TextView尺寸重置闪电路径
        setLightningPath();

        // 添加一道区域裁剪区域
        path = new Path();
        // The cut runs from 20 px right of the text's horizontal middle at the top to the middle
        // at the bottom. For a 600x100 text box it goes from (320, 0) to (300, 100), with path to
        // its left and path2 to its right.
        path.moveTo(0, 0);
        path.lineTo((mTextView.getMeasuredWidth() >> 1) + 20, 0);
        path.lineTo(mTextView.getMeasuredWidth() >> 1, mTextView.getMeasuredHeight());
        path.lineTo(0, mTextView.getMeasuredHeight());
        path.lineTo(0, 0);

        path2 = new Path();
        path2.moveTo((mTextView.getMeasuredWidth() >> 1) + 20, 0);
        path2.lineTo(mTextView.getMeasuredWidth() >> 1, mTextView.getMeasuredHeight());
        path2.lineTo(mTextView.getMeasuredWidth(), mTextView.getMeasuredHeight());
        path2.lineTo(mTextView.getMeasuredWidth(), 0);
        path2.lineTo((mTextView.getMeasuredWidth() >> 1) + 20, 0);

        // TextView居中时，文字中心位置
        float textCenter = mTextView.getLeft() + (mTextView.getMeasuredWidth() >> 1);

        // Each fragment's right edge starts at the text's horizontal centre and its top at the
        // text's bottom edge, and its end adds the row offset. For example, a 30 px wide fragment
        // under text centred at 540 starts at x 510, and row 0 ends it at 508.7.
        for (int i = 0; i < mChips.length; i++) {
            // 算出实际像素宽度
            float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mChips[i].chip.getBounds().width(), getResources().getDisplayMetrics());

            // COMPLEX_UNIT_PX returns the value unchanged, so widthPx equals the drawable's bound
            // width.
            mChips[i].startX = textCenter - widthPx;
            mChips[i].startY = mTextView.getTop() + mTextView.getMeasuredHeight();

            // 设置末尾位置
            mChips[i].endX = mChips[i].startX - chipOffsets[i][0];
            mChips[i].endY = mChips[i].startY + chipOffsets[i][1];

            // 设置移动速度
            mChips[i].setSpeed();
        }
    }

    @Override
    public void setEffectText(String effectText) {
        // Blank input falls back to this effect's default string, and unchanged text returns early
        // below without a relayout.
        if (TextUtils.isEmpty(effectText) || TextUtils.isEmpty(effectText.trim())) {
            effectText = getContext().getString(R.string.texteffect_lightning);
        }

        if (effectText.equals(mEffectText)) {
            return;
        }
        super.setEffectText(effectText);

        CharSequence spannable = EmotionManager.getInstance().decode(effectText, (int)mTextView.getTextSize(), (int)mTextView.getTextSize());
        mTextView.setText(spannable);

        // The relayout rebuilds the text box, bolt, clip paths and fragment positions for the new
        // text.
        requestLayout();
    }

    @Override
    public void setEndState() {
        if (mHandler != null) {
            // Cancels any queued flash or fall step so it cannot undo the end state set below.
            mHandler.removeCallbacksAndMessages(null);
        }

        isLightning = false;
        isDropingChips = false;
        mBackgroundColor = Color.TRANSPARENT;
        mLightningCount = 0;
        isClip = true;
        mTextView.setTextColor(0xFFFFFFFF);
        invalidate();
    }

    @Override
    public void startAnimator() {
        super.startAnimator();

        if (mHandler == null) {
            mHandler = new WeakHandler(this);
        }
        // Clears an earlier run's messages, then restarts from uncut text with no background;
        // isLightning is left as it is because the first flash frame sets it.
        mHandler.removeCallbacksAndMessages(null);

        isClip = false;
        isDropingChips = false;
        mBackgroundColor = Color.TRANSPARENT;
        mLightningCount = 0;
        mHandler.sendEmptyMessage(0);
    }
}
