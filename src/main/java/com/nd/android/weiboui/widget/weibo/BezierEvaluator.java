/*
 * Moves a point along a cubic Bézier curve for Android property animation. The two inner control
 * points are fixed when the evaluator is built. The animator supplies the start and end points as
 * PointF values and the fraction used as the curve parameter.
 */
package com.nd.android.weiboui.widget.weibo;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.nd.sdp.imapp.fix.Hack;

public class BezierEvaluator implements TypeEvaluator {
	private PointF controlPoint1;
	private PointF controlPoint2;

	public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
		this.controlPoint1 = controlPoint1;
		this.controlPoint2 = controlPoint2;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Casts both animator values to PointF, so the animated values must be PointF or a
	 * ClassCastException is thrown.
	 */
	@Override
	public Object evaluate(float time, Object startValue, Object endValue) {

		PointF startPoint = (PointF) startValue;
		PointF endPoint = (PointF) endValue;

		return calculatePoint(time, startPoint, endPoint);
	}

	public PointF calculatePoint(float time, PointF startPoint, PointF endPoint) {

		/**
		 * 贝塞尔曲线 公式:B（t）= (1 - t)³P0 + 3(1-t)²tP1 + 3(1-t)t²P2 + t³P3 ，t∈[0,1]
		 */
		float t = 1 - time;
		// A new PointF is made on every call. At time 0 it equals the start point and at time 1
		// the end point. At 0.5 the four points are weighted 1/8, 3/8, 3/8 and 1/8.
		PointF point = new PointF();
		point.x = t * t * t * (startPoint.x)
				+ (3 * t * t * time * (controlPoint1.x)) + 3
				* t
				* time
				* time
				* (controlPoint2.x)
				+ time * time * time
				* (endPoint.x);

		point.y = t * t * t * (startPoint.y)
				+ 3 * t * t * time * (controlPoint1.y) + 3
				* t
				* time
				* time
				* (controlPoint2.y)
				+ time * time * time
				* (endPoint.y);

		return point;
	}

}
