package com.nd.android.weiboui.widget.userConfig;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The part of a microblog row that shows its author, for a microblog or for an interaction.
 */
public interface ContainerView {

    void bindMicroblog(MicroblogInfoExt microblogInfo, ViewConfig viewConfig, View childView);

    void bindInteraction(MicroblogInterActionExt microblogInterAction, ViewConfig viewConfig, View childView);

    View getView();
}
