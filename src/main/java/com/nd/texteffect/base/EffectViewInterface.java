package com.nd.texteffect.base;

import com.nd.texteffect.bean.EffectType;

/**
 * A view that shows one text effect: it takes the text, starts its animation, can jump to its end
 * state and reports the end to a listener.
 */
public interface EffectViewInterface {

    void setEffectText(String effectText);

    String getEffectText();

    void setAnimatorListener(IEffectListener listener);

    void setEndState();

    void startAnimator();

    EffectType getEffectType();
}
