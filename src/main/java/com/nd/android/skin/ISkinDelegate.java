package com.nd.android.skin;

/** A page whose theme a skin sets. */
public interface ISkinDelegate {
    void setSysTheme(int resId);
}
