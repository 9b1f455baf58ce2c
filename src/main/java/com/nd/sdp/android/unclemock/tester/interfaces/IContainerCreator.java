package com.nd.sdp.android.unclemock.tester.interfaces;

/** Makes an empty container of one type, and tells how that type treats nulls and existing keys. */
public interface IContainerCreator<T> {
    T create();

    boolean acceptNullValue();

    boolean acceptNullKey();

    boolean replaceWhenExist();
}
