/*
 * Plays a cannon-shot text effect: each character or emoticon of the effect text is fired from a
 * cannon near the right edge and flies left along a curved track. The curve is computed in
 * onLayout, and onDraw steps through three states. State 0 resets the frame counter and the text
 * positions. State 1 draws about 40 launch frames and then moves the text one track point per
 * frame. State 2 draws the final arrangement along the track. The text list must be filled by
 * setEffectText before layout, because the track's start point depends on the width of the first
 * character.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 炮火效果视图
 */
public class ArtilleryView extends BaseView {

    /**
     * Cannon frames indexed by frame counter / 10; entries 4 to 9 all reuse the fourth image, so
     * the cannon holds that pose after launching.
     */
    private Drawable[] mArtillery;
    /**
     * Track points ordered from right to left, 3.5 px apart horizontally, rebuilt on every layout.
     */
    private List<PointF> mArtilleryPath;//得到炮弹运动的路径

    /**
     * Frame counter for the cannon; it keeps counting after launch, so the frame index wraps back
     * to image 0 after 100 frames.
     */
    private int mCurrentArtillery;//当前展示的炮弹

    private TextPaint mTextPaint;

    private List<ArtilleryTextView> mTextList;//存储每一个文字的相关信息，便于计算文字大小

    private int mState;//动画展示阶段，0：开始，1:展示炮弹运动，2:动画结束

    /**
     * Start, end and control points of the quadratic curve that gives the track its height.
     */
    private PointF mStartP, mEndP,mControlP;


