/*
 * Animates a strip of a source image scrolling outward from a central gap: the image is drawn left
 * of the gap and its 180-degree rotation right of it, and each frame reveals more columns until
 * both view edges are covered. startAnimation runs a worker thread that posts a tick every 100 ms
 * to a Handler. The Handler advances offset, position and repeatCount and invalidates the view, so
 * onDraw paints the new state. onMeasure must run before drawing because it sets the view size,
 * rescales the image and derives maxOffset and maxCopies. The wave type chooses full-height
 * drawing, a height scaled by a 1-7 ratio taken from a VoiceLevelProvider, or no drawing.
 * Observers receive progress in whole seconds and a stop event.
 */
package com.nd.android.weiboui.widget.recorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public class CirculateBackgroundView extends View {

    /**
     * Read by AnimationHandler on each tick when waveType is 11; the level it returns becomes the
     * height ratio, with values outside 1..7 treated as 7.
     */
    public VoiceLevelProvider levelProvider;
    public AnimationObserver animationObserver;
    public AnimationClickListener clickListener;

    /**
     * this model is used to advance the frames forward until both sides are reached
     */
    private int mode = 0;

    /**
     * Width in pixels of the slice revealed next to the gap; it starts at 1, grows by speed in
     * advance() and wraps back to 1 once it passes maxOffset.
     */
    private int offset = 1;
    private int bitmapWidth;
    /**
     * Upper bound on repeatCount, the number of whole copies drawn on each side; set by
     * updateMaxCopies.
     */
    private int maxCopies;

    /**
     * the speed of each advancement of the frame(pixel)
     */
    private int speed = 15;
    private Bitmap sourceBitmap;
    /**
     * sourceBitmap rotated 180 degrees, drawn right of the gap so that the two halves mirror each
     * other.
     */
    private Bitmap flippedBitmap;
    /**
     * Scratch crop created during each drawBitmaps call and recycled at the end of that call.
     */
    private Bitmap segmentBitmap;

    private int viewWidth;
    private int viewHeight;
    private int centerY;

    /**
     * Empty space in pixels centred in the view between the left and right strips; it stays 0
     * until setGapBtwLeftAndRight applies a value.
     */
    private int gapWidth;

    /**
     * the maximum offset to the start position
     * when offset reaches maxOffset, repeatCount++; offset = 1;
     */
    private int maxOffset;
    private int bitmapHeight;
    /**
     * Number of completed offset cycles, which is the number of whole copies already laid down on
     * each side; capped at maxCopies.
     */
    private int repeatCount = 0;

    /**
     * running is cleared by stop(); worker names the only thread allowed to keep ticking, so a
     * later startAnimation makes any older thread leave its loop.
     */
    private volatile boolean running;
    private volatile Thread worker;

    // the position of left bitmap, left side will be copied and rightward to begin with, then slide.
    private int position = offset;
    /**
     * Set once the right strip has passed the view's right edge; only after that are the trailing
     * partial copies at the outer edges drawn. It is reset when clearing.
     */
    private boolean edgeReached;
    /**
     * When true, the next draw wipes the canvas and resets offset, repeatCount and edgeReached
     * instead of drawing a frame.
     */
    private boolean clearing;
    /**
     * Created with the constructing thread's Looper, so ticks posted from the worker thread run on
     * the thread that created the view.
     */
    private AnimationHandler handler = new AnimationHandler(this);

    /**
     * Wave类型: 10 直线波 / 11 音量波 / 12 无波
     */
    public int waveType = 10;

    /**
     * 如果是显示音量波，此变量控制显示波的高度
     */
    private int heightRatio = 1;

    public CirculateBackgroundView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    /**
     * Keeps the width and shrinks the height to heightRatio sevenths; for example, a 70-pixel-tall
     * image at ratio 3 becomes 30 pixels tall. It works on a mutable copy, which is recycled after
     * resizing, and drawFrame recycles the returned bitmap after drawing.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int height = bitmap.getHeight() * heightRatio / 7;
        int width = bitmap.getWidth();
        Bitmap tempBitmap = bitmap.copy(bitmap.getConfig(), true);
        Bitmap targetBitmap = ImageUtils.resizeBitmap(tempBitmap, width, height);

        if (!tempBitmap.isRecycled()) {
            tempBitmap.recycle();
            tempBitmap = null;
        }

        return targetBitmap;
    }

    /**
     * The wb_cbv_src attribute must reference a bitmap drawable because it is cast to
     * BitmapDrawable; when the attribute is absent, a drawable resource is decoded instead.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CirculateBackgroundView);

        Drawable backgroundDrawable = a.getDrawable(R.styleable.CirculateBackgroundView_wb_cbv_src);
        a.recycle();

        if (backgroundDrawable != null) {
            sourceBitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();
        }

        if (sourceBitmap == null) {
            sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.social_weibo_voice_input_left);
        }
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
    }

    // 按音量比例缩放后绘制
    private void drawFrame(Canvas canvas) {
        // Both halves are rescaled on every frame so that the strip height follows the latest
        // heightRatio; the temporary bitmaps are recycled right after drawing.
        Bitmap scaled = scaleBitmap(sourceBitmap);
        Bitmap scaledFlipped = scaleBitmap(flippedBitmap);
        drawBitmaps(canvas, scaled, scaledFlipped);

        if (!scaled.isRecycled()) {
            scaled.recycle();
            scaled = null;
        }
        if (!scaledFlipped.isRecycled()) {
            scaledFlipped.recycle();
            scaledFlipped = null;
        }
    }

    /**
     * Paints one frame from offset, position, repeatCount and edgeReached, which advance() and
     * advanceToEdge() update between draws. When one image is wider than the space left of the
     * gap, a sliding window chosen by position is cropped. Otherwise, whole copies are stacked
     * outward from the gap, with a partial slice of width offset beside it.
     */
    private void drawBitmaps(Canvas canvas, Bitmap bitmap, Bitmap flippedBitmap) {
        // top of the bitmap
        int height = bitmap.getHeight();
        // Centres the strip vertically; when drawFrame passes a scaled bitmap, this uses the
        // scaled height.
        int top = getMeasuredHeight() / 2 - height / 2;
        if (clearing) {
            // clear the canvas
            edgeReached = false;
            repeatCount = 0;
            offset = 1;
            // CLEAR mode makes every pixel transparent, and the resets above mean the next advance
            // starts from an empty strip.
            Paint clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(clearPaint);
            return;
        }
        // The left slice starts offset pixels before the gap edge and ends at it, so it grows
        // leftward as offset rises; the right slice starts at the gap's right edge. Example: width
        // 400, gap 40 and offset 16 give startX 164 and rightStartX 220.
        int startX = (viewWidth / 2) - gapWidth / 2 - offset;
        int rightStartX = (viewWidth / 2) + gapWidth / 2;

        // In mode 1, the edge is detected here once the right strip's far end (offset plus
        // repeatCount whole copies past rightStartX) passes viewWidth.
        if (mode == 1 && offset + rightStartX + repeatCount * bitmapWidth > viewWidth) {
            edgeReached = true;
        }

        /**
         * 1. 根据offset进行顺序递增的逻辑判断 2. 第一颗点的位置和填充逻辑与其他点的逻辑有一定的但区分(第一颗的位置是根据offset到 leftStartX)
         */
        int leftStartX = (viewWidth / 2) - gapWidth / 2;
        if (bitmapWidth > leftStartX) { // 点的宽度大于左边空白区域(将左半边加以区分)
            // The branches follow position. Up to leftStartX, the first offset columns are shown
            // ending at the gap; then a window of leftStartX columns slides across the image. Past
            // bitmapWidth, the window wraps and is drawn in two pieces, the image's tail and then
            // its head.
            if (position <= leftStartX) {
                // 左边第一颗点 source
                segmentBitmap = Bitmap.createBitmap(bitmap, 0, 0, offset, height);
                canvas.drawBitmap(segmentBitmap, leftStartX - offset, top, null);

            } else if (leftStartX < position && position <= bitmapWidth) {
                // Example: leftStartX 100, bitmapWidth 150 and position 130 crop columns 30..129
                // and draw them flush with the left edge.
                segmentBitmap = Bitmap.createBitmap(bitmap, position - leftStartX, 0, leftStartX, height);
                canvas.drawBitmap(segmentBitmap, 0, top, null);

            } else if (bitmapWidth < position && position < bitmapWidth + leftStartX) {
                // 处于前后两颗点的定位位置, 将显示画布的逻辑分为确定点的填充填充画面(加2组)
                segmentBitmap = Bitmap.createBitmap(bitmap, position - leftStartX, 0, bitmapWidth - position + leftStartX, height);
                canvas.drawBitmap(segmentBitmap, 0, top, null);

                // With position 200, the first piece is columns 100..149 drawn at x 0, and this
                // second piece is columns 0..49 drawn at x 50.
                segmentBitmap = Bitmap.createBitmap(bitmap, 0, 0, position - bitmapWidth, height);
                canvas.drawBitmap(segmentBitmap, bitmapWidth - position + leftStartX, top, null);
            }

            // 右边第一颗点
            if (position <= leftStartX) {
                // 右边半边 部分
                segmentBitmap = Bitmap.createBitmap(flippedBitmap, bitmapWidth - offset, 0, offset, height);
                // The right side mirrors the left by cropping flippedBitmap from its far end, so
                // the slice at rightStartX is the rotated counterpart of the left slice.
                canvas.drawBitmap(segmentBitmap, rightStartX, top, null);

            } else if (leftStartX < position && position <= bitmapWidth) {

                segmentBitmap = Bitmap.createBitmap(flippedBitmap, bitmapWidth - position, 0, leftStartX, height);
                canvas.drawBitmap(segmentBitmap, rightStartX, top, null);

            } else if (bitmapWidth < position && position <= bitmapWidth + leftStartX) { // 处于前后两颗点的定位位置, 将显示画布的逻辑分为确定点的填充填充画面(加2组)
                // In the wrapped case, the piece at rightStartX comes from flippedBitmap's far
                // columns, and the rest continues from column 0 directly after it.
                segmentBitmap = Bitmap.createBitmap(flippedBitmap, bitmapWidth * 2 - position, 0, position - bitmapWidth, height);
                canvas.drawBitmap(segmentBitmap, rightStartX, top, null);

                segmentBitmap = Bitmap.createBitmap(flippedBitmap, 0, 0, leftStartX - position + bitmapWidth, height);
                canvas.drawBitmap(segmentBitmap, rightStartX + position - bitmapWidth, top, null);
            }

        } else { // 点的宽度小于左边空白区域
            /**
             * 1. 先把填充画布范围内的x轴的偏移量计算出 (根据现有的点数和当前偏移节点确定)
             *
             * 2. 在根据偏移来的x轴坐标看能填充多少颗点(填充完整点);
             *
             * 3. 在根据偏移来的x轴坐标,点数+最后顶点位置决定最后一颗点的偏移x坐标 , 判断是否能填充最后一颗皎点
             *
             * 4. 对于此判断的前提:填充的过程中保证主要逻辑为递增效果
             */

            // 3 2 1 片断 左半边 片断
            /*************************** 左半边****************************/
            int totalNum = 0;
            // Whole copies are placed one bitmapWidth apart leftward from startX, and only while
            // their left edge stays above x 0; totalNum counts the copies drawn.
            int maxNum = 1;
            int oneNodeOfsetX;
            // 3 2 1 完整点 计算 x轴的偏移
            for (int i = maxNum; i <= repeatCount; i++) {
                // 完整的点
                oneNodeOfsetX = startX - bitmapWidth * i;
                if (oneNodeOfsetX > 0) {
                    totalNum++;
                    canvas.drawBitmap(bitmap, startX - bitmapWidth * i, top, null);
                }
            }

            // x轴 计数 + 1 片段填充
            segmentBitmap = Bitmap.createBitmap(bitmap, 0, 0, offset, height);
            canvas.drawBitmap(segmentBitmap, startX, top, null);

            // 判断是否能增填最后一颗片段
            int lastX = startX - (totalNum + 1) * bitmapWidth;
            // lastX is where the next copy would start. When it is negative and the edge has been
            // reached, only that copy's rightmost lastSegWidth columns are drawn at x 0. Example:
            // startX 164, bitmapWidth 30 and totalNum 5 give lastX -16 and a 14-column fragment.
            if (lastX < 0 && edgeReached) {
                int lastSegWidth = bitmapWidth + (startX - (totalNum + 1) * bitmapWidth);
                // END 片断 左半边 片断
                Bitmap framgment = Bitmap.createBitmap(bitmap, bitmapWidth - lastSegWidth, 0, lastSegWidth, height);
                canvas.drawBitmap(framgment, 0, top, null);

                if (!framgment.isRecycled()) {
                    framgment.recycle();
                    framgment = null;
                }
            }

            /*************************** 右半边****************************/
            int totalRightNum = 0;

            // Right copies are placed outward from rightStartX + offset, and each is kept only if
            // its right end fits within viewWidth.
            for (int a = maxNum; a <= repeatCount; a++) {
                int nodeRightOfsetX = rightStartX + offset + bitmapWidth * a;
                if (nodeRightOfsetX <= viewWidth) {
                    totalRightNum++;
                    canvas.drawBitmap(flippedBitmap, rightStartX + offset + bitmapWidth * (a - 1), top, null);
                }
            }

            // x轴 计数 + 1 片段填充
            segmentBitmap = Bitmap.createBitmap(flippedBitmap, bitmapWidth - offset, 0, offset, height);
            canvas.drawBitmap(segmentBitmap, rightStartX, top, null);

            // 最后一颗片段
            if (rightStartX + offset + bitmapWidth * (totalRightNum + 1) > viewWidth && edgeReached) {
                // The copy after the last whole one would cross viewWidth, so its first
                // lastSegWidth columns fill the remaining space up to the right edge. Example:
                // rightStartX 220, offset 16, bitmapWidth 30 and totalRightNum 5 put the next
                // copy's end at 416, leaving 14 columns drawn from x 386.
                int lastSegWidth = bitmapWidth - (rightStartX + offset + bitmapWidth * (totalRightNum + 1) - viewWidth);
                // END 片断 右半边 片断
                Bitmap framgment = Bitmap.createBitmap(flippedBitmap, 0, 0, lastSegWidth, height);
                canvas.drawBitmap(framgment, viewWidth - lastSegWidth, top, null);

                if (!framgment.isRecycled()) {
                    framgment.recycle();
                    framgment = null;
                }
            }
        }

        // Only the most recent crop is still referenced at this point, so it is the one recycled.
        if (!segmentBitmap.isRecycled()) {
            segmentBitmap.recycle();
            segmentBitmap = null;
        }
    }

    /**
     * Moves one step: offset grows by speed and, for a wide image, so does position, which wraps
     * by bitmapWidth to stay below leftStartX + bitmapWidth. When offset passes maxOffset, it
     * restarts at 1 and one more whole copy is counted. Example: with maxOffset 30 and speed 15,
     * offset runs 1, 16, then 31 wraps to 1 and repeatCount goes up by one.
     */
    private void advance() {
        offset += speed;

        // 每次偏移调整到点要drop的位置
        int leftStartX = (viewWidth / 2) - gapWidth / 2;
        if (bitmapWidth > leftStartX) {
            position += speed;
            if (position >= leftStartX + bitmapWidth) {
                position -= bitmapWidth;
            }
        }
        if (offset > maxOffset) {
            offset = 1;
            repeatCount++;

            // if draw enough nodes in two sides of this view
            if (repeatCount > maxCopies) {
                repeatCount = maxCopies;
            }
        }
    }

    /**
     * Used in mode 0 to jump straight to a fully covered strip. For a wide image, it steps
     * position by speed until position reaches leftStartX. Otherwise, it calls advance() and
     * recurses until the right strip's far end passes viewWidth; the extra copy granted in
     * updateMaxCopies lets that test succeed once repeatCount is capped.
     */
    private void advanceToEdge() {
        int leftStartX = (viewWidth / 2) - gapWidth / 2;

        if (bitmapWidth > leftStartX) {
            while (position < leftStartX) {
                position += speed;
            }
            edgeReached = true;
            return;
        }

        int rightStartX = (viewWidth / 2) + gapWidth / 2;
        if (rightStartX + offset + repeatCount * bitmapWidth > viewWidth) {
            edgeReached = true;
        } else {
            advance();
            advanceToEdge();
        }
    }

    /**
     * Must follow any change to sourceBitmap so that maxOffset and maxCopies use the new width.
     */
    private void updateSize() {
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        updateMaxOffset();
    }

    /**
     * The starting count is how many whole copies fit left of the gap. The largest offset
     * advance() can reach is 1 plus a multiple of speed not above maxOffset; if even that plus all
     * the copies leaves the right strip short of the edge, one more copy is allowed. Example: left
     * space 180, bitmapWidth 30 and speed 15 give 6 copies and a largest offset of 16; 16 + 220 +
     * 180 = 416 is not below 400, so maxCopies stays 6.
     */
    private void updateMaxCopies() {
        int currentMaxCopies = (viewWidth / 2 - gapWidth / 2) / bitmapWidth;
        int maxPossibleOffsetTimes = (maxOffset - 1) / speed;
        int maxOffsetActual = maxPossibleOffsetTimes * speed + 1;
        if (bitmapWidth <= viewWidth / 2 - gapWidth / 2
                && maxOffsetActual + (viewWidth / 2 + gapWidth / 2) + currentMaxCopies * bitmapWidth < viewWidth) {
            currentMaxCopies++;
        }
        maxCopies = currentMaxCopies;
    }

    /**
     * A narrow image cycles offset across its full width. updateMaxCopies must run afterwards
     * because its result depends on the new maxOffset.
     */
    private void updateMaxOffset() {
        int leftStartX = (viewWidth / 2) - gapWidth / 2;
        if (bitmapWidth <= leftStartX) {
            maxOffset = bitmapWidth;

        } else {
            // when then bitmap is bigger than the square room on the left
            // we use the offset required to cycle through the picture
            // position instead of offset to calculate the visible parts
            maxOffset = leftStartX;
        }
        updateMaxCopies();
    }

    /**
     * Shrinks an image taller than the view to the view height while keeping its aspect ratio; for
     * example, 60x120 in an 80-pixel-tall view becomes 40x80. It then rebuilds the rotated copy
     * and the derived limits, and it runs on every measure pass.
     */
    private void rescaleBitmaps() {
        // 按照视图高度调整图片高度
        if (sourceBitmap.getHeight() > viewHeight) {
            int targetWidth = sourceBitmap.getWidth() * viewHeight / sourceBitmap.getHeight();
            int targetHeight = viewHeight;
            sourceBitmap = ImageUtils.resizeBitmap(sourceBitmap, targetWidth, targetHeight);
        }

        flippedBitmap = ImageUtils.rotateBitmap(sourceBitmap, 180);
        updateSize();
    }

    /**
     * Resources that fail to decode are ignored; otherwise, the new image is rescaled and the
     * limits are recomputed at once using the current view size.
     */
    public void setCirculateSrc(Context context, int resId) {
        Bitmap tmpBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (tmpBitmap != null) {
            sourceBitmap = tmpBitmap;
            rescaleBitmaps();
        }
    }

    /**
     * Applied on the next pre-draw, after measurement has set maxOffset. Only 0 < newSpeed <
     * maxOffset is accepted. The listener is removed once the speed has been applied; until then
     * it checks again on every pre-draw.
     */
    public void setSpeed(final int newSpeed) {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onPreDraw() {
                if (newSpeed > 0 && newSpeed < maxOffset) {
                    speed = newSpeed;
                    // Speed changes the largest reachable offset, so maxCopies is recomputed
                    // through updateMaxOffset.
                    updateMaxOffset();
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    public void setOnAnimationClickListener(AnimationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setWaveType(int waveType) {
        this.waveType = waveType;
    }

    /**
     * The gap must satisfy 0 <= gap < viewWidth. Returning false from onPreDraw cancels that
     * drawing pass. The listener checks again on every pre-draw until the gap has been applied,
     * then it is removed.
     */
    public void setGapBtwLeftAndRight(final int gapWidth) {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onPreDraw() {
                if (gapWidth < 0) {
                    WeiboLog.error("CirculateBackgroundView", "gapWidth can't be smaller than 0");
                    return false;
                } else if (gapWidth >= viewWidth) {
                    WeiboLog.error("CirculateBackgroundView", "gapWidth must be small than the width of this view");
                    return false;
                } else {
                    CirculateBackgroundView.this.gapWidth = gapWidth;
                    // The gap changes leftStartX, so maxOffset and maxCopies are recomputed.
                    updateMaxOffset();
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            }

        });
    }

    public void setGetVoiceLevelListener(VoiceLevelProvider levelProvider) {
        this.levelProvider = levelProvider;
    }

    public void setAnimationObserver(AnimationObserver animationObserver) {
        this.animationObserver = animationObserver;
    }

    /**
     * Clearing running ends the worker loop and keeps the worker from posting its own stop
     * message; the message posted here triggers onStopped on the handler's thread.
     */
    public void stop() {
        running = false;
        handler.sendEmptyMessage(2);
    }

    /**
     * Ticks every 100 ms for duration ms, and each tick posts message 1 with the remaining time in
     * arg1. Assigning worker to the new thread makes any earlier worker leave its loop at its next
     * check. Example: duration 1000 sends ticks with 900, 800, ... 0, then message 2 if not
     * stopped.
     */
    public void startAnimation(final int duration) {

        if (duration <= 0) {
            WeiboLog.error("CirculationBackgroundView", "动画时长必须大于0");
            return;
        }
        running = true;
        Thread thread = new Thread(new Runnable() {
            int elapsed = 0;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                while (elapsed < duration && running && worker == Thread.currentThread()) {
                    // An interrupted sleep is printed and still counts as a 100 ms step.
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    elapsed += 100;
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = duration - elapsed;
                    handler.sendMessage(msg);
                }
                // Only a worker that is still current and has not been stopped reports the natural
                // end.
                if (running && worker == Thread.currentThread()) {
                    running = false;
                    handler.sendEmptyMessage(2);
                }
            }
        });
        worker = thread;
        thread.start();
    }

    public void advanceWithRatio(int mode, int heightRatio, boolean clear) {
        // Ratios outside 1..7 fall back to 7, the full image height.
        this.heightRatio = heightRatio < 1 || heightRatio > 7 ? 7 : heightRatio;
        advanceFrame(mode, clear);
    }

    /**
     * Mode 0 fills the strip to both edges at once on first use; mode 1 grows it gradually until
     * drawBitmaps detects the edge. The clear flag takes effect in the next draw, which
     * invalidate() schedules.
     */
    public void advanceFrame(int mode, boolean clear) {
        this.mode = mode;
        clearing = clear;
        advance();
        if (this.mode == 0 && !edgeReached) {
            advanceToEdge();
        }
        invalidate();
    }

    public void nextFrame() {
        advanceFrame(0, false);
    }

    /**
     * The level is used directly as the height ratio, so only 1..7 change the height, and any
     * other value shows the full height.
     */
    public void advanceWithLevel(int level) {
        advanceWithRatio(0, level, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Types 10 and unknown types draw at full height, type 11 draws at heightRatio sevenths,
        // and type 12 draws nothing.
        switch (waveType) {
            case 10:
                // 直线波
                drawBitmaps(canvas, sourceBitmap, flippedBitmap);
                break;

            case 11:
                // 音量波
                drawFrame(canvas);
                break;

            case 12:
                // 无波
                break;

            default:
                drawBitmaps(canvas, sourceBitmap, flippedBitmap);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size must be stored before rescaling, because the rescale and the offset and copy
        // limits depend on it.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        centerY = getMeasuredHeight() / 2 - bitmapHeight / 2;
        rescaleBitmaps();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, every event is still consumed; with one, only ACTION_UP is
        // forwarded, and the listener's result decides whether the event is consumed.
        if (clickListener == null) {
            return true;
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            return clickListener.onClick(this);
        }
        return true;
    }

    /**
     * Holds the view weakly so that pending ticks do not keep a discarded view alive; messages for
     * a collected view are dropped.
     */
    private static class AnimationHandler extends Handler {
        private WeakReference<CirculateBackgroundView> viewRef;

        public AnimationHandler(CirculateBackgroundView parent) {
            viewRef = new WeakReference<CirculateBackgroundView>(parent);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            CirculateBackgroundView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                if (view.waveType == 11 && view.levelProvider != null) {
                    view.advanceWithLevel(view.levelProvider.getLevel());
                } else {
                    view.nextFrame();
                }

                // Progress is reported in whole seconds, and only when the remaining ms are a
                // multiple of 100. For example, duration 2500 reports 2 at 2400 remaining, while
                // duration 2550 never reports.
                if (view.animationObserver != null && msg.arg1 % 100 == 0) {
                    view.animationObserver.onProgress(msg.arg1 / 1000);
                }
            } else if (msg.what == 3) {
                view.nextFrame();
                if (view.animationObserver != null && msg.arg1 % 100 == 0) {
                    view.animationObserver.onProgress(msg.arg1 / 1000);
                }
            } else if (msg.what == 2) {
                if (view.animationObserver != null) {
                    view.animationObserver.onStopped();
                }
            }
        }
    }

    public interface AnimationObserver {
        // call trigger when animation progress value change.
        public void onProgress(int seconds);

        // call trigger when animation stopped
        public void onStopped();
    }

    public interface AnimationClickListener {
        public boolean onClick(CirculateBackgroundView view);
    }

    /**
     * In wave type 11, the value returned is used as a 1..7 height ratio.
     */
    public interface VoiceLevelProvider {
        public int getLevel();
    }
}
