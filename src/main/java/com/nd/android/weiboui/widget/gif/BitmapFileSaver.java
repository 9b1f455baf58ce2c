package com.nd.android.weiboui.widget.gif;

public class BitmapFileSaver {
}
