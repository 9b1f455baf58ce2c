package com.nd.android.weiboui;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * One item of a microblog's action bar (favourite, call praise, share, delete or report).
 */
public interface ActionItem {

    View getView();

    void setCallback(MicroblogActionBar.MenuCallback callback);

    void updateMicroblog(MicroblogInfoExt microblog);
}
