package com.nd.android.weiboui.fragment;

public class MsgCmtAtListFragment {
}
