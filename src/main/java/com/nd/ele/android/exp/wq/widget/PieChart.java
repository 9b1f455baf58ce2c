/*
 * Draws a ring chart. First an outer circle, then pie slices from the data list laid clockwise
 * from the top, then a shade disc and a hole disc over the centre. The two discs leave only an
 * outer band of each slice visible. onDraw does nothing until a non-empty list has been set. All
 * radii come from the view width, so the circles fit vertically only when the height is at least
 * the width.
 */
package com.nd.ele.android.exp.wq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.PieData;

import java.util.List;

/**
 * 饼状图
 */
public class PieChart extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so 270 starts the first slice at the top.
     */
    private static final float START_FDEG = 270;

    private Paint         mPaint;
    private List<PieData> mPieDataList;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mPieDataList == null || mPieDataList.isEmpty()) {
            return;
        }
        int mWidth = getWidth();
        int mHeight = getHeight();

        // Example: a width of 220 gives an edge radius of 110, slices of 105, shade of 70 and a
        // hole of 60. This leaves a 5-pixel edge ring around the slices.
        float viewRadius = mWidth / 2f;
        float radius = viewRadius * 21 / 22;
        float cx = mWidth / 2f;
        float cy = mHeight / 2f;
        RectF rectF = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        drawEdge(canvas, cx, cy, viewRadius);
        drawData(canvas, rectF);

        // The order matters, because each disc covers the centre of what was drawn before it.
        drawShade(canvas, cx, cy, viewRadius * 14 / 22);
        drawHole(canvas, cx, cy, viewRadius * 12 / 22);
    }

    /**
     * 外圈描边
     */
    private void drawEdge(Canvas canvas, float cx, float cy, float viewRadius) {
        canvas.save();
        mPaint.setColor(getResources().getColor(R.color.color10));
        canvas.drawCircle(cx, cy, viewRadius, mPaint);
        canvas.restore();
    }

    /**
     * 中心内孔
     */
    private void drawHole(Canvas canvas, float cx, float cy, float radius) {
        canvas.save();
        mPaint.setColor(getResources().getColor(R.color.color7));
        canvas.drawCircle(cx, cy, radius, mPaint);
        canvas.restore();
    }

    /**
     * 中心阴影
     */
    private void drawShade(Canvas canvas, float cx, float cy, float radius) {
        canvas.save();
        mPaint.setColor(getResources().getColor(R.color.ele_exp_wq_shade_color));
        canvas.drawCircle(cx, cy, radius, mPaint);
        canvas.restore();
    }


    /**
     * 绘制饼状图
     */
    private void drawData(Canvas canvas, RectF rectF) {
        canvas.save();
        float curDeg = START_FDEG;
        for (PieData data : mPieDataList) {
            float percent = data.getPercent();
            mPaint.setColor(data.getLegend().getColor());
            // percent is out of 100, so 25 sweeps 90 degrees. Slices are placed end to end, and
            // percents summing below 100 leave part of the edge colour showing.
            float sweepDeg = 360 * percent / 100;
            canvas.drawArc(rectF, curDeg, sweepDeg, true, mPaint);
            // The modulo keeps the next start angle between 0 and 360.
            curDeg = (curDeg + sweepDeg) % 360;
        }
        canvas.restore();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setPieDataList(List<PieData> pieDataList) {
        // Only the reference is stored, and onDraw reads the list each time it draws.
        mPieDataList = pieDataList;
    }


}
