/*
 * A TextView that draws its own text, white and horizontally centred, with an optional blinking
 * "|" cursor appended, and shrinks the text size until it fits the canvas width. setSource builds
 * both layouts, plain and with cursor, at the view's text size. onDraw rebuilds them whenever it
 * has to shrink, and showCursor and dismissCursor switch blinking on and off.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;

public class CursorTextView extends TextView{
    /**
     * mSource is the raw text; mSourceWithCursor is that text plus "|", with emoticons decoded.
     */
    private CharSequence mSource=null,mSourceWithCursor=null;
    /**
     * Widths of the plain and cursor layouts, and the canvas width recorded on the first draw.
     */
    private int mSourceWidth,mSourceWidthWithCursor,mCanvasWidth;
    private TextPaint mTextPaint;
    private StaticLayout mSourceStaticLayout;
    private StaticLayout mCursorStaticLayout;
    private boolean mShowCursor;
    public CursorTextView(Context context) {
        super(context);
    }

    public CursorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Captured only once, so later changes in canvas width are not picked up.
        if(mCanvasWidth ==0){
            mCanvasWidth = canvas.getWidth();
        }
        float textSize = getTextSize();
        // A null paint means setSource was never called, so the text comes from getText at the
        // view's text size.
        if(mTextPaint!=null){
            textSize = mTextPaint.getTextSize();
        }else{
            mTextPaint = new TextPaint();
            mTextPaint.setTextSize(textSize);
            mTextPaint.setColor(Color.WHITE);
            mSource = getText();
        }

        if(mSourceWidth > mCanvasWidth){
            // Scales by canvas width over cursor-layout width: 40 px text, a 600 px canvas and an
            // 800 px layout give 30 px. The new width is then measured on the undecoded text.
            textSize = textSize*mCanvasWidth/mSourceWidthWithCursor;
            mTextPaint.setTextSize(textSize);
            mTextPaint.setColor(Color.WHITE);
            mSourceWidth = (int) Layout.getDesiredWidth(mSource,0,mSource.length(),mTextPaint)+1;
            // Still too wide: nothing is drawn and the next frame shrinks again.
            if(mSourceWidth > mCanvasWidth){
                invalidate();
                return;
            }
            // Clearing the layout forces a rebuild at the new size just below.
            mSourceStaticLayout = null;
        }
        if(mSourceStaticLayout==null){
            // Both versions are decoded at the current size so emoticons scale with the text.
            mSourceWithCursor = EmotionManager.getInstance().decode(mSource+"|",(int)textSize,(int)textSize);
            CharSequence decodedSource = EmotionManager.getInstance().decode(mSource.toString(),(int)textSize,(int)textSize);
            mSourceStaticLayout = new StaticLayout(decodedSource,mTextPaint,
                    (int) Layout.getDesiredWidth(decodedSource,0,decodedSource.length(), mTextPaint)+1,Layout.Alignment.ALIGN_CENTER,1F,0F,false);
            mSourceWidth = mSourceStaticLayout.getWidth();
            mCursorStaticLayout = new StaticLayout(mSourceWithCursor,mTextPaint,
                    (int) Layout.getDesiredWidth(mSourceWithCursor,0,mSourceWithCursor.length(),mTextPaint)+1,Layout.Alignment.ALIGN_CENTER,1F,0F,false);
            mSourceWidthWithCursor = mCursorStaticLayout.getWidth();
        }
        if(mShowCursor){
            // Half a second on and half off by wall-clock time; each version is centred on its own
            // width, and invalidate keeps frames coming while blinking.
            if(System.currentTimeMillis()%1000>500){
                canvas.translate((mCanvasWidth - mSourceWidthWithCursor)/2,0);
                mCursorStaticLayout.draw(canvas);
            }else{
                canvas.translate((mCanvasWidth - mSourceWidth)/2,0);
                mSourceStaticLayout.draw(canvas);
            }
            invalidate();
        }else{
            // Without a cursor no invalidate is issued, so redrawing stops here.
            canvas.translate((mCanvasWidth - mSourceWidth)/2,0);
            mSourceStaticLayout.draw(canvas);
        }
    }
    public void dismissCursor(){
        mShowCursor = false;
        invalidate();
    }
    public void setSource(CharSequence cs){
        // A fresh paint at the view's text size discards any earlier shrink; onDraw shrinks again
        // if the new text is too wide.
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(Color.WHITE);
        mSource = cs ;
        mSourceWithCursor = EmotionManager.getInstance().decode(mSource+"|",(int)getTextSize(),(int)getTextSize());
        CharSequence decodedSource = EmotionManager.getInstance().decode(mSource.toString(),(int)getTextSize(),(int)getTextSize());
        mSourceStaticLayout = new StaticLayout(decodedSource,mTextPaint,
                (int) Layout.getDesiredWidth(decodedSource,0,decodedSource.length(),mTextPaint)+1,Layout.Alignment.ALIGN_CENTER,1F,0F,false);
        mSourceWidth = mSourceStaticLayout.getWidth();
        mCursorStaticLayout = new StaticLayout(mSourceWithCursor,mTextPaint,
                (int)Layout.getDesiredWidth(mSourceWithCursor,0,mSourceWithCursor.length(),mTextPaint)+1,Layout.Alignment.ALIGN_CENTER,1F,0F,false);
        mSourceWidthWithCursor = mCursorStaticLayout.getWidth();
        // Keeps the TextView's own text in step with mSource.
        setText(mSource);
    }
    public void showCursor(){
        mShowCursor = true;
        invalidate();
    }
}
