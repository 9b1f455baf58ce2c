/*
 * Spawns praise icons that float up from near the bottom of this layout along curved paths and
 * fade out. showPraises emits up to 15 ticks 100 ms apart. On the main thread, each tick adds an
 * ImageView with a random privilege drawable and animates it for 2 s with a randomly chosen
 * interpolator, and the icon is removed when its animation ends. onMeasure caches the size that
 * path points are drawn from, and setOffset sets the start point, so both should happen before
 * icons are shown.
 */
package com.nd.android.weiboui.widget.weibo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import utils.DisplayUtil;

public class PraiseAnimationLayout extends RelativeLayout {

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Interpolator[] interpolators;
    private RelativeLayout.LayoutParams picLayoutParams;
    private Context context;
    private Random random = new Random();
    /**
     * Set by setOffset and used as raw pixel values: every path starts at (offsetX, height - 3 *
     * offsetY).
     */
    private float offsetX;
    /**
     * Cached in onMeasure and zero until the first measure pass.
     */
    private int width;
    private int height;
    private int distanceDp = 150;//赞出现的距离，单位dp
    /**
     * distanceDp converted to pixels in setup. createPathAnimator lowers it to the layout height
     * when it is larger, and the lowered value stays for all later icons.
     */
    private float distance;
    private float offsetY;

    public PraiseAnimationLayout(Context context) {
        super(context);
        setup(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PraiseAnimationLayout(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public PraiseAnimationLayout(Context context,
                                 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @TargetApi(21)
    public PraiseAnimationLayout(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    /**
     * Wraps the path animator in a set and gives it one of the four interpolators from setup,
     * chosen at random. As a result, icons differ in how they speed along their paths.
     */
    private Animator createAnimator(View iconView) {
        AnimatorSet alphaScaleAnim = createAlphaScaleAnimator(iconView);
        ValueAnimator bezierValueAnimator = createPathAnimator(iconView);

        AnimatorSet enter = new AnimatorSet();
        enter.playSequentially(bezierValueAnimator);
        // nextInt(4) yields 0 to 3, matching the four slots filled in setup.
        enter.setInterpolator(interpolators[random.nextInt(4)]);
        enter.setTarget(iconView);
        return enter;
    }

    /**
     * 添加一个赞表情
     */
    private void addPraiseIcon() {
        ImageView iconView = new ImageView(getContext());
        // The drawable list must be non-empty, since nextInt rejects a bound of zero.
        int index = random.nextInt(PrivilegeManager.getDrawables().size());
        iconView.setImageDrawable(PrivilegeManager.getDrawables().get(index));
        // Added without layout params, so the icon starts at the top-left and gets its place only
        // from setX and setY in the update listener.
        this.addView(iconView);
        Animator animator = createAnimator(iconView);
        // Removing each icon when its animation ends keeps finished icons from piling up in the
        // layout.
        animator.addListener(new RemoveViewListener(iconView));
        animator.start();
    }

    private void setup(Context context) {
        this.context = context;
        // Loads the privilege images up front, since addPraiseIcon picks from PrivilegeManager's
        // drawables.
        PrivilegeManager.loadImage(this.context);
        picLayoutParams = new RelativeLayout.LayoutParams(PrivilegeManager.privilegePicWidth, PrivilegeManager.privilegePicHeight);
        picLayoutParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        picLayoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
        distance = DisplayUtil.dip2px(this.context, distanceDp);
    }

    /**
     * 缩放和透明度动画
     */
    private AnimatorSet createAlphaScaleAnimator(View iconView) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(iconView,
                View.ALPHA, 0.2f, 1f);
        ObjectAnimator sx = ObjectAnimator.ofFloat(iconView,
                View.SCALE_X, 0.2f, 1f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(iconView,
                View.SCALE_Y, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(alpha, sx, sy);
        enter.setTarget(iconView);
        return enter;
    }

    /**
     * x falls in 0 to width - 51, so the layout must be wider than 50 px. y falls in height -
     * distance plus up to distance / randomRatio. For example, height 800, distance 300 and ratio
     * 2 give y from 500 to 649.
     */
    private PointF randomPoint(int randomRatio) {
        PointF pointF = new PointF();
        //点落在layout内的左右位置
        pointF.x = random.nextInt(this.width - 50);
        //点落在layout里控制点显示的位置
        pointF.y = height - distance + (random.nextInt((int) distance) / randomRatio);
        return pointF;
    }

    /**
     * 拼装父布局位移动画
     */
    private ValueAnimator createPathAnimator(View iconView) {
        //控制点的位置，这里用两个控制点制造加速度的视觉效果
        PointF pointF1 = randomPoint(2);

        // With ratio 2 the first control point stays in the upper half of the band above the
        // bottom, while the second point may fall anywhere in the band.
        PointF pointF2 = randomPoint(1);

        BezierEvaluator evaluator = new BezierEvaluator(pointF1, pointF2);
        // Both control points were drawn from the distance before this cap, so the cap shapes only
        // this end point and later icons.
        if (distance > this.height)
            distance = this.height;
        //x轴的结束点是layout布局内随机的，y轴结束点是显示的极限
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(offsetX, height - (offsetY * 3)),
                new PointF(random.nextInt(PraiseAnimationLayout.this.getWidth()), height - distance));

        // The listener moves the icon to each evaluated point. For example, with height 800,
        // distance 300 and offsetY 20, the icon starts at y 740 and ends at y 500.
        animator.addUpdateListener(new PositionUpdateListener(iconView));
        animator.setTarget(iconView);
        // The fade is tied to this same animator in the update listener, so position and alpha
        // finish together.
        animator.setDuration(2000);
        return animator;
    }

    private class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private View view;

        public PositionUpdateListener(View view) {
            this.view = view;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // getAnimatedFraction is the interpolated fraction, so the fade follows the
            // interpolator chosen in createAnimator. At fraction 0.25, alpha is 0.75.
            PointF pointF = (PointF) valueAnimator.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);
            //透明度的变化
            view.setAlpha(1 - valueAnimator.getAnimatedFraction());
        }
    }


    private class RemoveViewListener extends AnimatorListenerAdapter {

        private View view;

        public RemoveViewListener(View view) {
            this.view = view;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Takes the finished icon out of this layout.
            PraiseAnimationLayout.this.removeView(view);
        }
    }

    /**
     * 设置高度偏移量
     */
    public void setOffset(float offsetXRatio, float offsetYRatio) {
        // Both values are stored as they are and read only when the next path is built.
        this.offsetX = offsetXRatio;
        this.offsetY = offsetYRatio;
    }

    /**
     * times is capped at 15. Zero shows nothing, and a negative value is rejected by range.
     */
    public void showPraises(final int times) {
        int number;
        if (times > 15) {
            number = 15;
        } else {
            number = times;
        }

        // zip pairs index i with the i-th interval tick, so icon i appears about 100 * (i + 1) ms
        // after subscribing. For example, times 20 gives 15 icons from 100 ms to 1500 ms.
        // take(number) stops the timer once every index has been paired.
        Observable.zip(Observable.range(0, number), Observable.interval(100, 100, TimeUnit.MILLISECONDS).take(number), new Func2<Integer, Long, Integer>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Integer call(Integer num, Long millisec) {
                return num;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Integer integer) {
                        // addPraiseIcon changes the view tree, so it runs here after observeOn has
                        // moved emissions to the main thread.
                        addPraiseIcon();
                    }
                });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for randomPoint and createPathAnimator, which run later when icons are added.
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
    }
}
