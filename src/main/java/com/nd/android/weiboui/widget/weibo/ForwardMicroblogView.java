/*
 * Base view for a microblog that forwards another. On top of MicroblogView it shows the root
 * microblog's text and secret content inside a forward container, and it opens the root's detail
 * page when that container is clicked. The root comes from setRooMicroblog or, on bind, from the
 * forwarding microblog when its root status is non-zero. Subclasses add media, vote or link
 * content to a shared area that getForwardDynamicRoot inflates once from a ViewStub. They call
 * super first in onViewsCreated and onBindMicroblog so these pieces are ready.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.MicroblogStatusUtils;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardMicroblogView extends MicroblogView {
    private static final String TAG = ForwardMicroblogView.class.getSimpleName();

    private View forwardRoot;
    protected MicroblogTextContentView contentView;
    protected ProTextView contentText;

    /**
     * The root microblog that subclasses bind their extra content from.
     */
    protected MicroblogInfoExt rooMicroblog;
    /**
     * Passed to bindContent for the root's text; protected so subclasses can change it.
     */
    protected boolean showText = true;

    public ForwardMicroblogView(Context context, ViewConfig config) {
        super(context, config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onViewsCreated() {
        super.onViewsCreated();
        contentView = (MicroblogTextContentView) getForwardContainer().findViewById(R.id.view_textcontent_forward);
        contentText = (ProTextView) contentView.findViewById(R.id.protv_content);
        getForwardContainer().findViewById(R.id.llForwardContainer).setOnClickListener(this);

        // The shared link movement method makes links in the root's text tappable.
        contentText.setMovementMethod(ProTextView.TextLinkMovementMethod.getSharedInstance());
    }

    @Override
    protected void onBindMicroblog() {
        super.onBindMicroblog();
        // Resolved only while null, so a root already set by setRooMicroblog or an earlier bind is
        // kept. A root status of 0 leaves it null, and the bind then only logs an error.
        if(rooMicroblog == null) {
            if(microblog != null && microblog.getRootStatus() != 0) {
                this.rooMicroblog = MicroblogStatusUtils.getRootOrPlaceholder(microblog);
            }
        }

        if (rooMicroblog != null) {
            bindContent(rooMicroblog, showText, contentText);
            bindSecretContent(rooMicroblog, contentView);
        } else {
            WeiboLog.error(TAG, "updateContentViewStub 根微博为空");
        }
        setPraiseTip();
        bindPraiseInfo();
    }

    /** The line that tells what was done to the microblog; kinds that show an action set it. */
    protected void setPraiseTip() {
    }

    /** Who acted on the microblog, and when; kinds that show an action bind it. */
    protected void bindPraiseInfo() {
    }

    protected void onForwardClicked() {
        // Only a root that MicroblogStatusUtils reports as normal opens the detail page; any other
        // state ignores the click.
        if(MicroblogStatusUtils.isNormal(rooMicroblog)) {
            WeiboNavigator.openMicroblogDetailFull(context, rooMicroblog, false, false, config.forceCloseSelectCircle);
        }
    }

    /**
     * A ViewStub can be inflated only once, so the first call inflates and caches the result.
     * Later calls, from this class or from subclasses adding more content, get the same view.
     */
    public final View getForwardDynamicRoot() {
        if (forwardRoot == null) {
            ViewStub impl = (ViewStub) findViewById(R.id.vsForwardContent);
            View inflate = impl.inflate();
            forwardRoot = inflate;
        }
        return forwardRoot;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the forward container is handled here; every other id goes to MicroblogView.
        if (viewId == R.id.llForwardContainer) {
            onForwardClicked();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void setRooMicroblog(MicroblogInfoExt rooMicroblog) {
        super.setRooMicroblog(rooMicroblog);
        // Also kept in this class's field, because onBindMicroblog reads it from there.
        this.rooMicroblog = rooMicroblog;
    }
}
