package com.nd.android.weiboui.fragment.microblogList;

public class TopicMicroblogListFragment {
}
