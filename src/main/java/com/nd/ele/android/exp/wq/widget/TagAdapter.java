package com.nd.ele.android.exp.wq.widget;


public abstract class TagAdapter<T> {
}
