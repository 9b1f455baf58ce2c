/*
 * Lists the text effects, each with an int code and a string code, and finds a constant again from
 * either code by a linear search over values(). RANDOM uses 0, NORMAL through PINYIN use 1000 to
 * 1004, and the rest use -1005 to -1013. Each string code here is spelled the same as its
 * constant's name. Both lookups return null when nothing matches.
 */
package com.nd.texteffect.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 特效类型
 */
public enum EffectType {

    /**
     * 全部
     */
    RANDOM(0, "RANDOM"),

    /**
     * 普通
     */
    NORMAL(1000, "NORMAL"),

    /**
     * 炮弹
     */
    ARTILLERY(1001, "ARTILLERY"),

    /**
     * 害羞
     */
    SHY(1002, "SHY"),

    /**
     * 弹幕
     */
    BARRAGE(1003, "BARRAGE"),

    /**
     * 拼音
     */
    PINYIN(1004, "PINYIN"),


    /**
     * 闪动
     */
    FLASHSHAKE(-1005, "FLASHSHAKE"),

    /**
     * 闪电
     */
    LIGHTNING(-1006, "LIGHTNING"),

    /**
     * 符咒
     */
    SPELL(-1007, "SPELL"),

    /**
     * 平行
     */
    PARALLET(-1008, "PARALLET"),

    /**
     * 飞机
     */
    AIRPLANE(-1009, "AIRPLANE"),

    /**
     * 砸墙
     */
    KNOCKWALL(-1010, "KNOCKWALL"),

    /**
     * 黑客
     */
    HACKER(-1011, "HACKER"),

    /**
     * 波浪
     */
    WAVE(-1012, "WAVE"),

    /**
     * 烟花
     */
    FIREWORKS(-1013, "FIREWORKS");


    /**
     * Every constant has a distinct code, so getType can match at most one.
     */
    private int mValue;
    private String mStringValue;

    EffectType(int value, String stringValue) {
        mValue = value;
        mStringValue = stringValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the first constant whose code equals value. For example, getType(-1009) gives
     * AIRPLANE and getType(5) gives null.
     */
    @Nullable
    public static EffectType getType(int value) {
        EffectType type = null;
        for (EffectType effectType : EffectType.values()) {
            if (effectType.getValue() == value) {
                type = effectType;
                break;
            }
        }
        return type;
    }

    /**
     * Null or empty input returns null without searching. Otherwise the match is exact and
     * case-sensitive, so "AIRPLANE" resolves but "airplane" does not.
     */
    @Nullable
    public static EffectType getTypeByString(String str) {
        EffectType type = null;

        if (!TextUtils.isEmpty(str)) {
            for (EffectType effectType : EffectType.values()) {
                if (effectType.getTypeString().equals(str)) {
                    type = effectType;
                    break;
                }
            }

        }

        return type;
    }

    public String getTypeString() {
        return mStringValue;
    }

    public int getValue() {
        return mValue;
    }

}
