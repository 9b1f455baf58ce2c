/*
 * One scrolling barrage entry: text with emoticons decoded, laid out twice as an outlined stroke
 * layer and a filled layer, with colours and a random size taken from BarrageViewConstans. Each
 * started draw moves it left by a base speed times its own factor. A container gives its size
 * through setContainer, asks isOut whether the item has passed the left edge, and asks willHit
 * whether launching this item would catch up with another one on screen.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;

import java.util.Random;

public class BarrageItem implements IBarrageItem{
    private BarrageViewConstans mBarrageViewConstans;
    private int mCurrX;
    private int mCurrY;
    private int mContainerWidth;
    private int mContainerHeight;
    private StaticLayout mStaticLayout;
    private StaticLayout mStrokeStaticLayout;
    private int mContentHeight;
    private int mContentWidth;
    private CharSequence mContent;
    private int mTextSize;
    /**
     * Multiplier on sBaseSpeed, the 8 px an item moves per started draw at factor 1.
     */
    private double mFactor;
    private Random mRandom;
    private static int sBaseSpeed=8;
    /**
     * Overlap allowed by willHit, a fifth of the container width; 0 until setContainer runs.
     */
    private  int MAX_COVER_LENGTH_ALLOWED = 0;

    public BarrageItem(Context context,CharSequence content,int xpos){
        this(context, new SpannableString(content), xpos, 0, 1.0);
    }

    public BarrageItem(Context context,CharSequence content,int xpos,int ypos){
        this(context,new SpannableString(content), xpos, ypos, 1.0);
    }

    public BarrageItem(Context context,CharSequence content,int xpos,int ypos,double factor){
        this(context,new SpannableString(content), -1,xpos, ypos, factor);
    }

    /**
     * A text size of 0 or less makes init pick a random one; the shorter constructors pass -1.
     */
    public BarrageItem(Context context,CharSequence content,int textSize,int xpos,int ypos,double factor){
        this.mContent = content;
        this.mTextSize = textSize;
        this.mCurrX = xpos;
        this.mCurrY = ypos;
        this.mFactor = factor;
        this.mRandom = new Random(System.nanoTime());
        mBarrageViewConstans =new BarrageViewConstans(context.getApplicationContext());
        init();
    }

    private static int getFontHeight(TextPaint textPaint){
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height from the top of the font to its descent, rounded up, plus 2 px.
        return (int) Math.ceil(fm.descent - fm.top)+2;
    }

    private void init(){
        if(this.mTextSize<=0){
            mTextSize = generateTextSize();
        }
        // Decoding after the size is fixed makes emoticon images match the text size.
        mContent = EmotionManager.getInstance().decode(mContent,mTextSize,mTextSize);
        int textColor = generateTextColor();
        // If the text colour equals the background, the stroke comes from the colours excluding
        // the background so the outline stays visible; otherwise it is another random text colour,
        // which may equal the text colour.
        int strokeColor=mBarrageViewConstans.mBarrageBackgroundColor == textColor ? generateStrokeColor() : generateTextColor();
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(mTextSize);
        mContentHeight = getFontHeight(textPaint);
        // A width of the desired width plus 1 keeps the text on one line; it becomes
        // mContentWidth, used by isOut and willHit.
        mStaticLayout = new StaticLayout(mContent,textPaint,
                (int) Layout.getDesiredWidth(mContent,0,mContent.length(), textPaint)+1,Layout.Alignment.ALIGN_NORMAL,1F,0F,false);
        mContentWidth = mStaticLayout.getWidth();

        TextPaint strokePaint = new TextPaint();
        strokePaint.setColor(strokeColor);
        strokePaint.setTextSize(mTextSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Matching colours get a zero stroke width; otherwise the width grows with the text size
        // relative to the minimum size, plus 2.
        strokePaint.setStrokeWidth(textColor == strokeColor ? 0f : mTextSize/mBarrageViewConstans.mMinTextSize+2);
        strokePaint.setAntiAlias(true);
        mStrokeStaticLayout = new StaticLayout(mContent,strokePaint,
                (int)Layout.getDesiredWidth(mContent,0,mContent.length(),strokePaint)+1,Layout.Alignment.ALIGN_NORMAL,1F,0F,false);

    }

    @Override
    public void doDraw(Canvas canvas,boolean hasStarted){
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if(width != mContainerWidth || height != mContainerHeight){
            mContainerWidth = width;
            mContainerHeight = height;
        }
        canvas.save();
        canvas.translate(mCurrX,mCurrY);
        // Stroke before fill, so the fill covers the inner half of the outline.
        mStrokeStaticLayout.draw(canvas);
        mStaticLayout.draw(canvas);
        canvas.restore();
        if(hasStarted){
            // The compound assignment truncates to int: factor 1.3 moves 10.4 px, so x goes from
            // 100 to 89.
            mCurrX -= sBaseSpeed*mFactor;
        }
    }

    @Override
    public int generateStrokeColor() {
        return mBarrageViewConstans.mColorsWithoutBg[mRandom.nextInt(mBarrageViewConstans.mColorsWithoutBg.length)];
    }

    @Override
    public int generateTextColor() {
        return mBarrageViewConstans.mColors[mRandom.nextInt(mBarrageViewConstans.mColors.length)];
    }

    @Override
    public int generateTextSize() {
        int index = mRandom.nextInt(mBarrageViewConstans.mTextSizes.length);
        // A second draw when the first lands on the first two sizes makes them rarer: with six
        // sizes, their chance drops from 1/3 to 1/9.
        if (index < 2) {
            index = mRandom.nextInt(mBarrageViewConstans.mTextSizes.length);
        }
        return mBarrageViewConstans.mTextSizes[index];
    }

    @Override
    public int getCurrX() {
        return mCurrX;
    }

    @Override
    public int getCurrY() {
        return mCurrY;
    }

    @Override
    public int getHeight() {
        return mContentHeight;
    }

    @Override
    public double getSpeedFactor() {
        return mFactor;
    }

    @Override
    public int getWidth() {
        return mContentWidth;
    }

    @Override
    public boolean isOut(){
        // Out once the right edge has passed x=0: width 120 is out at x=-121 but not at -120.
        return (mCurrX < 0 && Math.abs(mCurrX)>mContentWidth);
    }

    @Override
    public void setContainer(int width, int height) {
        mContainerWidth = width;
        mContainerHeight = height;
        // E.g. a 1080 px container allows 216 px of overlap.
        MAX_COVER_LENGTH_ALLOWED = mContainerWidth/5;
    }

    @Override
    public void setContent(CharSequence content) {
        // Re-runs init: the text is decoded again and new colours are picked, while the size stays
        // because mTextSize is now positive.
        this.mContent = content;
        init();
    }

    @Override
    public void setSpeedFactor(double factor) {
        this.mFactor = factor;
    }

    @Override
    public void setStartPosition(int x, int y) {
        this.mCurrX = x;
        this.mCurrY = y;
    }

    @Override
    public boolean willHit(IBarrageItem item){
        boolean hit = true;
        //the other item has fully entered the container
        if(item.getWidth()+item.getCurrX()<=mContainerWidth){
            // An item at least as fast as this one cannot be caught.
            if(item.getSpeedFactor()>=mFactor){
                hit = false;
            }else{
                // leftTime is the number of draws until the other item's right edge reaches x=0,
                // and fixLength is how far this item moves in that time; it is a hit if that
                // exceeds the right edge plus the allowance. A right edge of 500 at factor 1 takes
                // 62.5 draws; at factor 1.5 this item covers 750, more than 500+216, so hit.
                double leftTime = (item.getCurrX()+item.getWidth())/(item.getSpeedFactor()*sBaseSpeed);
                double fixLength = leftTime*mFactor*sBaseSpeed;
                if(!(fixLength>(item.getCurrX()+item.getWidth()+MAX_COVER_LENGTH_ALLOWED))){
                    hit = false;
                }
            }
        }
        return hit;
    }
}
