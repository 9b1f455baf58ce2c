/*
 * Builds square list fragments whose arguments carry a scope and the public list configuration.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The microblog square's list: the microblogs of a scope (by default the public square).
 */
public class MainMicroblogListFragment extends BaseMicroblogListFragment {

    public static MainMicroblogListFragment newInstance(MicroblogScope scope) {
        return withArguments(new MainMicroblogListFragment(), scope);
    }

    /**
     * Generic so that subclasses can fill in their own instances. A null scope is replaced by the
     * default scope, and the parameter is stored under the key ListFragmentParam.
     */
    protected static <T extends MainMicroblogListFragment> T withArguments(T fragment, MicroblogScope scope) {
        Bundle args = new Bundle();
        args.putSerializable("ListFragmentParam", ListFragmentParam.createMainParam(
                scope == null ? MicroblogScopeHelper.createDefaultScope() : scope, ViewConfig.createPublicListConfig()));
        fragment.setArguments(args);
        return fragment;
    }
}
