/*
 * Adapts a group conversation for the recent-conversation list by overriding the base observables
 * for name, subtitle, message summary, draft, chat screen and long-click. Most overrides first ask
 * GroupMemberRepository whether the group, with contactId parsed as a long, is a
 * burn-after-reading group. For such groups the preview is disabled, the draft is dropped and the
 * summary shows fixed text in place of message content. getChatClass prefers the cached Group's
 * message policy and uses the repository check only when no Group is cached.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.e.GroupLevelMonitor;
import com.nd.module_im.group.member.GroupMemberRepository;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * 群会话UI列表Item
 */
public class GroupConversationViewModel extends AbstractRecentConversation
{
    public GroupConversationViewModel(@NonNull IConversation conversation, @NonNull String strRowId)
    {
        super(conversation, strRowId);
    }

    @Override
    protected Observable<Boolean> getPreviewEnabled()
    {
        // The burn check runs when a subscriber arrives, not when this method is called, and its
        // negation is emitted once: a burn group reports preview disabled.
        return Observable.create(
                new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        subscriber.onNext(
                                !GroupMemberRepository.isBurnMsgGroup(
                                        StringUtils.getLong(contactId)));
                        subscriber.onCompleted();
                    }
                });
    }

    @Override
    protected Observable<ArrayMap<String, Object>> buildMsgSummary(final Context context, final ISDPMessage message, final int nPosition)
    {
        // Unlike getDraft, this check runs once when the observable is built. A non-burn group
        // gets the base summary unchanged.
        if (GroupMemberRepository.isBurnMsgGroup(
                StringUtils.getLong(contactId))) {

            // combineLatest emits only after all three sources have emitted. The @ tip source
            // completes after one value, so later time or unread updates reuse that first tip.
            return Observable.combineLatest(
                    MessageUtils.getTimeText(message),
                    getUnreadCount(),
                    // @ tip
                    Observable.create(new Observable.OnSubscribe<CharSequence>() {
                        @Override
                        public void call(Subscriber<? super CharSequence> subscriber) {

                            // The @ list is read from the conversation's At extension at
                            // subscription time; a null or empty list gives an empty tip, so only
                            // the preview text shows.
                            ArrayList<AtMeInfo> atList = _IMManager.instance.getConversation(message.getConversationId())
                                                                            .getExtraInfo(IConversationExt_At.class)
                                                                            .getAtMsgList();

                            if (atList == null || atList.isEmpty()) {
                                subscriber.onNext("");
                            } else {
                                // The tip is the many-@ string in square brackets followed by a
                                // full-width space. The colour span covers the whole tip, brackets
                                // included.
                                String text = "[" + context.getString(R.string.im_chat_at_msg_tip_many) + "]　";
                                SpannableStringBuilder ss = new SpannableStringBuilder();
                                ss.append(text);
                                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_chat_someone_at_you)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                subscriber.onNext(ss);
                            }
                            subscriber.onCompleted();
                        }
                    }),
                    new Func3<CharSequence, Integer, CharSequence, ArrayMap<String, Object>>() {
                        @Override
                        public ArrayMap<String, Object> call(CharSequence time, Integer numUnread, CharSequence atTip) {
                            ArrayMap<String, Object> resultMap = new ArrayMap<>();

                            // 消息
                            resultMap.put("msg", message);
                            // 时间
                            resultMap.put("time", time);
                            // 消息预览

                            SpannableStringBuilder ssContent = new SpannableStringBuilder();

                            String strMessageContent;

                            // A count above zero picks the new-message text and the unread colour;
                            // zero or less picks the plain text and the list colour. For example,
                            // numUnread 3 gives the new-message wording in the unread colour. The
                            // same test is repeated below to pick the span.
                            if (numUnread > 0) {
                                strMessageContent = context.getString(R.string.im_chat_burn_msg_group_recent_contact_content_new_msg);
                            } else {
                                strMessageContent = context.getString(R.string.im_chat_burn_msg_group_recent_contact_content);
                            }

                            ssContent.append(strMessageContent);

                            if (numUnread > 0)
                            {
                                ssContent.setSpan(
                                        new ForegroundColorSpan(context.getResources().getColor(R.color.im_chat_burn_group_recent_content_unread_color)),
                                        0, strMessageContent.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                            } else {
                                ssContent.setSpan(
                                        new ForegroundColorSpan(context.getResources().getColor(R.color.chatlist_txt_color)),
                                        0, strMessageContent.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                            }

                            // The tip is appended before the content so the coloured @ marker
                            // comes first; with an empty tip the result is just the burn-group
                            // text.
                            SpannableStringBuilder spanString = new SpannableStringBuilder();

                            spanString.append(atTip);
                            spanString.append(ssContent);

                            // The map holds exactly three keys here, msg, time and content, with
                            // content replacing the real message text for burn groups.
                            resultMap.put("content", spanString);

                            return resultMap;
                        }
                    });
        } else {
            return super.buildMsgSummary(context, message, nPosition);
        }
    }

    @NonNull
	@Override
    public Observable<CharSequence> getSubtitle(Context context, boolean isDetail)
    {
        // 获取群名
        IContactMemoryCache cache =
                ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP);

        // Each NameValue carries a flag in first and the display text in second, which the filter
        // and map below read.
        Observable<NameValue> nameObservable =
                cache.getDisplayName(contactId);

        if (!isDetail) {
            // In list mode only values whose first flag is true pass. In detail mode every value
            // passes.
            nameObservable = nameObservable.filter(new Func1<NameValue, Boolean>() {
                @Override
                public Boolean call(NameValue name) {
                    return name.first;
                }
            });
        }

        // concatWith subscribes to the keep-action name stream only after the display-name stream
        // completes, so its values always follow the cached ones.
        nameObservable = nameObservable.concatWith(
                cache.getKeepActionDisplayName(ContactCacheType.GROUP, contactId)
        );

        // 取出显示名
        return nameObservable
                .map(new Func1<NameValue, CharSequence>() {
                    @Override
                    public CharSequence call(NameValue name) {
                        return name.second;
                    }
                });
    }

    @Override
    public Class<? extends ChatFragment> getChatClass()
    {
        // A cached Group with the Burn policy opens the burn fragment, and any other policy opens
        // the ordinary group fragment. The repository check below is reached only when the cache
        // has no Group.
        final Group group = (Group) ContactCacheManagerProxy.getInstance()
                .getCache(ContactCacheType.GROUP)
                .getFromCache(contactId);

        if (group != null) {
            Class<? extends ChatFragment> groupChatClass = group.getMsgPolicy() == GroupMsgPolicy.Burn
                    ? ChatFragment_BurnMsgGroup.class
                    : ChatFragment_Group.class;

            return groupChatClass;
        }

        if (GroupMemberRepository.isBurnMsgGroup(
                StringUtils.getLong(contactId))) {

            return ChatFragment_BurnMsgGroup.class;
        } else {
            return ChatFragment_Group.class;
        }
    }

    /**
     *  获取 草稿消息
     *  1. 阅后即焚的群，不取草稿
     */
    @Override
    public Observable<ArrayMap<String, Object>> getDraft(final Context context, final int nPosition)
    {

        // The burn check is wrapped in Observable.create so it runs on subscription. A burn group
        // yields an empty map instead of a draft, and any other group delegates to the base
        // getDraft.
        return Observable.create(
                new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        subscriber.onNext(
                                GroupMemberRepository.isBurnMsgGroup(
                                        StringUtils.getLong(contactId)));
                        subscriber.onCompleted();
                    }
                }
        ).flatMap(new Func1<Boolean, Observable<ArrayMap<String, Object>>>() {
            @Override
            public Observable<ArrayMap<String, Object>> call(Boolean isBurn) {

                if (isBurn) {
                    return Observable.just(new ArrayMap<String, Object>());
                } else {
                    return GroupConversationViewModel.super.getDraft(context, nPosition);
                }
            }
        });
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int nPosition)
    {
        // Three streams are combined: the base name, a prefix label and the level label for the
        // 20, nPosition and false arguments. Merging Observable.just("") lets combineLatest emit
        // at once with an empty prefix instead of waiting for the io lookup. The result is prefix,
        // then name, then level: prefix P, name N and level L read as PNL.
        return Observable.combineLatest(
                super.getName(context, nPosition),
                Observable.merge(
                        Observable.just(""),
                        Observable.create(new Observable.OnSubscribe<CharSequence>() {
                            @Override
                            public void call(Subscriber<? super CharSequence> subscriber) {
                                // getNamePrefix runs on the io scheduler and its value is
                                // delivered on the main thread, where it replaces the empty
                                // placeholder.
                                subscriber.onNext(
                                        GroupMemberRepository.getNamePrefix(contactId));
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                ),
                GroupLevelMonitor.getInstance()
                        .getLevelLabel(context, contactId, 20, nPosition, false),
                new Func3<CharSequence, CharSequence, CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence name,
                                             CharSequence memberCountLabel,
                                             CharSequence levelName) {

                        SpannableStringBuilder ssContent = new SpannableStringBuilder();

                        ssContent.append(memberCountLabel);
                        ssContent.append(name);
                        ssContent.append(levelName);

                        return ssContent;
                    }
                });
    }

    // 启用社区时，只有不在自己的群列表中的群才走默认的长按处理
    @Override
    public boolean onLongClick(View view)
    {
        boolean handled;
        // With the community feature off, the base long-click result is returned directly.
        if(!CompPage_ChatList.isCommunityEnabled())
        {
            handled = super.onLongClick(view);
        }
        else
        {
            final View fview = view;
            // With the community feature on, membership in my groups is checked asynchronously,
            // while this method returns true at once. The default long-click handling runs later,
            // and only when the group is not found in my groups.
            GroupMemberRepository.getMyGroups().map(new Func1<List<Group>, Boolean>() {
                    @Override
                    public Boolean call(List<Group> myGroupList) {
                        // The chatter URI is parsed as a long group id and looked up in the list
                        // of my groups. The emitted Boolean is that membership result.
                        return GroupMemberRepository.isInGroups(StringUtils.getLong(getConversation().getChatterURI()), myGroupList);
                    }
                }).compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isCommunityEnabled) {
                        if (!isCommunityEnabled) {
                            GroupConversationViewModel.super.onLongClick(fview);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored, so a failed group lookup produces no default long-click
                    // handling, yet the click was already reported as handled.
                    @Override
                    public void call(Throwable throwable) {
                        // 忽略错误
                    }
                });

            handled =   true;
        }

        return handled;
    }
}
