/*
 * Adds a vote widget to a microblog view's extension area. The widget is filled either from an
 * unpublished post's draft vote or from a published post's vote result. Tapping the widget's top
 * area opens the vote detail screen, but only when the post has no post parameters. The listener
 * reads the microblog stored by setData, so setData has to run before any tap.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class VoteExtensionView {

    private VoteWeiboView voteView;
    private Context context;
    private MicroblogInfoExt data;

    public VoteExtensionView(Context context, View rootView){
        this.context = context;

        // The widget is created in code and appended at the end of llExtension. It uses
        // wrap-content size and a top margin of weibo_margin_normal in pixels.
        LinearLayout llExtension = (LinearLayout) rootView.findViewById(R.id.llExtension);

        voteView = new VoteWeiboView(context);
        voteView.setTopViewOnclickListener(topClickListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_normal) ,0,0);
        voteView.setLayoutParams(layoutParams);

        llExtension.addView(voteView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(MicroblogInfoExt microblog){
        data = microblog;
        // Unpublished posts show the VoteInfo from their post parameters, with the close button
        // hidden. Published posts show the vote result instead.
        if (MicroblogStatusUtils.isNotPublished(data)) {
            voteView.setData(data.getPostParam().getVoteInfo());
            voteView.setCloseBtnVisibility(View.GONE);
        } else {
            voteView.setData(data.getVoteResInfo());
        }
    }

    private View.OnClickListener topClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Posts that carry post parameters are ignored here. The item list comes from the
            // widget's current result. It is null when there is no result or no VoteInfo, and it
            // is then passed on as null.
            if (data.getPostParam() == null) {
                VoteInfo voteInfo = voteView.getVoteResInfo() != null ? voteView.getVoteResInfo()
                                                                                .getVoteInfo() : null;
                List itemList = voteInfo != null ? voteInfo.getItems() : null;
                VoteManager.getInstance()
                        .openVoteDetail(context, data.getVoteId(), (ArrayList) itemList);
            }
        }
    };
}
