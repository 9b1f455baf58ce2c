/*
 * Base class for effect views that are layout containers. It keeps the effect text, the duration
 * and the end listener for callers that use EffectViewInterface. Subclasses supply init(), which
 * every constructor calls. They override setEndState and startAnimator, and call setAnimatorEnd
 * when the animation finishes.
 */
package com.nd.texteffect.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.bean.EffectType;

public abstract class BaseGroupView extends RelativeLayout implements EffectViewInterface {

	/**
	 * Play time of the animation; it stays 0 until setmDuration is called.
	 */
	protected int mDuration;
	protected String mEffectText;
	
	/**
	 * 动画的结束的回调监听器
	 */
	protected IEffectListener mIEffectListener;

	public BaseGroupView(Context context) {
		super(context);
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BaseGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseGroupView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs inside the super constructor chain, before the subclass's own field initializers, so
	 * subclass fields still hold their default values here.
	 */
	public abstract void init();
//	BaseView只是让子View设置了一个默认接口的限定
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
	
	public int getDuration() {
		return mDuration;
	}
	
	public void setmDuration(int mDuration) {
		this.mDuration = mDuration;
	}
	
	/**
	 * Notifies the end listener if one is set; after setAnimatorListener(null) the call does
	 * nothing.
	 */
	public void setAnimatorEnd() {
		if (mIEffectListener != null) {
			mIEffectListener.effectEnd();
		}
	}
	
	@Override
	public EffectType getEffectType() {
		return EffectType.RANDOM;
	}

}