    public ArtilleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ArtilleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtilleryView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        // Ten ids so that (counter / 10) % 10 walks images 1 to 4 during launch and then stays on
        // image 4.
        int[] artilleryID = new int[]{R.drawable.flashchat_texteffect_icon_artillery1, R.drawable.flashchat_texteffect_icon_artillery2,
                R.drawable.flashchat_texteffect_icon_artillery3, R.drawable.flashchat_texteffect_icon_artillery4,
                R.drawable.flashchat_texteffect_icon_artillery4, R.drawable.flashchat_texteffect_icon_artillery4,
                R.drawable.flashchat_texteffect_icon_artillery4, R.drawable.flashchat_texteffect_icon_artillery4,
                R.drawable.flashchat_texteffect_icon_artillery4, R.drawable.flashchat_texteffect_icon_artillery4};
        mArtillery = new Drawable[artilleryID.length];
        for (int i = 0; i < artilleryID.length; i++) {
            mArtillery[i] = getResources().getDrawable(artilleryID[i]);
            if (mArtillery != null) {
                mArtillery[i].setBounds(0, 0, mArtillery[i].getMinimumWidth(), mArtillery[i].getMinimumHeight());
            }
        }
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
    }

    private void setArtilleryPath() {
        if (mArtilleryPath == null) {
            mArtilleryPath = new ArrayList<>();
        }
        mArtilleryPath.clear();
        // The start sits left of the cannon by one cannon width plus one character width, at half
        // height; this needs mTextList to have at least one entry.
        mStartP = new PointF(getMeasuredWidth() * 19 / 20 - mArtillery[0].getMinimumWidth() - mTextList.get(0).width, getMeasuredHeight() >> 1);
        mEndP = new PointF(0 - mArtillery[0].getMinimumWidth(), (getMeasuredHeight() >> 1) + mArtillery[0].getMinimumHeight() / 4);
        mControlP = new PointF(getMeasuredWidth() / 6,(getMeasuredHeight() >> 1) - mArtillery[0].getMinimumHeight() + 20);

        // One point per 3.5 px of horizontal travel; for example, start x 500 and end x -50 give
        // 157 points.
        int max = (int)((mStartP.x - mEndP.x) / 3.5f);
        for (int i = 0; i < max; i++) {
            float t = i / (float) max;
            float one_t = (1 - t);
            PointF p = new PointF();
            // x moves linearly while y follows the quadratic Bezier in t, so the track is evenly
            // spaced horizontally and only its height curves.
            p.x = mStartP.x - i * 3.5f;
            p.y = one_t * one_t * mStartP.y + 2 * t * one_t * mControlP.y + t * t * mEndP.y;
            mArtilleryPath.add(p);
        }
    }

    /**
     * 设置文字的起始位置
     */
    private void setTextStartPoint() {
        // The first character starts one step (3.5 px) right of the track start, so after one
        // shift it lands exactly on track point 0.
        float count = mStartP.x + 3.5f;
        for (int i = 0; i < mTextList.size(); i++) {
            mTextList.get(i).pathCount = 0;
            mTextList.get(i).textPoint.x = count;
            // Every character shares the same y, derived from the first character's width.
            mTextList.get(i).textPoint.y = (getMeasuredHeight() >> 1) - mTextList.get(0).width;
            // Characters are queued to the right, each one width plus 1 px after the previous one,
            // so they enter the track in text order.
            count = count + 1 + mTextList.get(i).width;
        }
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.ARTILLERY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before measurement, because every position is derived from the measured
        // size.
        if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
            return;
        }
        //炮弹开始展示
        if (mState == 0) {
            mCurrentArtillery = 0;
            // The text positions are reset here rather than in startAnimator, so a restart always
            // begins from the queued layout.
            setTextStartPoint();
            mState = 1;
            invalidate();
        } else if (mState ==1){
            int artilleryCount = mArtillery.length;
            //已在路径上绘制或已移出屏幕的文字数量
            int textBigger;
            //刚开始播放动画要播放几帧炮弹发射的动画
            boolean launching = mCurrentArtillery / 10 < 4;
            if(launching){
                canvas.save();
                canvas.translate(getMeasuredWidth() * 19 / 20 - mArtillery[0].getMinimumWidth(), getMeasuredHeight() >> 1);
                //一个炮弹要维持多少帧不变
                int keepCount = 10;
                mArtillery[(mCurrentArtillery / keepCount) % artilleryCount].draw(canvas);
                canvas.restore();
                mCurrentArtillery++;
                textBigger = 0;
            }else{
                textBigger = 0;
                for (int i = 0; i < mTextList.size(); i++) {
                    float textPointX = mTextList.get(i).textPoint.x;
                    //文字已到达起点且未移出屏幕，沿路径绘制
                    if(mTextList.get(i).width + textPointX > 0 && mTextList.get(i).textPoint.x <= mStartP.x){
                        int belq = mTextList.get(i).pathCount;//当前规划好的路径点的索引
                        mTextList.get(i).changeTextPoint(mArtilleryPath.get(belq));
                        mTextList.get(i).drawText(canvas);
                        mTextList.get(i).pathCount = belq + 1;
                        textBigger++;
                    }else{
                        // Characters still queued to the right slide 3.5 px, matching the track
                        // spacing, so they reach the start in step.
                        mTextList.get(i).changeTextPoint(null);
                        textPointX = mTextList.get(i).textPoint.x;
                        if(mTextList.get(i).width + textPointX <= 0){
                            textBigger++;
                        }
                    }
                }
            }
            // The count includes characters on the track and characters off the left edge, so the
            // shot ends once the last queued character has entered the track.
            if(textBigger == mTextList.size()){//所有文字都已处理，绘制炮台最后一帧并结束
                canvas.save();
                canvas.translate(getMeasuredWidth() * 19 / 20 - mArtillery[0].getMinimumWidth(), getMeasuredHeight() >> 1);
                mArtillery[3].draw(canvas);
                canvas.restore();
                mState = 2;//进入结束状态
                // setEndState also jumps straight to state 2, which redraws the final layout
                // without replaying the flight.
                setAnimatorEnd();
            }else{
                //否则继续播放炮台运动
                if (!launching) {
                    canvas.save();
                    canvas.translate(getMeasuredWidth() * 19 / 20 - mArtillery[0].getMinimumWidth(), getMeasuredHeight() >> 1);
                    int keepCount = 10;
                    mArtillery[(mCurrentArtillery / keepCount) % artilleryCount].draw(canvas);
                    canvas.restore();
                    mCurrentArtillery++;
                }
                invalidate();
            }
        }else if(mState ==2){
            //播放动画结束，文字按照规则停留
            setTextStartPoint();
            //从队尾文字开始逐个放置
            int i = mTextList.size() - 1;
            //上一次放置文字的路径点的横坐标
            float lastArtilleryBellX = mArtilleryPath.get(0).x;
            for (int j = 0; j < mArtilleryPath.size(); j++) {
                //与上一个放置文字的路径点间距不足当前文字宽度+1时跳过
                if(j > 0 && (lastArtilleryBellX - mArtilleryPath.get(j).x) < mTextList.get(i).width + 1){
                    continue;
                }
                if(mArtilleryPath.get(j).x > mStartP.x){//超出炮弹起点，停止绘制
                    break;
                }
                //文字仍在屏幕内，放到当前路径点
                if(mArtilleryPath.get(j).x + mTextList.get(i).width > 0){
                    mTextList.get(i).changeTextPoint(mArtilleryPath.get(j));
                    mTextList.get(i).drawText(canvas);
                    lastArtilleryBellX = mArtilleryPath.get(j).x;
                    i--;
                    if(i < 0){
                        break;
                    }
                }else{//文字已移出屏幕，停止绘制
                    break;
                }
            }
            //绘制炮台
            canvas.save();
            canvas.translate(getMeasuredWidth() * 19 / 20 - mArtillery[3].getMinimumWidth(), getMeasuredHeight() >> 1);
            mArtillery[3].draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The track depends on the measured size, so it is rebuilt after each layout, including
        // the layout requested by setEffectText.
        setArtilleryPath();
    }

    @Override
    public void setEffectText(String effectText) {

        // Blank or whitespace-only input falls back to the default artillery text resource.
        if (TextUtils.isEmpty(effectText) || TextUtils.isEmpty(effectText.trim())) {
            effectText = getContext().getString(R.string.texteffect_artillery);
        }
        // The character list is rebuilt only when the text changes.
        if (!effectText.equals(mEffectText)) {
            super.setEffectText(effectText);
            mTextList = new ArrayList<>();
            //把表情和文字进行拆分，分别存放
            ArrayList<CharSequence> textList = EmotionUtils.CharToArrayList(EmotionManager.getInstance().decode(effectText, (int) mTextPaint.getTextSize(), (int) mTextPaint.getTextSize()));
            for (int i = 0; i < textList.size(); i++) {
                ArtilleryTextView temp = new ArtilleryTextView(textList.get(i), mTextPaint);
                mTextList.add(temp);
            }
            requestLayout();
        }
    }

    @Override
    public void setEndState() {
        mState = 2;
        invalidate();
    }

    @Override
    public void startAnimator() {
        mState = 0;
        invalidate();
    }

    //把每个文字（表情）当做一个TextView对待，存储几个坐标点的信息
    private class ArtilleryTextView{
        private TextView textView;
        private StaticLayout staticLayout;//把文字置于其中，便于绘制表情
        //文本框宽度
        public float width;
        //文本框绘制起始坐标
        public PointF textPoint;
        //文字垂直偏移值
        public float offsetY;

        //当前规划好的路径位置索引
        public int pathCount;

        public ArtilleryTextView(CharSequence text, TextPaint paint){
            textPoint = new PointF();
            //布局宽度取字号+12
            staticLayout = new StaticLayout(text, paint, (int) mTextPaint.getTextSize() + 12, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, true);
            width = staticLayout.getWidth();
            // Half the layout height, subtracted from a track point's y so the piece is vertically
            // centred on the track.
            offsetY = staticLayout.getHeight() >> 1;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * With null, the piece slides left one track step; otherwise it snaps to the given track
         * point.
         */
        public void changeTextPoint(PointF artillery){
            if(artillery == null) {
                textPoint.x -= 3.5f;
            } else{
                textPoint.x = artillery.x;
                textPoint.y = artillery.y - offsetY;
            }
        }

        public void drawText(Canvas canvas) {
            canvas.save();
            canvas.translate(textPoint.x,textPoint.y);
            staticLayout.draw(canvas);
            canvas.restore();
        }

    }

}
