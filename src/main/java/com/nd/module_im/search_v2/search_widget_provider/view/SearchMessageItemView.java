/*
 * Renders one chat-history search result as a row with avatar, name, optional time and content,
 * and routes taps. bindMessage starts asynchronous lookups for the display name and, for single
 * matches, the message text. Their subscribers write into the package-visible fields and clear
 * their subscription field when done. Rebinding or unsubscribeAll cancels lookups still running.
 * Rows with several matches open a nested search, and agent taps go through handleAgentMessage.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天记录联系搜索结果项
 *
 */
public class SearchMessageItemView extends RelativeLayout {

    /**
     * Package-visible so DisplayNameSubscriber can write into it; openSearchResult reads back its
     * text.
     */
    TextView nameView;
    private TextView timeView;
    private ImageView avatarView;
    /**
     * Package-visible for ContentSubscriber, which sets the decoded text and reads the text size.
     */
    TextView contentView;
    /**
     * Each of these fields holds the lookup still running for its part of the row, or null once
     * its subscriber sees completion or an error.
     */
    Subscription nameSubscription = null;
    Subscription contentSubscription = null;
    Subscription agentSubscription = null;

    public SearchMessageItemView(Context context) {
        super(context);
    }

    public SearchMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchMessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    public RecyclerView.ViewHolder getHolder() {
        return new ItemHolder(this);
    }

    /**
     * Lets the adapter bind a message or cancel pending lookups by delegating to the wrapped view.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        private SearchMessageItemView itemView;

        public ItemHolder(SearchMessageItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void unsubscribe() {
            itemView.unsubscribeAll();
        }

        public void bindMessage(ISearchedMessage message, ISearchCondition condition) {
            itemView.bindMessage(message, condition);
        }
    }

    /**
     * Formats tip1 with the count, appends the keyword, then appends tip2, coloring only the
     * keyword. If tip1 renders to 8 characters and the keyword is abc, the span covers indices 8
     * to 11. An empty keyword gives a zero-length span.
     */
    private CharSequence buildHeadTip(String matchCount, String keyword) {
        StringBuilder builder = new StringBuilder(getContext().getString(R.string.im_chat_relative_message_tip1, matchCount));
        int start = builder.length();
        builder.append(keyword);
        int end = builder.length();
        builder.append(getContext().getString(R.string.im_chat_relative_message_tip2));

        SpannableString ss = new SpannableString(builder.toString());
        int color = getContext().getResources().getColor(R.color.im_chat_history_msg_search_hightlight_text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);

        ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public void bindMessage(final ISearchedMessage message, ISearchCondition condition) {
        // The row may be recycled, so the previous tap target is cleared until this message sets a
        // new one.
        setOnClickListener(null);

        final String chatterUri = message.getChatterUri();
        ContactCacheType contactCacheType = message.getEntityGroupType() == EntityGroupType.GROUP ?
                ContactCacheType.GROUP :
                CommonUtils.getContactCacheTypeFromUri(chatterUri);

        Bundle searchExtra = condition.getExtraParams();
        // The time is shown only when the condition's extras hold convId, the key that
        // openSearchResult puts into the bundle it hands on.
        if (searchExtra != null && searchExtra.containsKey("convId")) {
            long lastTime = message.getLastTime();
            // Only the upper 32 bits are kept, then multiplied by 1000. If they hold 5, the value
            // becomes 5 and then 5000 before formatting.
            lastTime >>= 32;
            lastTime = lastTime * 1000;
            String time = TimeUtils.getVTLastTime(lastTime, false);
            timeView.setText(time);
            timeView.setVisibility(VISIBLE);
        } else {
            timeView.setVisibility(GONE);
        }

        AvatarManger.instance.displayAvatar(
                message.getEntityGroupType(),
                chatterUri,
                avatarView,
                true);

        // Cancelling the earlier lookup stops a slow result for the previously bound message from
        // overwriting this row's name.
        if (nameSubscription != null) {
            nameSubscription.unsubscribe();
        }

        nameSubscription = ContactCacheManagerProxy
                .getInstance()
                .getDisplayName(contactCacheType, chatterUri)
                .subscribe(new DisplayNameSubscriber(this));

        if (contentSubscription != null) {
            contentSubscription.unsubscribe();
        }

        // Several matches show a count summary and open a nested search on tap. A single match
        // loads the message, installs its click action and shows its text.
        if (message.getMatchCount() > 1) {
            contentView.setText(getContext().getString(
                    R.string.im_chat_relative_message,
                    "" + message.getMatchCount()));

            setOnClickListener(new MatchCountClickListener(this, message, condition));
        } else {
            contentSubscription =
                    message
                        .getMessage()
                        .doOnNext(new MessageClickAction(this, message))
                        .flatMap(new MessageToTextFunc(this))
                        .subscribe(new ContentSubscriber(this, condition));
        }
    }

    /**
     * Cancels every pending lookup. Only agentSubscription is reset to null here, which reopens
     * the guard in handleAgentMessage.
     */
    public void unsubscribeAll() {
        if (nameSubscription != null) {
            nameSubscription.unsubscribe();
        }
        if (contentSubscription != null) {
            contentSubscription.unsubscribe();
        }
        if (agentSubscription != null) {
            agentSubscription.unsubscribe();
            agentSubscription = null;
        }
    }

    void openChatActivity(String conversationId, long msgId) {
        ChatHistoryMsgActivity.start(
                StyleUtils.contextThemeWrapperToActivity(getContext()),
                conversationId,
                msgId);
    }

    /**
     * Hides the soft keyboard first, then opens the chat as a group chat only for GROUP entities,
     * passing msgId on unchanged.
     */
    final void goChat(String conversationId, String chatterUri, EntityGroupType entityGroupType, long msgId) {
        boolean isGroupConversation = entityGroupType == EntityGroupType.GROUP;
        ActivityUtil.hideSoftInput(getContext());
        ActivityUtil.goChatActivity(getContext(), chatterUri, conversationId, null, isGroupConversation, msgId);
    }

    void handleAgentMessage(ISearchedMessage sourceMessage, ISDPMessage sdPmessage) {
        // While an agent lookup is pending, further taps are ignored, so a quick double tap starts
        // only one lookup.
        if (agentSubscription != null) {
            return;
        }

        // The message's conversation is obtained and mapped to its agent user, which goes to
        // AgentUserSubscriber. The work runs on the IO scheduler, and the result arrives on the
        // main thread.
        agentSubscription = Observable
                .create(new AgentMessageOnSubscribe(this, sourceMessage))
                .flatMap(new ConversationToAgentFunc(this, sourceMessage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgentUserSubscriber(this, sourceMessage, sdPmessage));
    }

    final void openSearchResult(ISearchedMessage message, ISearchCondition condition) {
        List<String> types = new ArrayList<String>();
        types.add("im_chat");

        Bundle carryData = new Bundle();
        carryData.putString("convId", message.getConversationId());
        // The name is read from what nameView shows now, so it is whatever the display-name lookup
        // last set.
        String specificLoadingName = nameView.getText().toString();
        CharSequence headTip = buildHeadTip("" + message.getMatchCount(), condition.getKeyword());
        carryData.putCharSequence("headTip", headTip);
        carryData.putString("chatterUri", message.getChatterUri());

        // The stateless search is limited to the im_chat type. SearchResultCallback carries the
        // condition, message, bundle and name.
        SearchManager.INSTANCE.startStateLessSearchActivity(getContext(),
                types,
                new SearchResultCallback(this, condition, message, carryData, specificLoadingName));
    }
}
