package com.velsavan.android.rt.getter;

/**
 * Gives the widest an image may be.
 */
public interface Resizeable {

    int getLimitWidth();
}
