/*
 * Declares the contract between a chat screen and the presenter that drives it. The nested IView
 * gives the presenter the fragment's host activity, its arguments and its widgets: the title, the
 * message list with its layout manager and adapter, the bottom bar, the new-message tip and the
 * audio helper. It also takes commands back, such as initAdapter, lift and setNoDisturbState. The
 * presenter side covers setting up the conversation from the fragment's arguments, loading pages
 * of messages, tracking the unread count, and sending, recalling and deleting messages. This
 * includes results that picker screens hand back as Intents. It also carries whatever
 * IMessageOperations declares.
 */
package com.nd.module_im.im.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.im.presenter.impl.NoDisturbSetting;
import com.nd.module_im.im.widget.ChatBottomView;
import com.nd.module_im.im.widget.ChatMessageAdapter;
import com.nd.module_im.im.widget.MultiAudioPlayerHelper;
import com.nd.module_im.im.widget.NewMessageTipView;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IMessageOperations;

import rx.Observable;

/**
 * The chat of one conversation: its messages as they come and go, and what the user sends.
 */
public interface IChatFragmentPresenter extends IMessageOperations {
    /** The chat fragment the presenter drives. */
    interface IView {
        /**
         * These accessors give the presenter the fragment's own widgets, so the presenter works on
         * them directly instead of going through callbacks.
         */
        FragmentActivity getHostActivity();

        Bundle getFragmentArguments();

        View getRootView();

        TextView getTvTitle();

        RecyclerView getRvMessages();

        LinearLayoutManager getLayoutManager();

        ChatMessageAdapter getAdapter();

        ChatBottomView getBottomView();

        NewMessageTipView get_tv_new_message();

        MultiAudioPlayerHelper getMultiAudioPlayerHelper();

        RecyclerView.OnScrollListener getOnGetMoreScrollListener();

        View.OnClickListener getOnTextClick();

        void initAdapter(List<ISDPMessage> messages, IConversation conversation);

        void initMultiAudioPlayerHelper(List<ISDPMessage> messages);

        /** Whether the page is paused (so what comes stays unread). */
        boolean IsPause();

        /** Whether messages after the count would be out of sight, so a tip tells of them. */
        boolean checkShowPopMessage(int count);

        void doCheckTip();

        void lift(PetalInfo petalInfo);

        void setEditValue(String value);

        void setBtnUnEnable();

        void setNoDisturbState(NoDisturbSetting setting);
    }

    void onViewAttached(IView view);

    void onViewDetached();

    void initArguments(Bundle arguments);

    /**
     * ChatFragment_P2PPresenter looks the conversation up by this id first and falls back to the
     * contact id. The conversation stays null when neither lookup finds one. The method ends by
     * calling afterInitConversation, so work that needs the conversation belongs there.
     */
    void initConversation(String conversationId);

    void afterInitConversation();

    void checkConversation();

    IConversation getConversation();

    String getContactId();

    void getChatName();

    CharSequence getChatNameString();

    /**
     * These three depend on the kind of chat. ChatFragment_P2PPresenter answers USER for the
     * contact cache, a new ChatBottomFactory on each call for the bottom menus, and true for lift
     * support.
     */
    ContactCacheType getContactCacheType();

    IChatBottomFactory getBottomMenusFactory();

    boolean isSupportLift();

    boolean isValidUploadPath(String path);

    /**
     * Because an Observable comes back, the caller chooses the threads for the read and for the
     * result with subscribeOn and observeOn.
     */
    Observable<List<ISDPMessage>> getMessagesObservable(IConversation conversation, ISDPMessage fromMessage);

    void afterGetMessage(IConversation conversation, List<ISDPMessage> messages);

    void afterGetMessages();

    boolean specialProcess(ISDPMessage message);

    List<ISDPMessage> getSdpMessages();

    int getUnreadMessageAmount();

    void setUnreadMessageAmount(int unreadMessageAmount);

    void setAllMessageRead();

    /**
     * Takes the same MessageOperation list that conversation observers get in onReceiveMessage.
     * Each entry carries its message in the message field.
     */
    void doReceiveMessage(List<MessageOperation> operations);

    void doRecallMessage(ISDPMessage message);

    void doDeleteMessage(ISDPMessage message);

    void doSendMessage(ISDPMessage message);

    void sendMessage(ISDPMessage message);

    void sendSelectedPictures(ArrayList<String> selectedImages, boolean isOriginalImage);

    void doSendLocalFile(Intent data);

    void onSmallVideoResult(Intent data);

    void onNetDiskResult(Intent data);

    void onCollectionResult(Intent data);

    void onHandWriteResult(Intent data);

    void doOnTopMenuItemClicked(IChatTopMenu chatTopMenu);

    void doOnGetMoreScrollStateChanged(int newState);

    void doOnMultiForwardClicked();

    void setMultiCheckList(List<ISDPMessage> multiCheckList);

    List<ISDPMessage> getMultiCheckList();

    void updateEffectText(ISDPMessage message);

    void clearEffectText();

    Observable<ISDPMessage> getNeedEffectTextMessage();

    int getEmotionType();

    void saveDraft(String text);

    void showForbiddenString();

    void onFinished();

    void onDestroy();
}
