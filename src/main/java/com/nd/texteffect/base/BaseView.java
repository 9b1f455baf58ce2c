/*
 * Base class for effect views that draw a single View rather than holding children. It stores the
 * effect text, text size, duration and end listener that EffectViewInterface callers read and
 * write. Subclasses override setEndState and startAnimator, and call setAnimatorEnd when the
 * animation finishes.
 */
package com.nd.texteffect.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.bean.EffectType;

public class BaseView extends View implements EffectViewInterface {

	protected String mEffectText;
	/**
	 * Not assigned here; it stays 0 unless a subclass sets it.
	 */
	protected float mTextSize;
//	表示播放时长
	protected int mDuration;
//	动画结束回调
	protected IEffectListener mIEffectListener;

	private void init() {
		
	}

	public BaseView(Context context) {
		// All constructors chain into the three-argument one, so init runs exactly once, with a
		// defStyle of 0 when none is given.
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void setEffectText(String effectText) {
		mEffectText = effectText;
	}

	@Override
	public String getEffectText() {
		return mEffectText;
	}

	@Override
	public void setAnimatorListener(IEffectListener listener) {
		mIEffectListener = listener;
	}

	@Override
	public void setEndState() {
	}

	@Override
	public void startAnimator() {
	}
	
//	设置时长
	public void setmDuration(int mDuration) {
		this.mDuration = mDuration;
	}
	
	public int getDuration() {
		return mDuration;
	}

	/**
	 * Fires effectEnd only when a listener has been set.
	 */
	public void setAnimatorEnd() {
		if (mIEffectListener != null) {
			mIEffectListener.effectEnd();
		}
	}
	
	@Override
	public EffectType getEffectType() {
		return EffectType.AIRPLANE;
	}

}
