package com.nd.texteffect;

/**
 * Told which effect is chosen in EffectChooseView: the chosen type and the type to play (a
 * concrete type drawn at random when the random type is chosen).
 */
public interface IEffectEvent {

    void onSelected(int effectType, int playType);
}
