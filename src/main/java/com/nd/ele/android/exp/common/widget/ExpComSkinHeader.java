package com.nd.ele.android.exp.common.widget;


public class ExpComSkinHeader extends ExpComSimpleHeader {
}
