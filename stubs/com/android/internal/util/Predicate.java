package com.android.internal.util;

/**
 * Stand-in for Android's hidden framework interface of that name, which Fresco 0.11.0 (the image library of
 * React Native 0.42.0) calls and which the Android 15 framework that Robolectric runs no longer holds.
 */
public interface Predicate<T> {

    boolean apply(T t);
}
