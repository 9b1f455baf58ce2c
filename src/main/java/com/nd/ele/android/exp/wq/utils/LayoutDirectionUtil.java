package com.nd.ele.android.exp.wq.utils;


public final class LayoutDirectionUtil {
}
