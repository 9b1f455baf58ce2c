/*
 * Shows the effect text as a plain centred TextView with no animation; its styling is fixed at
 * construction, and setEffectText only swaps the displayed text.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.EffectViewInterface;
import com.nd.texteffect.base.IEffectListener;
import com.nd.texteffect.bean.EffectType;

public class NormalView extends TextView implements EffectViewInterface {

    private String mEffectText;

    public NormalView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NormalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Colours come from resources; the 40 px padding is in raw pixels, not dp.
        setTextColor(getContext().getResources().getColor(R.color.texteffect_normal_text_color));
        setBackgroundResource(R.color.texteffect_normal_bg);
        setPadding(40, 40, 40, 40);
    }

    @Override
    public String getEffectText() {
        return mEffectText;
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.NORMAL;
    }

    /**
     * Accepts and ignores the listener; startAnimator and setEndState below are empty as well, so
     * this view never reports an end.
     */
    @Override
    public void setAnimatorListener(IEffectListener listener) {

    }

    @Override
    public void setEffectText(String effectText) {
        // Null, empty or whitespace-only text falls back to the default string resource.
        if (TextUtils.isEmpty(effectText) || TextUtils.isEmpty(effectText.trim())) {
            effectText = getContext().getString(R.string.texteffect_normal);
        }

        // Decodes and sets text only when it differs from the stored text, so repeated calls with
        // the same string do no work.
        if (!effectText.equals(mEffectText)) {
            mEffectText = effectText;

            // getTextSize returns pixels, and that value is passed for both size arguments of the
            // emotion decode.
            CharSequence spannable = EmotionManager.getInstance().decode(mEffectText, (int)this.getTextSize(), (int)this.getTextSize());
            setText(spannable);
        }
    }

    @Override
    public void setEndState() {

    }

    @Override
    public void startAnimator() {

    }
}
