package com.nd.android.skin;

public interface ISkinDelegate {
}
