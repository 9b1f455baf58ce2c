/*
 * Precomputes the clickable SpannableString content of microblogs and comments so that list views
 * can show it directly. Each item gets a ContentClickHandler carrying its scope, and
 * WeiboUtils.resolveClickableContent turns the text into spans with icons of the given size. The
 * result is stored back on the item, and for comments and forwarded microblogs also on a source or
 * root object. The list methods apply the single-item methods in order, and all of them read the
 * shared WeiboEnvironment.context, which must be set before any call.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ContentClickHandler;
import com.nd.weibo.WeiboEnvironment;

import java.util.List;

import utils.LanguageUtils;

public class MicroblogContentFormatter {

    /**
     * Returns null when the comment has no scope type, so the click handler is then given no
     * scope.
     */
    private static MicroblogScope buildCommentScope(MicroblogCommentExt comment) {
        MicroblogScope scope = null;
        if (comment != null && !TextUtils.isEmpty(comment.getScopeType())) {
            scope = new MicroblogScope();
            scope.scopeType = comment.getScopeType();
            scope.scopeId = comment.getScopeId();
        }
        return scope;
    }

    /**
     * Same null rule as for comments, but here the scope is created by the microblog itself.
     */
    public static MicroblogScope buildMicroblogScope(MicroblogInfoExt microblog) {
        MicroblogScope scope = null;
        if (microblog != null && !TextUtils.isEmpty(microblog.getScopeType())) {
            scope = microblog.createMicroblogScope();
        }
        return scope;
    }

    /**
     * Fills the comment's content spans and, when includeRoot is set, also fills a second text
     * describing the microblog the comment belongs to.
     */
    public static void formatCommentSpans(MicroblogCommentExt comment, boolean includeRoot, int iconSize) {
        if (comment != null) {
            Context context = WeiboEnvironment.context;

            ContentClickHandler scopeHandler = new ContentClickHandler();
            scopeHandler.setScope(buildCommentScope(comment));

            // Non-positive sizes fall back to 30, which is used for both icon width and height.
            if (iconSize <= 0)
                iconSize = 30;
            comment.setContentSS(WeiboUtils.resolveClickableContent(context, comment.getContent(),
                    iconSize, iconSize, scopeHandler));

            if (includeRoot) {
                String sourceMsgStr = "";
                ContentClickHandler sourceScopeHandler = new ContentClickHandler();
                // A comment without an object id is logged, and its source spans are built from an
                // empty string.
                if (!TextUtils.isEmpty(comment.getObjectId())) {
                    MicroblogInfoExt rootExt = comment.getMicroblogInfoExt();
                    if (rootExt != null) {
                        sourceScopeHandler.setScope(buildMicroblogScope(rootExt));
                        String statusText = MicroblogStatusUtils.getStatusText(context, rootExt, false, false);
                        // 阿拉伯语环境下用方向控制符包裹正文
                        sourceMsgStr = LanguageUtils.isArabic() ? "\u202a" + statusText + "\u202c" : statusText;
                        // The resource pattern receives the root author's nickname and the status
                        // text, wrapped when the language is Arabic.
                        sourceMsgStr = String.format(context.getResources().getString(R.string.weibo_comment_someones_weibo), rootExt.getUser().getNickname(), sourceMsgStr);
                    } else {
                        // The object id exists but its microblog is missing, so a lost-microblog
                        // notice is shown instead.
                        sourceMsgStr = context.getResources().getString(R.string.weibo_has_lost);
                    }
                } else {
                    WeiboLog.error("MsgCommentListAdapter", "异常情况：reply =" + comment.toString());
                }
                // In the lost and missing-id cases the source handler has no scope.
                comment.setSourceToSS(WeiboUtils.resolveClickableContent(context, sourceMsgStr, iconSize,
                        iconSize, sourceScopeHandler));
            }
        }
    }

    /**
     * Fills the microblog's content spans and, when includeRoot is set, rebuilds the root object
     * that a forwarded microblog shows.
     */
    public static void formatMicroblogSpans(MicroblogInfoExt microblog, boolean includeRoot, int iconSize) {
        if (microblog != null) {
            Context context = WeiboEnvironment.context;
            ContentClickHandler clickHandler = new ContentClickHandler();
            clickHandler.setScope(buildMicroblogScope(microblog));
            // Unlike the comment handler, this handler also keeps the microblog itself.
            clickHandler.setMicroblogInfo(microblog);

            if (iconSize <= 0)
                iconSize = 30;
            microblog.setContentSS(WeiboUtils.resolveClickableContent(context, MicroblogStatusUtils.getStatusText(context, microblog, false, false), iconSize, iconSize, clickHandler));

            if (includeRoot) {
                MicroblogInfoExt resultExt = null;
                // The root text is computed once and used by all three cases.
                String rootStr = MicroblogStatusUtils.getRootStatusText(context, microblog, false);
                // Status 1 gets clickable spans, while 2 and 3 get plain text; any other value
                // leaves resultExt null.
                switch (microblog.getRootStatus()) {
                    case 1:
                        resultExt = microblog.getMicroblogRootExt();
                        // A missing root is replaced by an empty placeholder marked normal, so the
                        // spans still have an object to hold them.
                        if (resultExt == null) {
                            resultExt = new MicroblogInfoExt();
                            resultExt.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
                        }

                        ContentClickHandler rootClickHandler = new ContentClickHandler();
                        rootClickHandler.setScope(buildMicroblogScope(resultExt));
                        resultExt.setContentSS(WeiboUtils.resolveClickableContent(context, rootStr, iconSize, iconSize, rootClickHandler));
                        break;
                    case 2:
                        // Status 2 always builds a fresh placeholder marked author-deleted and
                        // discards any root already on the microblog.
                        resultExt = new MicroblogInfoExt();
                        resultExt.setStatus(MicroblogInfoExt.MicroblogState.AUTHOR_DELETE.getState());
                        resultExt.setContentSS(new SpannableString(rootStr));
                        break;
                    case 3:
                        // Status 3 keeps an existing root and only replaces its content; a
                        // placeholder marked system-shielded is created only when there is no
                        // root.
                        resultExt = microblog.getMicroblogRootExt();
                        if (resultExt == null) {
                            resultExt = new MicroblogInfoExt();
                            resultExt.setStatus(MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState());
                        }
                        resultExt.setContentSS(new SpannableString(rootStr));
                        break;
                }
                // Runs for every status, so an unmatched status such as 0 clears the root object.
                microblog.setMicroblogRootExt(resultExt);
            }
        }
    }

    public static void formatInterActionList(List<MicroblogInterActionExt> list, int iconSize) {
        if (list != null && !list.isEmpty()) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                MicroblogInterActionExt interaction = list.get(i);
                // Interactions always include the root, whatever the other list methods are told.
                MicroblogContentFormatter.formatMicroblogSpans(interaction.getMicroblogInfoExt(), true, iconSize);
            }
        }
    }

    public static void formatMicroblogList(List<MicroblogInfoExt> list, boolean includeRoot, int iconSize) {
        if (list != null && !list.isEmpty()) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                MicroblogContentFormatter.formatMicroblogSpans(list.get(i), includeRoot, iconSize);
            }
        }
    }

    public static void formatCommentList(List<MicroblogCommentExt> list, boolean includeRoot, int iconSize) {
        if (list != null && !list.isEmpty()) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                MicroblogContentFormatter.formatCommentSpans(list.get(i), includeRoot, iconSize);
            }
        }
    }
}
