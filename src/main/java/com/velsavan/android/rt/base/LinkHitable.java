package com.velsavan.android.rt.base;

/**
 * A view that records whether a touch hit a link.
 */
public interface LinkHitable {

    boolean isLinkHit();

    void setLinkHit(boolean linkHit);
}
