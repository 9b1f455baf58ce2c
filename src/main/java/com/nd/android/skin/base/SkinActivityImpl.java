package com.nd.android.skin.base;

import com.nd.android.skin.Skin;

/**
 * An activity that keeps the skin of its views.
 */
public interface SkinActivityImpl {

    Skin getSkin();
}
