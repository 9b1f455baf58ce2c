package com.nd.android.skin.base;

public interface SkinActivityImpl {
}
