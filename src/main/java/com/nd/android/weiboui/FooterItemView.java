package com.nd.android.weiboui;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * One item of a microblog's footer bar (praise, comment, forward, share, ...).
 */
public interface FooterItemView {

    View getView();

    void setMicroblog(MicroblogInfoExt microblog);

    void setClickListener(View.OnClickListener listener);

    void setMenuListener(WeiboFooterBar.MenuListener listener);

    void setSelected(boolean selected);

    void setReadOnly(boolean readOnly);
}
