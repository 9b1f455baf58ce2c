package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * A page listing topics, as its presenter drives it.
 */
public interface TopicListView {

    void showTopics(List<MicroblogTopic> topics);

    void showError(DaoException e);
}
