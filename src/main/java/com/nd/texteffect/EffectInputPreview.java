/*
 * Shows a live preview of one text effect inside this layout. Each call to setEffectView looks up
 * the effect type from a character code, builds a new effect view through EffectFactory only when
 * the type changes, and reuses the current one otherwise. The current view is kept in mEffectView
 * between calls, and every call restarts its animation.
 */
package com.nd.texteffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.base.EffectFactory;
import com.nd.texteffect.base.EffectViewInterface;
import com.nd.texteffect.bean.Effect;
import com.nd.texteffect.bean.EffectType;

public class EffectInputPreview extends RelativeLayout {

	/**
	 * The one effect child currently shown, or null before the first setEffectView call.
	 */
	private EffectViewInterface mEffectView;
	/**
	 * Kept so that setEffectView can pass it to EffectFactory.
	 */
	private Context mContext;

	public EffectInputPreview(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public EffectInputPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EffectInputPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Sets the default background only when none came from XML attributes or a style, so a
		// background given by the caller is kept.
		if (getBackground() == null) {
			setBackgroundResource(R.color.texteffect_input_preview_bg);
		}
	}

	public void setEffectView(int typeChar, String text) {
		EffectType type = EffectType.getType(typeChar);
		if (text != null) {
			// Strips line feeds so the preview stays on one line, for example "hi\nyou" becomes
			// "hiyou"; replaceAll takes a regex, and carriage returns are left in.
			text = text.replaceAll("\n", "");
		}

		// The view is rebuilt only on first use or when the type changes; if a view's
		// getEffectType does not report the type it was built for, this test is true and the view
		// is rebuilt on every call.
		if (mEffectView == null || mEffectView.getEffectType() != type) {
			clearEffectView();
			// The cast assumes that every factory result is a View, otherwise it throws
			// ClassCastException.
			removeView((View) mEffectView);
			mEffectView = EffectFactory.getEffectView(mContext, text, new Effect(type));
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView((View) mEffectView, params);
			// Puts the new view in its end state before the text check and the animation start
			// below.
			mEffectView.setEndState();
		}

		// Setting the text only when it differs avoids a redundant update; if text is null, equals
		// returns false and null is passed on.
		if (!mEffectView.getEffectText().equals(text)) {
			mEffectView.setEffectText(text);
		}

		// Drops any earlier end listener so that finishing a preview notifies no one, then replays
		// the animation on every call.
		mEffectView.setAnimatorListener(null);
		mEffectView.startAnimator();
	}

	private void clearEffectView() {
		if (mEffectView != null) {
		}
	}
}
