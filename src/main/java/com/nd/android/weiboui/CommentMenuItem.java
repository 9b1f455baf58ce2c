/*
 * Comment footer item that shows the comment count. With no comments it opens the comment editor;
 * otherwise it opens the full microblog detail.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public final class CommentMenuItem extends FooterItem {

    public CommentMenuItem(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getLabel() {
        return context.getString(R.string.weibo_comment);
    }

    @Override
    int getIconResource() {
        return R.drawable.social_weibo_icon_comments;
    }

    @Override
    long getCount2() {
        // A missing count object counts as zero, which also sends onPrimaryAction to the comment
        // editor.
        return microblog.getObjectCount() != null ? microblog.getObjectCount().getComment() : 0;
    }

    @Override
    void onPrimaryAction() {
        // Example: zero comments opens the comment screen directly; three comments opens the
        // detail page with flags true and false and the current selected value.
        if (getCount2() == 0) {
            WeiboNavigator.openComment(context, microblog, null, null);
        } else {
            WeiboNavigator.openMicroblogDetailFull(context, microblog, true, false, selected);
        }
    }
}
