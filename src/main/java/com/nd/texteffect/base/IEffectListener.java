package com.nd.texteffect.base;

/**
 * Told when an effect's animation has ended.
 */
public interface IEffectListener {

    void effectEnd();
}
