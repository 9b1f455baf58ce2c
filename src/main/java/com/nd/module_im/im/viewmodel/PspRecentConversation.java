/*
 * View model for one official-account conversation in the recent list. It adds a PSP sorter, takes
 * its subtitle from the PSP contact cache, its big title from unread article ads, and its up-time
 * from the larger of the base up-time and a 0-or-1 subscription weight. A long press opens a menu
 * built from the cached account details.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.viewmodel.sorter.PspConversationSorter;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.viewInterface.conversation.menu.ConversationMenuDialog;
import com.nd.module_im.viewInterface.conversation.menu.ConversationMenuItem;
import com.nd.module_im.viewInterface.conversation.menu.ConversationRefreshEvent;
import com.nd.module_im.viewInterface.conversation.menu.DeleteMenuItem;
import com.nd.module_im.viewInterface.conversation.menu.MarkReadMenuItem;
import com.nd.module_im.viewInterface.conversation.menu.OfficialAccountMenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.PspInitPublisher;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 公众号Viewmodel
 */
public class PspRecentConversation extends AbstractRecentConversation{

    /**
     * 创建一个ViewModel
     *
     * @param conversation 该ViewModel代表的对话
     * @param oppositeId   对话的对方id
     */
    public PspRecentConversation(@NonNull IConversation conversation, @NonNull String oppositeId) {
        super(conversation, oppositeId);
        sorters.add(new PspConversationSorter());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Merges a one-shot weight read from the account wrapper on an io thread with a weight
     * recomputed each time the PSP init publisher emits an account list; each source yields 1 or
     * 0.
     */
    private Observable<Long> subscriptionWeight() {
        return Observable.merge(Observable.create(new SubscriptionWeightOnSubscribe(this)).subscribeOn(Schedulers.io()),
                PspInitPublisher.INTSANCE.getInitPublisher().map(new PspWeightMapper(this)));
    }
    @NonNull
    @Override
    public Observable<CharSequence> getSubtitle(Context context, boolean keepContext) {
        IContactMemoryCache cache = ContactCacheManagerProxy.getInstance()
                .getCache(ContactCacheType.PSP);
        Observable<NameValue> nameObservable = cache.getDisplayName(contactId);
        // Unless the context is kept, names whose NameValue flag is false are dropped; either way
        // the keep-action display name follows, since concatWith subscribes to it only after the
        // first stream completes.
        if(!keepContext)
            nameObservable = nameObservable.filter(new DisplayNameFilter(this));
        return nameObservable.concatWith(cache.getKeepActionDisplayName(ContactCacheType.PSP, contactId))
                .map(NameValue.toCharSequence());
    }

    @Override
    public Observable<Pair<String, String>> getBigTitle() {
        final IConversationExt_EndTime endTimeExt = conversation.getExtraInfo(IConversationExt_EndTime.class);
        // The end-time extra read now is seeded with a false flag so the big title can emit before
        // the extension stream changes; combineLatest still waits for the unread count and latest
        // message to emit at least once.
        return Observable.combineLatest(getUnreadCount(), Observable.just(new Pair<>(endTimeExt, (Boolean)false)).mergeWith(conversation.getExtObservable(IConversationExt_EndTime.class)), conversation.getLatestMsg(), new ArticleAdsCombiner(this));
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return ChatFragment_Psp.class;
    }

    @Override
    public Observable<Long> getUpTime() {
        // combineLatest emits only once both sources have emitted, then keeps the larger of the
        // latest base up-time and weight.
        return Observable.combineLatest(super.getUpTime(), subscriptionWeight(), new MaxTimeCombiner(this));
    }

    @Override
    public boolean onLongClick(View view) {
        ArrayList<ConversationMenuItem> optionItems = new ArrayList<>();

        int unreadMessageAmount = conversation.getUnreadMessageAmount();
        OfficialAccountDetail officialAccountDetail = OfficialAccountWrapper.getOfficialAccountByUri(contactId);
        // Mark-read needs unread messages and a cached account whose type is not SUB; the account
        // item needs a cached detail, while refresh and delete are always added. Returning true
        // consumes the long press.
        if (unreadMessageAmount > 0 && officialAccountDetail != null && !"SUB".equals(officialAccountDetail.getType()))
            optionItems.add(new MarkReadMenuItem(this));
        if (officialAccountDetail != null)
            optionItems.add(new OfficialAccountMenuItem(officialAccountDetail));
        optionItems.add(new ConversationRefreshEvent(this));
        optionItems.add(new DeleteMenuItem(this));
        ConversationMenuDialog.show(view.getContext(), optionItems);
        return true;
    }
}
