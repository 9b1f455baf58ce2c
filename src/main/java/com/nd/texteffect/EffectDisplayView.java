/*
 * Container that shows one text effect view at a time. setEffectView builds a new view from
 * EffectFactory only when the effect type changes, resets it to its end state and updates its
 * text. startPlay and stop then drive that view's animation. Calls made before any view exists do
 * nothing.
 */
package com.nd.texteffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.texteffect.base.EffectFactory;
import com.nd.texteffect.base.EffectViewInterface;
import com.nd.texteffect.base.IEffectListener;
import com.nd.texteffect.bean.Effect;
import com.nd.texteffect.bean.EffectType;

/**
 * 特效Layout,用于展示一个特效
 */
public class EffectDisplayView extends RelativeLayout {

    private EffectViewInterface mEffectView;
    private Context mContext;

    public EffectDisplayView(Context context) {
        super(context);
        init(context);
    }

    public EffectDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EffectDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    private void clearEffectView() {
        if (mEffectView != null) {
        }
    }

    /**
     * Only the view that exists now gets the listener. A later type change builds a new view
     * without it, so call this after setEffectView.
     */
    public void setEffectListener(IEffectListener l) {
        if (mEffectView != null) {
            mEffectView.setAnimatorListener(l);
        }
    }

    public void setEffectView(int effectType, String txt) {
        EffectType type = EffectType.getType(effectType);
        //去掉换行
        if (txt != null) {
            // Removes every newline, so the effect text is always on one line.
            txt = txt.replaceAll("\n", "");
        }
        // A view of the same type is reused, and only its text is updated below.
        if (mEffectView == null || mEffectView.getEffectType() != type) {
            clearEffectView();
            removeView((View) mEffectView);
            mEffectView = EffectFactory.getEffectView(mContext, txt, new Effect(type));
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The effect view fills this layout in both directions.
            this.addView((View) mEffectView, rlp);
            // A new view starts in its end state, not mid-animation, until startPlay is called.
            mEffectView.setEndState();
        }
        // A null txt never equals the current text, so null is always passed to setEffectText.
        if (!mEffectView.getEffectText().equals(txt)) {
            //填入动画数据
            mEffectView.setEffectText(txt);
        }
    }

    public void startPlay() {
        if (mEffectView != null) {
            mEffectView.startAnimator();
        }
    }

    public void stop() {
        if (mEffectView != null) {
            // Stopping puts the view into its end state, the same state a newly built view starts
            // in.
            mEffectView.setEndState();
        }
    }
}
