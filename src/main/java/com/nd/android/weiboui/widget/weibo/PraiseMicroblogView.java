/*
 * Forward-style view for a praise interaction. The praised microblog becomes both the bound
 * microblog and the root, the item's own text is hidden, and the header shows a praise notice with
 * the interaction's time. setMicroblogInterAction is the entry point: it stores the interaction
 * and refreshes, and later binds read that stored interaction.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseMicroblogView extends ForwardMicroblogView implements MicroblogViewFactory.PraiseItemView {
    private static final String TAG = PraiseMicroblogView.class.getSimpleName();
    protected MicroblogInterActionExt interAction;

    public PraiseMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        // rooMicroblog is null only when the interaction carries no microblog, and then the
        // content text shows the lost-weibo string.
        if (rooMicroblog == null) {
            contentText.setText(R.string.weibo_has_lost);
        }
    }

    @Override
    protected void bindContentText() {
        // A praise has no text of its own; the praised microblog's text shows in the forward area.
        textContentView.setVisibility(GONE);
    }

    @Override
    protected final void setPraiseTip() {
        fromText.setText(R.string.weibo_praise_your_weibo);
    }

    @Override
    protected final void bindPraiseInfo() {
        containerHolder.bindInteraction(getContext(), interAction, config, extendLayout);
        // The time comes from the interaction's timestamp, not the microblog's, so interAction
        // must be set before binding.
        timeText.setText(WeiboUtils.formatRelativeTime(context, interAction.getLTimestamp()));
        // The footer is hidden for praise items.
        findViewById(R.id.ll_footer_container).setVisibility(GONE);
    }


    @Override
    public void setMicroblogInterAction(MicroblogInterActionExt interAction) {
        this.interAction = interAction;
        // A null interaction leaves the current state in place and skips the refresh.
        if (this.interAction != null) {
            microblog = interAction.getMicroblogInfoExt();
            setRooMicroblog(interAction.getMicroblogInfoExt());
            showText = false;
            refreshView();
        }
    }

    @Override
    public void setRooMicroblog(MicroblogInfoExt rooMicroblog) {
        // The argument is not used: the root always comes from the stored interaction, so this
        // needs interAction to be set first.
        this.rooMicroblog = interAction.getMicroblogInfoExt();
    }
}
