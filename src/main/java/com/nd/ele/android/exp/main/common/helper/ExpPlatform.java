package com.nd.ele.android.exp.main.common.helper;


public interface ExpPlatform {
}
