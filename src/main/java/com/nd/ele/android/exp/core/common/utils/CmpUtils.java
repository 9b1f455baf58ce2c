package com.nd.ele.android.exp.core.common.utils;


public final class CmpUtils {
}
