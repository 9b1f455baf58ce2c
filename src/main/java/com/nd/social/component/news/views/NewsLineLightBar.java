/*
 * Draws a horizontal row of dot drawables, with the dot at the current index replaced by the
 * selected drawable. setIndicators stores the drawables and their intrinsic heights. onMeasure
 * records the view size and the vertical offset that centres the dots. onDraw lays the dots out on
 * each invalidate. Nothing is drawn until there is both a non-empty drawable array and a non-zero
 * measured size.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.utils.LayoutDirectionUtil2;
import com.nd.social.nnv.library.util.DisplayUtil;

/**
 * 高亮当前项的小点指示条
 */
public class NewsLineLightBar extends View{

    /** 小点图片背景 */
    private Drawable[] indicators;
    /** 选中的小点背景 */
    private Drawable selectedIndicator;
    /** 当前选中的索引  */
    private int currentIndex;
    /** View的宽高  */
    private int viewWidth,viewHeight;
    /** 小点的高度  */
    private int indicatorHeight;
    /** 选中小点的高度  */
    private int selectedHeight;
    /** 小点上下位置  */
    private int indicatorTop;
    /** 间距  */
    private int spacing;
    public NewsLineLightBar(Context context) {
        super(context);
        initSpacing(context);
        // 永不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsLineLightBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpacing(context);
    }

    public NewsLineLightBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpacing(context);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }
    /**
     * 初始化尺寸
     */
    protected void initSpacing(Context context) {
        // A 2dp gap between neighbouring dots, converted to pixels for this context's density.
        spacing=DisplayUtil.dip2px(context,2.0F);
    }
    public void setIndicators(Drawable[] drawables, Drawable selectedIndicator) {
        // A null or empty array is ignored and leaves any earlier dots in place.
        if(drawables==null || drawables.length<=0){
            return;
        }
        // The array is copied, so later changes to the caller's array do not affect drawing; the
        // drawables themselves are shared.
        this.indicators=new Drawable[drawables.length];
        for(int i=0;i<drawables.length;i++){
            this.indicators[i]=drawables[i];
        }
        this.indicatorHeight=drawables[0].getIntrinsicHeight();
        int indicatorWidth=drawables[0].getIntrinsicWidth();
        this.selectedIndicator=selectedIndicator;
        if(this.selectedIndicator==null){
            // Without a separate selected drawable the first normal dot is reused, so the selected
            // position looks like the others.
            this.selectedIndicator=drawables[0];
        }
        selectedHeight=this.selectedIndicator.getIntrinsicHeight();
        int selectedWidth=this.selectedIndicator.getIntrinsicWidth();
        int viewWidth=indicatorWidth*(drawables.length-1)+selectedWidth+spacing*(drawables.length-1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(indicators==null){
            return;
        }
        if(indicators.length<=0){
            return;
        }
        if(viewWidth<=0 || viewHeight<=0){
            return;
        }
        // Every dot, the selected one included, is sized with the first drawable's intrinsic width
        // and height.
        int indicatorWidth=indicators[0].getIntrinsicWidth();
        int left;
        int targetSelIndex=currentIndex;
        if(LayoutDirectionUtil2.isRtl()){
            // In right-to-left layouts the selected slot is mirrored: with 5 dots and currentIndex
            // 1, the highlight lands on position 3.
            targetSelIndex=indicators.length-currentIndex-1;
            left=getRight() - (spacing+indicatorWidth)*indicators.length - spacing-2;
        }else {
            left = 0;
        }
        int right=0;
        // Each dot starts spacing pixels after the previous dot's right edge. For three dots from
        // a left-to-right start, a width of 10 and spacing of 4 give lefts of 0, 14 and 28. A
        // currentIndex outside the array highlights no dot.
        for(int i=0;i<indicators.length;i++){
            if(i!=0){
                left=right+spacing;
            }
            if(targetSelIndex==i){
                selectedIndicator.setBounds(left,indicatorTop,left+indicatorWidth,indicatorTop+indicatorHeight);
                selectedIndicator.draw(canvas);
            }else{
                indicators[i].setBounds(left,indicatorTop,left+indicatorWidth,indicatorTop+indicatorHeight);
                indicators[i].draw(canvas);
            }
            right=left+indicatorWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth= MeasureSpec.getSize(widthMeasureSpec);
        viewHeight=MeasureSpec.getSize(heightMeasureSpec);
        // Centres the normal dots vertically: a 30px-high view with 10px dots gives a top of 10.
        indicatorTop=(viewHeight-indicatorHeight)/2;
        int selectedTop=(viewHeight-selectedHeight)/2;
    }
}
