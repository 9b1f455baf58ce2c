package com.nd.android.weiboui.utils.common;

public class Bitmap2File {
}
