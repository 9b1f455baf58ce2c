/*
 * Plain data holder that pairs an EffectType with two int ids, stringId and resId. It does no
 * validation. Fields that the shorter constructors leave unset keep their defaults, a null type
 * and zero ids, until the setters assign them.
 */
package com.nd.texteffect.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 特效实体
 */
public class Effect {

    private EffectType mType;
    private int stringId;
    private int resId;

    public Effect() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Effect(EffectType type) {
        mType = type;
    }

    public Effect(EffectType type, int stringId, int resId) {
        mType = type;
        this.stringId = stringId;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public int getStringId() {
        return stringId;
    }

    public EffectType getmType() {
        return mType;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }

    public void setmType(EffectType mType) {
        this.mType = mType;
    }
}
