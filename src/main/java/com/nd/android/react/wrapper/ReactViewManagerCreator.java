package com.nd.android.react.wrapper;

public interface ReactViewManagerCreator {
}
