/*
 * Animates a text as pieces that slide into a square grid. setEffectText splits the text into
 * pieces with EmotionUtils, sizes the grid with setRows, cycles the pieces over the grid cells and
 * requests layout. onLayout works out a stop centre for each cell and a start centre one cell away
 * diagonally, and adds filler pieces for cells no piece starts in. onDraw then runs a state
 * machine: place the pieces at their start (0), slide them horizontally (1), slide them vertically
 * (2), then draw the finished grid (3). startAnimator restarts that machine and setEndState skips
 * straight to the end.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpellView extends BaseView{
    private TextPaint mTextPaint;
    /**
     * Animation phase: 0 draws the pieces at their start, 1 moves them in x, 2 moves them in y, 3
     * draws the final grid; onDraw advances it 0→1→2→3.
     */
    private int mState;
    /**
     * Set by setRows; the visible grid is mRows-2 cells on a side and the list holds
     * mRows*(mRows-2) slots, e.g. 8 gives a 6×6 grid and 48 slots.
     */
    private int mRows;
    /**
     * The first (mRows-2)² entries are grid pieces, onLayout appends fillers after them, and slots
     * beyond those keep null text and are skipped while animating.
     */
    private List<SpellText> mTextList;

    public SpellView(Context context) {
        this(context,null);
    }

    public SpellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        // 16 dp converted to pixels for this display; the same size is used to decode emoticons in
        // setEffectText.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,getResources().getDisplayMetrics()));
        // 48 is the slot count of the smallest grid setRows picks (8×6).
        mTextList = new ArrayList<SpellText>(48);
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.SPELL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bound is the slot count setRows guarantees; with mRows still 0 it is 0 and nothing
        // is drawn.
        for(int i=0;i<mRows*(mRows-2);i++){
            // Final state draws only grid pieces at their stop centres and returns after the last
            // one, so fillers vanish and invalidate is not reached, which ends the redraw loop.
            if (mState == 3){
                canvas.save();
                // Layout width is the text size plus 12 px, so each piece fits one narrow column;
                // translating by half its width and height centres it on the point.
                StaticLayout layout = new StaticLayout(mTextList.get(i).spellText,mTextPaint,
                        (int)mTextPaint.getTextSize()+12, Layout.Alignment.ALIGN_NORMAL,1.0F,0.0F,true);
                canvas.translate(mTextList.get(i).stopX-layout.getWidth()/2,
                        mTextList.get(i).stopY-layout.getHeight()/2);
                layout.draw(canvas);
                canvas.restore();
                if (i == (mRows-2)*(mRows-2)-1){
                    return;
                }
            }else if (mState == 0){
                //开始阶段，画固定图
                if(!TextUtils.isEmpty(mTextList.get(i).spellText)){
                    // Called every state-0 frame, so restarting always puts pieces back at their
                    // start centres and start counters.
                    mTextList.get(i).setStartPoint();
                    canvas.save();
                    StaticLayout layout = new StaticLayout(mTextList.get(i).spellText,mTextPaint,
                            (int)mTextPaint.getTextSize()+12, Layout.Alignment.ALIGN_NORMAL,1.0F,0.0F,true);
                    canvas.translate(mTextList.get(i).x-layout.getWidth()/2,mTextList.get(i).y-layout.getHeight()/2);
                    layout.draw(canvas);
                    canvas.restore();
                }
                // The state changes only at the last slot, so one whole frame is drawn in a single
                // state.
                if (i == mRows*(mRows-2)-1){
                    mState = 1;
                }
            }else if (mState == 1){
                if(!TextUtils.isEmpty(mTextList.get(i).spellText)){
                    mTextList.get(i).constactInRows();
                    canvas.save();
                    StaticLayout layout = new StaticLayout(mTextList.get(i).spellText,mTextPaint,
                            (int)mTextPaint.getTextSize()+12, Layout.Alignment.ALIGN_NORMAL,1.0F,0.0F,true);
                    canvas.translate(mTextList.get(i).x-layout.getWidth()/2,mTextList.get(i).y-layout.getHeight()/2);
                    layout.draw(canvas);
                    canvas.restore();
                }
                // Checking piece 0 suffices because every piece, grid or filler, is exactly one
                // cell width from its stopX and moves the same 1.5 px per frame, so all arrive on
                // the same frame; the exact comparison works because constactInRows clamps x to
                // stopX.
                if (i == mRows*(mRows-2)-1 && mTextList.get(0).x == mTextList.get(0).stopX){
                    mState = 2;
                }
            }else if (mState == 2){
                if(!TextUtils.isEmpty(mTextList.get(i).spellText)){
                    // Direction comes from the column after the horizontal step shifted it by one:
                    // even moves down, odd moves up.
                    mTextList.get(i).constactInColumns(i/(mRows-2)%2 == 0);
                    canvas.save();
                    StaticLayout layout = new StaticLayout(mTextList.get(i).spellText,mTextPaint,
                            (int)mTextPaint.getTextSize()+12, Layout.Alignment.ALIGN_NORMAL,1.0F,0.0F,true);
                    canvas.translate(mTextList.get(i).x-layout.getWidth()/2,mTextList.get(i).y-layout.getHeight()/2);
                    layout.draw(canvas);
                    canvas.restore();
                }
                // Same reasoning as the x check, with cell height and a 1.2 px step;
                // setAnimatorEnd signals the end through the base class before the final state.
                if (i == mRows*(mRows-2)-1 && mTextList.get(0).y == mTextList.get(0).stopY){
                    //animator end
                    setAnimatorEnd();
                    mState = 3;
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //init position
        boolean[][] mBoolPos = new boolean[mRows-2][mRows-2];
        for(int i=0;i< mRows -2;i++){
            for(int j = 0; j< mRows -2;j++){
                mBoolPos[i][j] = false;
            }
        }
        int width = getMeasuredWidth();
        // Integer cell size, e.g. 600 px over a 6×6 grid gives 100 px cells.
        int height = getMeasuredHeight()/(mRows -2);
        width = width /(mRows -2);
        for(int i=0;i<(mRows-2)*(mRows-2);i++){
            int row, column;
            row = i / (mRows - 2);
            column = i % (mRows-2);
            //river stop position
            mTextList.get(i).stopY = height* row+(height>>1);
            mTextList.get(i).stopX = width * column+(width>>1);
            //river startPosition
            if(column%2 == 0){
                mTextList.get(i).startY = mTextList.get(i).stopY - height;
                row --;
            }else{
                mTextList.get(i).startY = mTextList.get(i).stopY+height;
                row++;
            }
            mTextList.get(i).startRow = row;
            if(row%2 == 0){
                mTextList.get(i).startX = mTextList.get(i).stopX+width;
                column ++;
            }else{
                mTextList.get(i).startX = mTextList.get(i).stopX-width;
                column--;
            }
            mTextList.get(i).startColumn = column;
            // Only starts inside the grid are marked; e.g. piece 0 starts at row -1, column -1,
            // off screen at (-50,-50).
            if(row>=0 && row<mRows-2 && column>=0 && column<mRows-2){
                mBoolPos[row][column] = true;
            }
        }
        //get Start position;
        Random random = new Random(System.currentTimeMillis());
        // Filler slots start right after the (mRows-2)² grid pieces.
        int row, column,index=(mRows-2)*(mRows-2);
        for(int i = 0; i< mRows -2; i++){
            for(int j = 0; j< mRows -2; j ++){
                // Each unmarked cell gets a filler that starts there and leaves one cell sideways
                // and one vertically, so no cell is blank in the opening frame.
                if(!mBoolPos[i][j]){
                    row = i;
                    column = j;
                    mTextList.get(index).startY = height* row + (height >>1);
                    mTextList.get(index).startX = width * column + (width >>1);
                    mTextList.get(index).startRow = row;
                    mTextList.get(index).startColumn = column;
                    // Fillers reuse the text of a random grid piece with index 0 to (mRows-2)²-2.
                    mTextList.get(index).spellText = mTextList.get(random.nextInt((mRows-2)*(mRows-2)-1)).spellText;
                    // Stop offsets follow the parity rules of constactInRows and
                    // constactInColumns: an even row moves left, and the column after that step
                    // decides down (even) or up (odd).
                    if(row%2 == 0){
                        mTextList.get(index).stopX = mTextList.get(index).startX-width;
                        if((column-1)%2 == 0){
                            mTextList.get(index).stopY = mTextList.get(index).startY+height;
                        }else{
                            mTextList.get(index).stopY = mTextList.get(index).startY-height;
                        }
                    }else{
                        mTextList.get(index).stopX = mTextList.get(index).startX+width;
                        if((column+1)%2 == 0){
                            mTextList.get(index).stopY = mTextList.get(index).startY+height;
                        }else{
                            mTextList.get(index).stopY = mTextList.get(index).startY-height;
                        }
                    }
                    index++;
                }
            }
        }
        // Edge fillers entering from outside the grid: for even mRows one starts right of the top
        // row and exits above, one starts left of the bottom row and exits below; for odd mRows
        // one starts right of the bottom row and exits below.
        if(mRows%2 == 0){
            mTextList.get(index).startRow = 0;
            mTextList.get(index).startColumn = mRows-2;
            mTextList.get(index).startY = height* 0 + (height>>1);
            mTextList.get(index).startX = width*(mRows-2) + (width >>1);
            mTextList.get(index).spellText = mTextList.get(random.nextInt((mRows-2)*(mRows-2)-1)).spellText;
            mTextList.get(index).stopY =-(height>>1);
            mTextList.get(index).stopX = mTextList.get(index).startX - width;
            index++;
            mTextList.get(index).startRow = mRows-3;
            mTextList.get(index).startColumn = -1;
            mTextList.get(index).startY = height*(mRows-3) + (height>>1);
            mTextList.get(index).startX = -(width>>1);
            mTextList.get(index).spellText = mTextList.get(random.nextInt((mRows-2)*(mRows-2)-1)).spellText;
            mTextList.get(index).stopY = mTextList.get(index).startY+height;
            mTextList.get(index).stopX = mTextList.get(index).startX + width;
        }else{
            mTextList.get(index).startRow = mRows-3;
            mTextList.get(index).startColumn = mRows-2;
            mTextList.get(index).startY = height* (mRows-3) + (height>>1);
            mTextList.get(index).startX = width*(mRows-2) + (width >>1);
            mTextList.get(index).spellText = mTextList.get(random.nextInt((mRows-2)*(mRows-2)-1)).spellText;
            mTextList.get(index).stopY = mTextList.get(index).startY +height;
            mTextList.get(index).stopX = mTextList.get(index).startX - width;
        }

    }

    @Override
    public void setEffectText(String text) {
        // Null, empty or whitespace-only text falls back to the default string resource.
        if(TextUtils.isEmpty(text)||TextUtils.isEmpty(text.trim())){
            text = getContext().getString(R.string.texteffect_spell);
        }
        // Unchanged text returns early, skipping the re-split and the new layout.
        if(text.equals(mEffectText)){
            return;
        }
        super.setEffectText(text);
        // Emoticons are decoded at the paint's text size before splitting, so their images match
        // the characters drawn beside them.
        CharSequence cs = EmotionManager.getInstance()
                .decode(text,(int)mTextPaint.getTextSize(),(int)mTextPaint.getTextSize());
        ArrayList<CharSequence> emoList = EmotionUtils.CharToArrayList(cs);
        int emoSum = emoList.size();
        // Picks the grid size for this piece count and clears every slot's old text.
        setRows(emoSum);
        // Pieces repeat cyclically: 10 pieces on a 36-cell grid put piece 2 in cell 12; with more
        // than 64 pieces only the first 64 appear.
        for(int i=0;i<(mRows-2)*(mRows-2);i++){
            int index;
            index = i%emoSum;
            mTextList.get(i).spellText = emoList.get(index);
        }
        requestLayout();
    }

    @Override
    public void setEndState() {
        // Jumps to the final grid; the next onDraw draws it once and stops redrawing.
        mState = 3;
        invalidate();
    }

    /**
     * One moving piece: its text, start and stop centres, current centre, and current row and
     * column, whose parity picks its direction of travel.
     */
    public class SpellText{
        CharSequence spellText;
        float stopY,stopX;
        float startX,startY;
        float x,y;
        int row,column,startRow,startColumn;
        public SpellText(){

        }
        /**
         * Moves y by 1.2 px per call, down for an even column and up for an odd one, clamping at
         * stopY so onDraw's equality test can match.
         */
        public void constactInColumns(boolean left){
            if(column%2 == 0){
                y = y+1.2f;
                if(y>=stopY){
                    y = stopY;
                    row ++;
                }
            }else{
                y=y-1.2f;
                if(y<=stopY){
                    y = stopY;
                    row --;
                }
            }
        }
        /**
         * Moves x by 1.5 px per call, left for an even row and right for an odd one, clamping at
         * stopX.
         */
        public void constactInRows(){
            if(row%2 == 0){
                x = x-1.5f;
                if(x<=stopX){
                    x=stopX;
                    column--;
                }
            }else{
                x=x+1.5f;
                if(x>=stopX){
                    x=stopX;
                    column ++;
                }
            }
        }
        public void setStartPoint(){
            x = startX;
            y = startY;
            row = startRow;
            column = startColumn;
        }

    }

    /**
     * Up to 36 pieces give 8 rows (a 6×6 grid), up to 49 give 9 (7×7), more give 10 (8×8); sum is
     * mRows*(mRows-2). The list only grows, and all text is cleared so pieces from a longer
     * earlier text are not drawn.
     */
    public void setRows(int len){
        int sum;
        if(len<=36){
            mRows = 8;
            sum = 48;
        }else if(len<=49){
            mRows = 9;
            sum = 63;
        }else{
            mRows =10;
            sum = 80;
        }
        if(sum>mTextList.size()){
            int add = sum - mTextList.size();
            for(int i=add;i>0;i--){
                SpellText txt = new SpellText();
                mTextList.add(txt);
            }
        }
        for(int i=0;i<mTextList.size();i++){
            mTextList.get(i).spellText = null;
        }
    }

    @Override
    public void startAnimator() {
        // State 0 makes the next onDraw put every piece back at its start.
        mState = 0;
        invalidate();
    }
}
