/*
 * Single folded list item standing for all subscription-account conversations. It shows a fixed
 * icon and name, opens the subscription list screen on click, and on delete removes every
 * subscription conversation in the background. Its conversation stream keeps only non-empty
 * subscription lists and records the first as the last conversation, which sets the sort value.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.SubPspsActivity;
import com.nd.module_im.viewInterface.conversation.menu.ConversationMenuDialog;
import com.nd.module_im.viewInterface.conversation.menu.ConversationMenuItem;
import com.nd.module_im.viewInterface.conversation.menu.DeleteMenuItem;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SubPspFoldedConversation extends FoldedRecentConversation {

    /**
     * -1 marks the sort value as not yet computed; updateSortValue may overwrite it.
     */
    private long cachedSortValue = -1;

    /**
     * @param lastPspConversation 最后一个已订阅的pspConversation
     */
    public SubPspFoldedConversation(IConversation lastPspConversation) {
        // A null conversation is rejected at once because getSortValue reads it.
        ParamUtils.checkNotNull(lastPspConversation, "lastPspConversation == null");
        mLastConversation = lastPspConversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void showAvatar(ImageView imageView) {
        imageView.setImageResource(R.drawable.chat_system_icon_subscription);
    }

    @Override
    public void clickAvatar(View view) {
        return;
    }

    @Override
    public void delete() {
        Observable.create(new RemoveAllSubPspOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .subscribe(new DeleteSuccessAction(this), new DeleteErrorAction(this));

    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other, so the list treats any two folded subscription items
        // as the same entry.
        return o instanceof SubPspFoldedConversation;
    }

    @Override
    protected Observable<List<IConversation>> getConversationsObservable() {

        return getAllConversationObservables()
                .map(new SubPspConversationFilter(this))
                .filter(new NonEmptyConversationsFilter(this))
                .doOnNext(new LastConversationUpdater(this));
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int lines) {
        return Observable.just(context.getString(R.string.im_chat_sub_psp_group));
    }

    @Override
    public long getSortValue() {
        if (cachedSortValue != -1) {
            return cachedSortValue;
        }
        // Only the high 32 bits of the last message time are kept, so 0x0000000500000007 gives 5;
        // a stored value of exactly -1 is computed again on the next call.
        cachedSortValue = (mLastConversation.getLastMsgTime() >> 32);
        return cachedSortValue;
    }

    @Override
    public Observable<Long> getUpTime() {
        // Fixed at 0, so the folded item gains no up-time.
        return Observable.just(0l);
    }

    @Override
    public void onClick(View view) {
        SubPspsActivity.start(view.getContext());
    }

    @Override
    public boolean onLongClick(View view) {
        ArrayList<ConversationMenuItem> optionItems = new ArrayList<>();
        optionItems.add(new DeleteMenuItem(this));
        ConversationMenuDialog.show(view.getContext(), optionItems);
        return true;
    }

    @Override
    public void updateSortValue(long sortValue) {
        this.cachedSortValue = sortValue;
    }
}
