/*
 * Draws an airplane effect. A plane with a cycling sprite flies right to left along a cubic curve,
 * the message follows it one character or emotion per box along the same path, and two clouds
 * drift rightward. setEffectText builds the PlaneTextView items and requests layout. onLayout then
 * builds the flight path and the resting points, so setEffectText must run before layout. onDraw
 * runs the state in mState: 0 resets positions, 1 advances one step per frame and invalidates
 * again, and 2 draws the static end frame.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.content.res.Resources;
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

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 飞机在天空飞行特效
 */
public class AirPlaneView extends BaseView {

    private CloudAnimation[] mCloudA = new CloudAnimation[2];

    /**
     * Seeded from the clock, so the drop choices differ between runs.
     */
    private Random mRandom = new Random(System.currentTimeMillis());

    private int mState;

    /**
     * One entry per display unit of the text. The list is created only in setEffectText.
     */
    private List<PlaneTextView> mTextList;
    private int mPlanePathCount;
    private PlaneView mAirPlane;
    private TextPaint mTextPaint;

    /**
     * Flight points, one for each 3 px of horizontal travel, rebuilt on every layout.
     */
    private List<PointAndDegree> mPlanePath;

    public AirPlaneView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AirPlaneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirPlaneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mAirPlane = new PlaneView(getResources());

