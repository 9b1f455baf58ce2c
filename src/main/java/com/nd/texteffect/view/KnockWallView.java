/*
 * Draws one block of effect text that spins and grows into place, then briefly enlarges the whole
 * window content as the knock. startAnimator sets a large negative rotation and a small scale,
 * then posts the first message to a WeakHandler. handlerMessager steps both values on each message
 * and redraws until the rotation reaches zero, then runs the knock step. onLayout and onDraw share
 * mTextView, which is never added as a child, so this view measures, places and paints it itself.
 * setEndState cancels the message loop and shows the text at rest.
 */
package com.nd.texteffect.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class KnockWallView extends BaseView implements MessageHandler {

    private static final String TAG = KnockWallView.class.getSimpleName();

    /**
     * Message codes read by handlerMessager: the first drives the spin frames and the second the
     * final knock.
     */
    private static final int MSG_UPDATE_TEXT = 1001;
    private static final int MSG_KNOCK_WALL = 1002;

    /**
     * Holds the effect text; it is private and never attached to a parent, so onLayout must
     * measure and lay it out and onDraw must draw it under the canvas transforms.
     */
    private TextView mTextView;

    private Animator mTextAnimator;

    /**
     * 旋转角度
     */
    private float mRotateDg = 8f;

    /**
     * 缩放比例
     */
    private float mScale;

    /**
     * Created lazily by startAnimator and reused by later runs; setEndState checks it for null
     * because it can be called before any run.
     */
    private WeakHandler mHandler;

    /**
     * 通过反射取得当前未暂停的 Activity
     */
    private static Activity getCurrentActivity() {
        // Returned as null when no record is unpaused or when any of the caught reflection
        // exceptions is thrown, so callers must check it.
        Activity activTmp = null;
        try {
            // Reads the framework's private ActivityThread instance and its mActivities map by
            // name; if those names are absent, the caught exception leaves the result null.
            Class<?> activityThreadClass = Class
                    .forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod(
                    "currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass
                    .getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            // Takes the first record whose paused flag is false, in the map's iteration order; if
            // several are unpaused, that order decides which one wins.
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass
                        .getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass
                            .getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    activTmp = activity;
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return activTmp;
    }

    public KnockWallView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public KnockWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors chain here, so init runs once per instance.
     */
    public KnockWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Gives the window's content root a 10 ms grow to 110% about its centre; the animation has no
     * fill-after, so the content returns to normal size when it ends.
     */
    private void knockAnimator() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            View container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            Log.i(TAG, "content id is: " + android.R.id.content + ", view's id is: " + container.getId());

            // The pivot is half the container's size, so a 1080x1920 content view scales about
            // (540, 960).
            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, container.getWidth() >> 1, container.getHeight() >> 1);
            sa.setDuration(10);

            container.startAnimation(sa);
        } else {
            Log.i(TAG, "context is not instance of Activity.");
            // Reached when the context is not the Activity itself; if the reflective lookup also
            // yields null, nothing is animated.
            Activity curActivity = getCurrentActivity();
            if (curActivity != null) {
                View container = curActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                Log.i(TAG, "curActivity content id is: " + android.R.id.content + ", curActivity view's id is: " + container.getId());

                ScaleAnimation sa = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, container.getWidth() >> 1, container.getHeight() >> 1);
                sa.setDuration(10);

                container.startAnimation(sa);
            } else {
                Log.i(TAG, "getCurrentActivity() returns null.");
            }
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // The size is given in dp so the text keeps the same physical size across screen
        // densities.
        mTextView = new TextView(getContext());
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.KNOCKWALL;
    }

    @Override
    public void handlerMessager(Message msg) {
        // Each spin message adds 30 degrees and grows the scale by 10%. Starting from -720 and
        // 0.1, the 24th message reaches 0 degrees and passes to the knock without drawing. So 23
        // frames are drawn, the last at -30 degrees and a scale of about 0.1 × 1.1^23 ≈ 0.895.
        // Messages are sent with no delay, so the spin runs as fast as the queue delivers them.
        switch (msg.what) {
            case MSG_UPDATE_TEXT:
                mRotateDg += 30.0f;
                mScale *= 1.1f;

                // startAnimator sets a negative angle, so the angle reaches zero from below; any
                // non-negative angle ends the spin at once.
                if (mRotateDg >= 0) {
                    mHandler.sendEmptyMessage(MSG_KNOCK_WALL);
                } else {
                    invalidate();
                    mHandler.sendEmptyMessage(MSG_UPDATE_TEXT);
                }
                break;

            case MSG_KNOCK_WALL:
                // Snaps to the resting pose of 8 degrees and full scale, the same pose setEndState
                // uses, before animating the window and calling setAnimatorEnd.
                mRotateDg = 8.0f;
                mScale = 1.0f;
                invalidate();
                knockAnimator();
                setAnimatorEnd();
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // Both transforms pivot on the canvas centre, so the text spins and grows in place. The
        // translate comes last so mTextView, laid out in this view's coordinates, draws at its own
        // position inside the transformed canvas.
        int h = canvas.getWidth() >> 1;
        int v = canvas.getHeight() >> 1;
        canvas.rotate(mRotateDg, h, v);
        // Before startAnimator or setEndState has run, mScale is still 0, so the text is scaled to
        // nothing.
        canvas.scale(mScale, mScale, h, v);
        canvas.translate(mTextView.getLeft(), mTextView.getTop());
        mTextView.draw(canvas);

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The wrap width is two thirds of this view's width, and StaticLayout.getWidth returns
        // that width. The text box is therefore always that wide and as tall as the wrapped lines.
        // For example, a 900 px wide view gives a 600 px box placed at left (900 - 600) / 2 = 150.
        StaticLayout layout = new StaticLayout(mTextView.getText(), mTextView.getPaint(), getMeasuredWidth() * 2 / 3, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        // Params are set only on the first layout; later sizes come from the exact measure specs
        // below.
        if (mTextView.getLayoutParams() == null) {
            mTextView.setLayoutParams(new ViewGroup.MarginLayoutParams(layout.getWidth(), layout.getHeight()));
        }
        mTextView.measure(MeasureSpec.makeMeasureSpec(layout.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(layout.getHeight(), MeasureSpec.EXACTLY));

        int textL = (getMeasuredWidth() - mTextView.getMeasuredWidth()) >> 1;
        int textT = (getMeasuredHeight() - mTextView.getMeasuredHeight()) >> 1;

        mTextView.layout(textL, textT, textL + mTextView.getMeasuredWidth(), textT + mTextView.getMeasuredHeight());
    }

    @Override
    public void setEffectText(String effectText) {
        // Null, empty or whitespace-only text falls back to this effect's default string resource.
        if (TextUtils.isEmpty(effectText) || TextUtils.isEmpty(effectText.trim())) {
            effectText = getContext().getString(R.string.texteffect_knockwall);
        }

        // Unchanged text returns early, skipping the decode and the relayout; the comparison uses
        // the inherited mEffectText before super.setEffectText receives the new value.
        if (effectText.equals(mEffectText)) {
            return;
        }
        super.setEffectText(effectText);

        // The text's pixel size is passed for both size arguments of the emotion decode.
        CharSequence spannable = EmotionManager.getInstance().decode(effectText, (int) mTextView.getTextSize(), (int) mTextView.getTextSize());
        mTextView.setText(spannable);

        // Needed because the text box size is only computed in onLayout.
        requestLayout();
    }

    @Override
    public void setEndState() {
        if (mHandler != null) {
            // Drops any queued spin or knock message so a running loop cannot overwrite the
            // resting pose set below.
            mHandler.removeCallbacksAndMessages(null);
        }
        mRotateDg = 8.0f;
        mScale = 1.0f;
        invalidate();
    }

    @Override
    public void startAnimator() {
        super.startAnimator();

        if (mHandler == null) {
            mHandler = new WeakHandler(this);
        }
        // Clears messages from an earlier run so a restart never leaves two loops stepping the
        // same fields.
        mHandler.removeCallbacksAndMessages(null);

        mRotateDg = -720f;
        mScale = 0.1f;
        mHandler.sendEmptyMessage(MSG_UPDATE_TEXT);
    }
}
