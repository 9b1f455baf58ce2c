package com.nd.android.weiboui.fragment;

public class PullToRefreshBaseListFragment {
}
