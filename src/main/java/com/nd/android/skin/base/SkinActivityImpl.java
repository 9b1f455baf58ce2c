package com.nd.android.skin.base;

import com.nd.android.skin.Skin;

/** A page that holds the skin applied to its views. */
public interface SkinActivityImpl {
    Skin getSkin();
}