        int[] cloudResId = {R.drawable.flashchat_texteffect_icon_cloud1,
                R.drawable.flashchat_texteffect_icon_cloud2};
        for (int i = 0; i < 2; i++) {
            mCloudA[i] = new CloudAnimation(cloudResId[i], getResources());
        }

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        // 16 dp converted to pixels. This size also sets each text box's width and the emotion
        // size.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
    }

    private void setPlanePath() {
        if (mPlanePath == null) {
            mPlanePath = new ArrayList<>();
        }

        mPlanePath.clear();
        // Both endpoints sit at 30% of the height, running from the right edge to one plane width
        // past the left edge, so the plane enters and leaves completely.
        PointF start = new PointF(getMeasuredWidth(), getMeasuredHeight() * 3 / 10);
        PointF end = new PointF(-mAirPlane.planes[0].getMinimumWidth(), getMeasuredHeight() * 3 / 10);
        PointF ctrl1 = new PointF(getMeasuredWidth() / 2, getMeasuredHeight() * 4 / 5);
        PointF ctrl2 = new PointF(getMeasuredWidth() / 3, getMeasuredHeight() / 10);

        // One point per 3 px step. For example, width 1080 and plane width 120 give (1080 + 120) /
        // 3 = 400 points.
        int num = (int) ((start.x - end.x) / 3);

        for (int i = 0; i < num; i++) {
            float t = (float) i / num;
            float tTemp = 1 - t;
            PointAndDegree tempPoint = new PointAndDegree();

            tempPoint.x = start.x - 3 * i;
            // x moves linearly, while y is a cubic Bezier in t pulled down toward ctrl1 at 80% of
            // the height and up toward ctrl2 at 10%.
            tempPoint.y = tTemp * tTemp * tTemp * start.y + 3 * tTemp * tTemp * t * ctrl1.y + 3 * tTemp * t * t * ctrl2.y + t * t * t * end.y;

            if (i > 0) {
                // Each step moves 3 px left, so atan2 is near ±180 and adding 180 brings the
                // heading near 0 or 360. A flat step gives atan2(0, -3) = 180, stored as 360.
                tempPoint.degree = (float) Math.toDegrees(Math.atan2(tempPoint.y - mPlanePath.get(i - 1).y, tempPoint.x - mPlanePath.get(i - 1).x)) + 180;

                // The first point has no predecessor, so it copies the second point's heading.
                if (i == 1) {
                    mPlanePath.get(0).degree = tempPoint.degree;
                }
            }

            mPlanePath.add(tempPoint);
        }
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.AIRPLANE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
            return;
        }

        if (mState == 0) {
            mPlanePathCount = 0;

            // Cloud 0 starts at the left edge and cloud 1 one cloud width further left, at 70% and
            // 80% of the height, moving 3 and 3.5 px per frame.
            mCloudA[0].cloudPoint.x = 0;
            mCloudA[0].cloudPoint.y = getMeasuredHeight() * 0.7f;
            mCloudA[0].setB(3);

            mCloudA[1].cloudPoint.x = 0 - mCloudA[1].cloud.getMinimumWidth();
            mCloudA[1].cloudPoint.y = getMeasuredHeight() * 0.8f;
            mCloudA[1].setB(3.5f);

            // Texts queue past the right edge, beyond the plane, with 2 px gaps. With width 1080,
            // plane width 120 and box width 60, the first two start at 1210 and 1272.
            float x = getMeasuredWidth() + mAirPlane.planes[0].getMinimumWidth() + 10;

            for (int i = 0; i < mTextList.size(); i++) {
                mTextList.get(i).pathCount = 0;
                mTextList.get(i).textPoint.x = x;
                mTextList.get(i).textPoint.y = getMeasuredHeight() * 0.3f;
                x += 2 + mTextList.get(i).width;
            }

            mState = 1;

            invalidate();
        } else if (mState == 1) {
            // The plane takes one path point per frame and stops being drawn once the path is used
            // up.
            if (mPlanePathCount < mPlanePath.size()) {
                mAirPlane.changePlaPoint(mPlanePath.get(mPlanePathCount));
                mAirPlane.drawPlane(canvas, true);
                mPlanePathCount++;
            }

            for (int i = 0; i < 2; i++) {
                mCloudA[i].changeCloudPoint();
                mCloudA[i].drawCloud(canvas, true);
            }

            int visableCount = 0;

            for (int i = 0; i < mTextList.size(); i++) {
                float tempX = mTextList.get(i).textPoint.x;
                // A text counts as visible while part of it is horizontally on screen and it has
                // not fallen below the bottom.
                if (!(tempX + mTextList.get(i).width <= 0 || mTextList.get(i).textPoint.x >= getMeasuredWidth()
                        || mTextList.get(i).textPoint.y > getMeasuredHeight())) {

                    // Each text walks the path from its own pathCount, which is 0 when it first
                    // comes on screen, so it follows the plane's points from the right edge.
                    int index = mTextList.get(i).pathCount;
                    mTextList.get(i).changeTextPoint(mPlanePath.get(index));
                    mTextList.get(i).drawText(canvas, true);
                    mTextList.get(i).pathCount = index + 1;
                    visableCount++;
                } else {
                    // Off-screen texts move 3 px left per frame, the same pace as a path step.
                    mTextList.get(i).changeTextPoint(null);
                }
            }

            // Ends once every text is out of view and the plane has used all its points. mState
            // leaves 1, so setAnimatorEnd is called only once per run.
            if (visableCount == 0 && mPlanePathCount >= mPlanePath.size()) {
                mState = 2;
                setAnimatorEnd();
            }
            invalidate();
        } else {
            mAirPlane.changePlaPoint(mAirPlane.stopPoint);
            mAirPlane.drawPlane(canvas, false);

            for (int i = 0; i < mTextList.size(); i++) {
                mTextList.get(i).drawText(canvas, false);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        setPlanePath();

        for (int i = 0; i < mTextList.size(); i++) {
            // Centers each box vertically against the plane sprite. A plane height of 60 and a
            // text size of 48 give an offset of 6.
            mTextList.get(i).offsetY = (mAirPlane.planes[0].getMinimumHeight() - mTextPaint.getTextSize()) / 2;

            // Droppers pick a fall point in the left 30% of the width. Math.max keeps the bound at
            // least 1, because nextInt rejects 0.
            if (mTextList.get(i).isDrop) {
                mTextList.get(i).dropX = mRandom.nextInt(Math.max(1, getMeasuredWidth() * 3 / 10));
            }
        }

        PointF start = new PointF(getMeasuredWidth(), getMeasuredHeight() * 3 / 10);
        PointF end = new PointF(-mAirPlane.planes[0].getMinimumWidth(), getMeasuredHeight() * 3 / 10);
        PointF ctrl1 = new PointF(getMeasuredWidth() / 2, getMeasuredHeight() * 4 / 5);
        PointF ctrl2 = new PointF(getMeasuredWidth() / 3, getMeasuredHeight() / 10);

        float a = start.x - end.x;
        // Resting texts begin one plane width plus 10 px to the right of the plane's resting x at
        // one sixth of the width.
        float x = getMeasuredWidth() / 6 + mAirPlane.planes[0].getMinimumWidth() + 10;

        for (int i = 0; i < mTextList.size(); i++) {
            PointAndDegree tempPoint = new PointAndDegree();

            // Points beyond the right edge get the start height and no heading.
            if (x > start.x) {
                tempPoint.x = x;
                tempPoint.y = start.y;

                mTextList.get(i).stopPoint = tempPoint;
            } else {
                // Here t runs from end to start with the control points swapped. This evaluates
                // the same curve as setPlanePath, so resting texts lie on the flight path.
                float t = (x - end.x) / a;
                float tTemp = 1 - t;
                tempPoint.x = x;
                tempPoint.y = tTemp * tTemp * tTemp * end.y + 3 * tTemp * tTemp * t * ctrl2.y + 3 * tTemp * t * t * ctrl1.y + t * t * t * start.y;

                if (i > 0) {
                    // Heading toward the previous text's resting point. There is no 180 offset
                    // because these points advance rightward.
                    tempPoint.degree = (float) Math.toDegrees(Math.atan2(tempPoint.y - mTextList.get(i - 1).stopPoint.y, tempPoint.x - mTextList.get(i - 1).stopPoint.x));

                    if (i == 1) {
                        mTextList.get(0).stopPoint.degree = tempPoint.degree;
                    }
                }
                mTextList.get(i).stopPoint = tempPoint;

                if (i < mTextList.size() - 1) {
                    x += 2 + mTextList.get(i + 1).width;
                }
            }
        }

        // In the end frame the plane rests at one sixth of the width and one third of the height.
        PointAndDegree tempPoint = new PointAndDegree();
        tempPoint.x = getMeasuredWidth() / 6;
        tempPoint.y = getMeasuredHeight() / 3;
        tempPoint.degree = (float) Math.toDegrees(Math.atan(Math.tan(getMeasuredWidth() / 6 / (getMeasuredHeight() / 1))));
        mAirPlane.stopPoint = tempPoint;
    }

    @Override
    public void setEffectText(String text) {
        // Null, empty or whitespace-only text falls back to the default airplane string resource.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_airplane);
        }

        // Text equal to mEffectText skips the rebuild, so the existing items and their drop
        // choices are kept.
        if (!text.equals(mEffectText)) {
            super.setEffectText(text);
            mTextList = new ArrayList<>();

            CharSequence spannable = EmotionManager.getInstance().decode(text, (int) mTextPaint.getTextSize(), (int) mTextPaint.getTextSize());

            ArrayList<CharSequence> textArray = EmotionUtils.CharToArrayList(spannable);

            for (int i = 0; i < textArray.size(); i++) {
                // A value from 0 to 99. Below 20 marks the text as a dropper, about one in five.
                // The value also serves as dropX until onLayout replaces it for droppers.
                int temp = mRandom.nextInt(100);
                PlaneTextView PlaneTextView = new PlaneTextView(textArray.get(i), mTextPaint, temp);

                if (temp < 20) {
                    PlaneTextView.isDrop = true;
                }

                mTextList.add(PlaneTextView);
            }

            requestLayout();
        }
    }

    @Override
    public void setEndState() {
        // Jumps straight to the static end frame without calling setAnimatorEnd.
        mState = 2;
        invalidate();
    }

    @Override
    public void startAnimator() {
        // State 0 on the next draw resets every position, so each start replays from the
        // beginning.
        mState = 0;
        invalidate();
    }

    private class CloudAnimation {
        public Drawable cloud;
        public PointAndDegree cloudPoint = new PointAndDegree();
        /**
         * Pixels added to x per frame. onDraw replaces the default 4 before the first move.
         */
        private float move = 4;

        public CloudAnimation(int resId, Resources res) {
            this.cloud = res.getDrawable(resId);
            if (cloud != null) {
                cloud.setBounds(0, 0, cloud.getMinimumWidth(), cloud.getMinimumHeight());
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void changeCloudPoint() {
            cloudPoint.x += move;
        }

        public void setB(float b) {
            this.move = b;
        }

        public void drawCloud(Canvas canvas, boolean isAnimation) {
            if (isAnimation) {
                if (cloudPoint.x < 0 - cloud.getMinimumWidth()
                        || cloudPoint.x > canvas.getWidth()) {

                } else {
                    canvas.save();
                    canvas.translate(cloudPoint.x, cloudPoint.y);
                    cloud.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    private class PointAndDegree {
        public float x;
        public float y;
        public float degree;

        private PointAndDegree() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private class PlaneView {
        public Drawable[] planes;
        public PointAndDegree planePoint = new PointAndDegree();
        public PointAndDegree stopPoint = new PointAndDegree();
        /**
         * Sprite frame index. It cycles through all six frames, advancing only when the plane is
         * drawn during animation.
         */
        private int currentPlane;

        public PlaneView(Resources res) {
            int[] planeResId = {R.drawable.flashchat_texteffect_icon_plane1,
                    R.drawable.flashchat_texteffect_icon_plane2,
                    R.drawable.flashchat_texteffect_icon_plane3,
                    R.drawable.flashchat_texteffect_icon_plane4,
                    R.drawable.flashchat_texteffect_icon_plane5,
                    R.drawable.flashchat_texteffect_icon_plane6};

            planes = new Drawable[planeResId.length];

            for (int i = 0; i < planeResId.length; i++) {
                planes[i] = res.getDrawable(planeResId[i]);
                if (planes != null) {
                    planes[i].setBounds(0, 0, planes[i].getMinimumWidth(), planes[i].getMinimumHeight());
                }
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void changePlaPoint(PointAndDegree plane) {
            // Stores the given point by reference, so later edits to that point move the plane.
            planePoint = plane;
        }

        public void drawPlane(Canvas canvas, boolean isAnimation) {
            if (isAnimation) {
                if (planePoint.x < 0 - planes[0].getMinimumWidth()
                        || planePoint.x > canvas.getWidth()) {

                } else {
                    canvas.save();
                    canvas.translate(planePoint.x, planePoint.y);
                    canvas.rotate(planePoint.degree);
                    planes[currentPlane].draw(canvas);
                    canvas.restore();
                    currentPlane = (currentPlane + 1) % planes.length;
                }
            } else {
                // The end frame always shows the first sprite frame.
                canvas.save();
                canvas.translate(planePoint.x, planePoint.y);
                canvas.rotate(planePoint.degree);
                planes[0].draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * One display unit of the message: a StaticLayout together with its live position, resting
     * position and drop state.
     */
    private class PlaneTextView {
        public PointAndDegree textPoint = new PointAndDegree();
        public PointAndDegree stopPoint = new PointAndDegree();

        /**
         * A dropper starts falling once its x is at or left of this value.
         */
        public float dropX;
        public float offsetY;
        public int pathCount;
        public float width;
        public boolean isDrop = false;
        private StaticLayout staticLayout;

        public PlaneTextView(CharSequence text, TextPaint textPaint, float dropX) {
            // The layout width is the text size plus 12 px, which leaves room for one glyph or
            // emotion. Every box gets the same width, e.g. 60 for 48 px text.
            this.staticLayout = new StaticLayout(text, textPaint, (int) mTextPaint.getTextSize() + 12, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            width = staticLayout.getWidth();
            this.dropX = dropX;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void changeTextPoint(PointAndDegree textP) {

            // A null point means off screen, so the text only drifts left 3 px and y stays
            // unchanged.
            if (textP == null) {
                textPoint.x += -3;
            } else {
                // 需要掉落的文字到达 dropX 后垂直下落
                if (isDrop && textPoint.x <= dropX) {
                    // Falls 8 px per frame while x keeps following the path. The degree stays
                    // fixed from before the drop.
                    textPoint.y += 8;
                    textPoint.x = textP.x;
                } else {
                    textPoint.x = textP.x;
                    // offsetY keeps the text aligned with the plane's vertical center.
                    textPoint.y = textP.y + offsetY;
                    textPoint.degree = textP.degree;
                }
            }
        }

        public void drawText(Canvas canvas, boolean isAnimation) {

            if (isAnimation) {
                canvas.save();
                canvas.translate(textPoint.x, textPoint.y);
                canvas.rotate(textPoint.degree);
                staticLayout.draw(canvas);
                canvas.restore();
            } else {
                // The end frame draws the text at the resting point computed in onLayout.
                canvas.save();
                canvas.translate(stopPoint.x, stopPoint.y);
                canvas.rotate(stopPoint.degree);
                staticLayout.draw(canvas);
                canvas.restore();
            }
        }
    }
}
