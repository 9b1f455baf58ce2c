package com.nd.android.weiboui.bean.multipicture;

public class CellBean {
}
