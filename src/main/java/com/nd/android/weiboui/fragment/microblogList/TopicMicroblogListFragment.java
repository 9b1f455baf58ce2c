/*
 * Lists the microblogs of one topic. newInstance stores the topic name and a topic parameter in
 * the arguments, and parseArguments reads the name back. onBuildParams then puts the name into
 * every list request as scopeValue. A registered TopicListener hears about each finished load.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.GetMicroblogListTask;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The microblogs of one topic (tag), in the given scope or, without one, in the whole square.
 */
public class TopicMicroblogListFragment extends BaseMicroblogListFragment {

    /**
     * Told when the topic's list has been refreshed.
     */
    public interface TopicListener {
        void onListRefreshed();
    }

    private static final String ARG_TOPIC = "tags_name";
    /**
     * Branch values written into the scope: 4 when no scope is given, 5 for a scope the caller
     * supplies.
     */
    private static final int BRANCH_SQUARE_TOPIC = 4;
    private static final int BRANCH_SCOPE_TOPIC = 5;

    private String topicName;
    private TopicListener topicListener;

    public static TopicMicroblogListFragment newInstance(String topicName, MicroblogScope scope) {
        // When a scope is passed in, that same object gets branch 5, so the caller's scope is
        // changed too.
        MicroblogScope topicScope = scope;
        if (topicScope == null) {
            topicScope = MicroblogScopeHelper.createDefaultScope();
            topicScope.branch = BRANCH_SQUARE_TOPIC;
        } else {
            topicScope.branch = BRANCH_SCOPE_TOPIC;
        }
        TopicMicroblogListFragment fragment = new TopicMicroblogListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOPIC, topicName);
        args.putSerializable("ListFragmentParam",
                ListFragmentParam.createTopicParam(ViewConfig.createTopicListConfig(), topicScope));
        fragment.setArguments(args);
        return fragment;
    }

    public void setTopicListener(TopicListener topicListener) {
        this.topicListener = topicListener;
    }

    public MicroblogScope getMicroblogScope() {
        return getScope();
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        super.parseArguments(savedInstanceState);
        // Read back under the same key newInstance used; without that argument the topic name is
        // null.
        topicName = getArguments().getString(ARG_TOPIC);
    }

    @Override
    protected void onBuildParams(MicroblogListRequest request) {
        // The base fills the request first, and the topic name is written after it, so the name
        // replaces whatever the base put in scopeValue.
        super.onBuildParams(request);
        request.scopeValue = topicName;
    }

    @Override
    protected void onLoadFinished(boolean success, GetMicroblogListTask task) {
        // The listener runs after the base has handled the result, for failed loads as well as
        // successful ones.
        super.onLoadFinished(success, task);
        if (topicListener != null) {
            topicListener.onListRefreshed();
        }
    }
}
