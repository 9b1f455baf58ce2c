/*
 * Keeps the in-memory message list for one chat screen in step with an IConversation, drives the
 * view through IView, and turns picker results and forwarded content into outgoing messages.
 * Conversation callbacks arrive through the observer field and feed doReceiveMessage,
 * doStatusChanged, doDeleteMessage and doRecallMessage, which edit mSdpMessages and notify the
 * adapter. The adapter is built over that same list, with every message shifted one position down
 * for the progress row at the top. onViewAttached and initArguments must run before
 * afterInitConversation, which needs mConversation already set and starts the first page load.
 * onDestroy detaches the observer and cancels every pending subscription.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.ChatMessageHelper;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.collection.CollectionJsonParser;
import com.nd.module_im.im.collection.CollectionMapParser;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.EventTracker;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.lift.PetalInfoParser;
import com.nd.module_im.viewInterface.burn.IBurnModeView;
import com.nd.module_im.viewInterface.burn.BurnModeManager;
import com.nd.module_im.viewInterface.burn.IBurnModeManager;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.ReplaySubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Abstract base for chat presenters: subclasses supply the conversation, isSupportLift,
 * getBottomMenusFactory and getContactCacheType, and may override hooks such as onMessagesChange,
 * afterGetMessages, isValidUploadPath and showForbiddenString.
 */
public abstract class ChatFragmentPresenter implements IChatFragmentPresenter {


    private static final String TAG = "ChatFragmentPresenter";


    /**
     * Null until a subclass opens the conversation; many methods return early while it is null,
     * and the observer is only registered once afterInitConversation sees it non-null.
     */
    @Nullable
    public IConversation mConversation;
    /**
     * Read from the conversation in afterInitConversation before the first page loads, and
     * overwritten by setUnreadMessageAmount.
     */
    protected int mUnreadMessageAmount;
    /**
     * Messages picked in multi-select mode; shared by reference with the caller of
     * setMultiCheckList, and notifyCheckList removes entries from it in place.
     */
    public List<ISDPMessage> mMultiCheckList;
    protected Subscription mSetMsgRead;
    protected Subscription mGetNameSub;
    protected Subscription mForwardMsgs;
    protected Subscription mSaveDraftSub;
    /**
     * Holds the fire-and-forget jobs (petal parsing, picture sending, no-disturb lookup);
     * onDestroy clears it, which cancels them while leaving it usable for new additions.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Created in afterInitConversation, so sendSelectedPictures and getEmotionType must not run
     * before that.
     */
    protected IBurnModeManager mBurnModeManager;
    public String mContactId;
    /**
     * True when the screen was opened from a search result; set in initArguments and used to pick
     * the first-load query and the scroll target.
     */
    protected boolean mNaviFromSearch = false;
    /**
     * Keys of the form "a-b" built from TimeUtils.getTimeDivider results; a key already present
     * means an earlier message already carries that divider label, so later ones with the same key
     * get none.
     */
    private ArrayList<String> mTimeDividers = new ArrayList<>();
    /**
     * Holds the latest effect-text message, or null when none should play; as a BehaviorSubject it
     * hands its current value to each new subscriber.
     */
    private BehaviorSubject<ISDPMessage> mEffectTextMessageSubject = BehaviorSubject.create();

    /**
     * Forwards conversation callbacks to the matching do* methods; it is added in
     * afterInitConversation and removed in onDestroy, so callbacks only reach this presenter in
     * between.
     */
    private IConversationObserver observer = new IConversationObserver() {
        @Override
        public void onStatusChanged(ISDPMessage message) {
            doStatusChanged(message);

        }

        @Override
        public void onReceiveMessage(List<MessageOperation> messageOperations) {
            // A null batch is dropped here because doReceiveMessage iterates the list directly.
            if (messageOperations == null) {
                return;
            }
            doReceiveMessage(messageOperations);

        }

        @Override
        public void onDeleteMessage(ISDPMessage message) {
            doDeleteMessage(message);
        }

        @Override
        public void onRecallMessage(ISDPMessage message) {
            doRecallMessage(message);
        }

    };
    /**
     * Subscription for the batching pipeline over mPostDelayRefreshSubject; a null or unsubscribed
     * value tells initSubscriber to rebuild it.
     */
    private Subscription mPostDelaySubscribe;
    /**
     * Operations pushed here are grouped into 300 ms batches by initSubscriber before they reach
     * doReceiveMessage.
     */
    @NonNull
    ReplaySubject<MessageOperation> mPostDelayRefreshSubject;
    /**
     * Each operation pushed here only triggers setAllMessageRead on the main thread; it does not
     * change the list.
     */
    @NonNull
    ReplaySubject<MessageOperation> mRealTimePublishSubject;
    /**
     * Tracks the current page load; doOnGetMoreScrollStateChanged only starts another load once
     * this one has terminated and reports isUnsubscribed.
     */
    public Subscription mMoreMessageSubscribe;
    public String toChatUsername;
    /**
     * The single list shared with the adapter and audio helper; it is mutated in place and never
     * reassigned, so every change here must be followed by an adapter notify call.
     */
    public final List<ISDPMessage> mSdpMessages;
    public IView mView;
    private Subscription mRealTimeSubscribe;

    /**
     * Calls the overridable initMessageList from the constructor, so an override runs before the
     * subclass's own field initializers have been applied.
     */
    public ChatFragmentPresenter() {
        mSdpMessages = initMessageList();
        // Boolean.FALSE unboxes to false, so the print never executes; the constructor's only
        // effect is assigning mSdpMessages.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Subclasses may return a different List implementation; the rest of the class only needs
     * indexOf, add at index 0, set, remove and sorting.
     */
    protected List<ISDPMessage> initMessageList() {
        return new ArrayList<>();
    }

    /**
     * Base rule accepts every path; doSendLocalFile skips any file for which an override returns
     * false.
     */
    @Override
    public boolean isValidUploadPath(String path) {
        return true;
    }

    /**
     * Builds two main-thread pipelines; each is rebuilt only when its subscription is missing or
     * already unsubscribed, so calling this twice does not add duplicate subscribers.
     */
    final void initSubscriber() {
        if (mPostDelaySubscribe == null || mPostDelaySubscribe.isUnsubscribed()) {
            mPostDelayRefreshSubject = ReplaySubject.create();
            // Operations are collected for 300 ms and delivered as one list, so a burst of
            // incoming messages causes one doReceiveMessage call and one round of adapter
            // notifications instead of one per message.
            mPostDelaySubscribe = mPostDelayRefreshSubject.buffer(300,
                    TimeUnit.MILLISECONDS).filter(new Func1<List<MessageOperation>, Boolean>() {
                @Override
                public Boolean call(List<MessageOperation> operations) {
                    // buffer emits a list every 300 ms even when nothing arrived; empty lists are
                    // dropped so doReceiveMessage is not called for nothing.
                    return !ParamUtils.isListEmpty(operations);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MessageOperation>>() {
                @Override
                public void call(List<MessageOperation> operations) {
                    doReceiveMessage(operations);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }

        // The real-time pipeline does not buffer: each operation marks the conversation read right
        // away if the screen is in the foreground.
        if (mRealTimeSubscribe == null || mRealTimeSubscribe.isUnsubscribed()) {
            mRealTimePublishSubject = ReplaySubject.create();
            mRealTimeSubscribe = mRealTimePublishSubject.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MessageOperation>() {
                        @Override
                        public void call(MessageOperation messageOperation) {
                            assert mConversation != null;
                            // While the view is paused the messages stay unread, so the unread
                            // state survives until the user returns.
                            if (!mView.IsPause()) {
                                setAllMessageRead();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Loads one page and hands it to afterGetMessage; fromMessage is the oldest loaded message
     * when paging, or null on the first load.
     */
    private void getMoreMessage(final IConversation conversation, ISDPMessage fromMessage, boolean naviFromSearch) {
        // Detaching the paging listener during the load keeps further scrolls at the top from
        // starting a second overlapping load; it is re-attached on error and on completion.
        mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());

        mMoreMessageSubscribe = getMoreMessagesObs(conversation, fromMessage, naviFromSearch)
                .compose(RxJavaUtils.<List<ISDPMessage>>applyDefaultSchedulers())
                .subscribe(new Action1<List<ISDPMessage>>() {
                    @Override
                    public void call(List<ISDPMessage> sdpMessages) {
                        afterGetMessage(conversation, sdpMessages);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.getRvMessages().addOnScrollListener(mView.getOnGetMoreScrollListener());
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        mView.getRvMessages().addOnScrollListener(mView.getOnGetMoreScrollListener());
                    }
                });
    }

    /**
     * In search mode the query is anchored at the searched message time from the fragment
     * arguments (0 if absent) instead of at fromMessage.
     */
    @NonNull
    private Observable<List<ISDPMessage>> getMoreMessagesObs(IConversation conversation, ISDPMessage fromMessage, boolean naviFromSearch) {
        return naviFromSearch
                ? getMessagesObservable(conversation, mView.getFragmentArguments().getLong("PARAM_SEARCHED_MSG_TIME", 0))
                : getMessagesObservable(conversation, fromMessage);

    }

    /**
     * Search-mode loader: fetches messages from the given time onward, drops hidden ones, and
     * marks the whole conversation read as a side step of the mapping.
     */
    private Observable<List<ISDPMessage>> getMessagesObservable(@NonNull final IConversation conversation, long time) {
        return conversation.getLaterMessages(time, -1)
                .map(new Func1<List<ISDPMessage>, List<ISDPMessage>>() {
                    @Override
                    public List<ISDPMessage> call(List<ISDPMessage> sdpMessages) {
                        List<ISDPMessage> temp = new ArrayList<>();
                        // A null or empty result becomes an empty list, which afterGetMessage
                        // treats as "no more messages".
                        if (!ParamUtils.isListEmpty(sdpMessages)) {
                            for (ISDPMessage msg : sdpMessages) {
                                if (!MessageUtils.isHidden(msg)) {
                                    temp.add(msg);
                                }
                            }
                        }
                        return temp;
                    }
                })
                .map(new Func1<List<ISDPMessage>, List<ISDPMessage>>() {
                    @Override
                    public List<ISDPMessage> call(List<ISDPMessage> sdpMessages) {
                        // Runs once per emitted list, on whatever scheduler the map executes on,
                        // before the list reaches afterGetMessage.
                        conversation.setAllMessageRead();
                        return sdpMessages;
                    }
                });
    }

    /**
     * Returns the adapter position to scroll to after a page is prepended: the searched message in
     * search mode, otherwise the previous first visible position shifted down by the new messages
     * plus one. Example: first visible 0 and 20 new messages gives 21.
     */
    @DebugLog
    private int computeBottomPosition(List<ISDPMessage> sdpMessages) {
        return mNaviFromSearch
                ? computeBottomPositionFromSearch(sdpMessages)
                : mView.getLayoutManager().findFirstVisibleItemPosition() + sdpMessages.size() + 1;
    }

    /**
     * Finds the adapter position of the message whose getTime equals the searched time, counting
     * the progress row.
     */
    private int computeBottomPositionFromSearch(List<ISDPMessage> sdpMessages) {
        long time = mView.getFragmentArguments().getLong("PARAM_SEARCHED_MSG_TIME", 0);
        int viewPosition = 0;
        int listSize = ParamUtils.isListEmpty(sdpMessages) ? 0 : sdpMessages.size();
        viewPosition++;// add progress view

        // i and viewPosition advance together. Example: a match at i = 2 breaks with viewPosition
        // 3, the adapter row of that message; with no match the result is listSize + 1.
        for (int i = 0; i < listSize; i++, viewPosition++) {
            ISDPMessage find = sdpMessages.get(i);
            if (find.getTime() == time) {
                break;
            }
        }
        return viewPosition;
    }

    /**
     * First load path: forwarded content from the arguments is sent before the page is shown, then
     * petals are animated for the loaded messages.
     */
    private void firstEnterAfterGetMessage(IConversation conversation, List<ISDPMessage> sdpMessages) {
        // Must run before appendMessages so that repost arguments are consumed only on the first
        // load, where mSdpMessages is still empty.
        disposeRepost();
        boolean isNotEmpty = !ParamUtils.isListEmpty(sdpMessages);
        if (isNotEmpty) {
            liftWhenIn(sdpMessages);
            appendMessages(conversation, sdpMessages);
            doScrollAction(sdpMessages);
        } else {
            // An empty first page means there is nothing older to fetch, so paging is switched off
            // and the progress row removed.
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }

        afterGetMessages();
        // doCheckTip is skipped in search mode because the view is positioned at the searched
        // message rather than at the newest one.
        if (!mNaviFromSearch) {
            mView.doCheckTip();
        }
    }

    /**
     * Paging path for later loads: same list handling as the first load but without reposting,
     * petals or the afterGetMessages hook.
     */
    private void reEnterAfterGetMessage(IConversation conversation, List<ISDPMessage> sdpMessages) {
        boolean isNotEmpty = !ParamUtils.isListEmpty(sdpMessages);
        if (isNotEmpty) {
            appendMessages(conversation, sdpMessages);
            doScrollAction(sdpMessages);
        } else {
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }
    }


    /**
     * Used after every non-empty page so the view stays at the right spot once older rows are
     * inserted above it.
     */
    public void doScrollAction(List<ISDPMessage> sdpMessages) {
        int scroll = computeBottomPosition(sdpMessages);
        mView.getRvMessages().scrollToPosition(scroll);
    }

    /**
     * Replaces the stored copy of a message with the updated instance; messages not in the list
     * are ignored.
     */
    final void doStatusChanged(ISDPMessage sdpMessage) {

        // indexOf matches by equals, so a new object describing the same message finds the stored
        // one.
        int position = mSdpMessages.indexOf(sdpMessage);
        if (position < 0) {
            return;
        }

        ISDPMessage oldMsg = mSdpMessages.get(position);
        if (MessageUtils.hasExtraValue(oldMsg, "time")) {
            // keep the time value of the message being replaced
            sdpMessage.addExtValue("time", oldMsg.getExtraValue("time"), false);
        }
        // Whole-list refresh, since the replaced message may render differently in more than one
        // row.
        mSdpMessages.set(position, sdpMessage);
        mView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Handles one batch of incoming operations: filters control responses, applies replacements,
     * appends new messages, then updates the adapter, ordering, unread tip, shake effect and read
     * state.
     */
    @Override
    public void doReceiveMessage(List<MessageOperation> datas) {
        // Asked before the batch is added, so the view decides on the list size as it was when the
        // messages arrived.
        boolean needMoveToBottom = mView.checkShowPopMessage(mSdpMessages.size());

        int oldAdapterCount = mSdpMessages.size();
        boolean isNeedShake = false;
        // For each message: upload responses only toast; the unread counter grows when the message
        // is unread or when the counter is already above zero, so once counting starts every later
        // new message is counted.
        for (MessageOperation s : datas) {
            ISDPMessage tmp = s.message;
            if (tmp == null) {
                continue;
            }

            // Upload responses are status notices, not chat content, and are never added to the
            // list.
            if (tmp instanceof IControlMessage_UploadToServerResponse) {

                // An error code of -1 shows the generic sync-failure text; any other code shows
                // the server's description.
                if (((IControlMessage_UploadToServerResponse) tmp).getErrorCode() == -1) {
                    Toast.makeText(mView.getHostActivity(), R.string.im_chat_toast_sync_failure, Toast.LENGTH_SHORT).show();
                } else {
                    String error = ((IControlMessage_UploadToServerResponse) tmp).getErrorDesc();
                    Toast.makeText(mView.getHostActivity(), error, Toast.LENGTH_SHORT).show();
                }
                continue;
            }

            // A message with a replace id removes the stored message that has the same replace id
            // before being added.
            String replaceId = tmp.getReplaceId();
            if (!TextUtils.isEmpty(replaceId)) {
                replaceMessage(replaceId);
            }
            // addMessage returns false for a message already in the list (by equals). That
            // message is skipped and the rest of the batch is still processed.
            if (!addMessage(tmp)) {
                continue;
            }

            mView.getMultiAudioPlayerHelper().addNewMessage(tmp);
            // Shake is detected per message but played once after the loop, however many shake
            // messages the batch holds.
            if (!isNeedShake && MessageUtils.isShake(tmp)) {
                isNeedShake = true;
            }

            //判断是否是新消息
            if (!tmp.isRead() || mView.get_tv_new_message().getCount() != 0) {
                //增加未读消息计数
                mView.get_tv_new_message().increaseCount();
            }

            // Text messages may carry petal effects; getPetalInfoFromMsg returns null for all
            // others.
            mView.lift(getPetalInfoFromMsg(tmp));
        }
        // Appended messages sit at the end of the list, so with the progress row they start at
        // adapter position oldAdapterCount + 1. Example: 10 messages plus 3 new gives an insert of
        // 3 rows starting at 11.
        int newAdapterCount = mSdpMessages.size();
        if (oldAdapterCount < newAdapterCount) {
            mView.getAdapter().notifyItemRangeInserted(oldAdapterCount + 1,
                    newAdapterCount - oldAdapterCount);
        }

        // addMessage appends without ordering, so the list is sorted afterwards and rows whose
        // message moved are refreshed.
        resortSdpMsgsAndNotify();

        onMessagesChange(mConversation, mSdpMessages);

        if (isNeedShake) {
            Animation shake = AnimationUtils.loadAnimation(mView.getHostActivity(), R.anim.im_chat_shake);
            mView.getRootView().startAnimation(shake);
        }

        // When the view asked for a pop-up, the user stays where they are and sees a clickable
        // new-message tip instead of being scrolled.
        if (needMoveToBottom) {
            mView.get_tv_new_message().setOnClickListener(mView.getOnTextClick());
            //展示新消息提示框
            mView.get_tv_new_message().showTip();
        } else {
            mView.get_tv_new_message().setVisibility(View.GONE);
            // With the progress row at position 0, the last message sits at adapter position
            // mSdpMessages.size().
            mView.getLayoutManager().scrollToPosition(mSdpMessages.size());
        }

        // The assert is not enforced at runtime unless assertions are enabled; setAllMessageRead
        // itself returns early on a null conversation.
        assert mConversation != null;
        if (!mView.IsPause()) {
            setAllMessageRead();
        }
    }

    /**
     * Only non-burn text messages in a screen that supports lifting yield petal info, parsed from
     * the message text; everything else gives null.
     */
    final PetalInfo getPetalInfoFromMsg(ISDPMessage sdpMessage) {
        if (sdpMessage != null && isSupportLift() && sdpMessage instanceof ITextMessage && !sdpMessage.isBurn()) {
            ITextMessage text = (ITextMessage) sdpMessage;

            return PetalInfoParser.instance.parse(text.getText());
        }

        return null;

    }

    /**
     * Hook called after the list changes on receive or page load; the base does nothing.
     */
    protected void onMessagesChange(@NonNull IConversation mConversation, @NonNull List<ISDPMessage> mSdpMessages) {
    }

    /**
     * Parses petals for a whole loaded page on an io thread and plays them on the main thread, so
     * long pages do not block the UI.
     */
    private void liftWhenIn(final List<ISDPMessage> sdpMessages) {
        if (!isSupportLift()) {
            return;
        }

        // Kept in mCompositeSubscription so onDestroy cancels it if the screen closes first.
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<List<PetalInfo>>() {
            @Override
            public void call(Subscriber<? super List<PetalInfo>> subscriber) {
                List<PetalInfo> list = new ArrayList<>();
                int size = sdpMessages.size();
                ISDPMessage msg;
                for (int i = 0; i < size; i++) {
                    msg = sdpMessages.get(i);

                    PetalInfo item = getPetalInfoFromMsg(msg);
                    if (item != null) {
                        list.add(item);
                    }
                }
                // Emits exactly one list and never calls onCompleted; the subscriber only needs
                // the single value.
                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PetalInfo>>() {
                    @Override
                    public void call(List<PetalInfo> petalInfos) {
                        for (PetalInfo petalInfo : petalInfos) {
                            mView.lift(petalInfo);
                        }
                    }
                }));
    }

    /**
     * Applies a recall to the visible list and, when the recall carries text under "recall", puts
     * it back into the input box.
     */
    @Override
    public void doRecallMessage(ISDPMessage msg) {
        // Called before the recall check, so the recall processor is told the result even when the
        // message turns out not to be recalled.
        MessageRecallProcessor.INSTANCE.finishRecall(mView.getHostActivity(), msg);

        if (!MessageUtils.isRecalled(msg)) {
            return;
        }

        // Only reached for recalled messages, which are then treated as deleted by the helper.
        ChatMessageHelper.onMessageDeleted(msg);

        // 更新列表中这条消息的撤回标记
        int position = mSdpMessages.indexOf(msg);
        // The stored instance keeps its identity and only receives the new recall flag, so
        // references held by the adapter stay valid.
        if (position > -1) {
            ISDPMessage old = mSdpMessages.get(position);
            // Both casts rely on the message types implementing IRecallMessage.
            IRecallMessage oldRecallMsg = (IRecallMessage) old;
            IRecallMessage newRecallMsg = (IRecallMessage) msg;
            oldRecallMsg.setRecallFlag(newRecallMsg.getRecallFlag());
            mView.getAdapter().clearLongClickDialog(msg);
            // Plus one for the progress row above the first message.
            mView.getAdapter().notifyItemChanged(position + 1);
        }

        // 获取撤回消息中的拓展信息
        String entryContent = msg.getExtraValue("recall");
        if (!TextUtils.isEmpty(entryContent)) {
            // 判断是否设置了撤回消息拓展值
            // 设置至输入框中
            mView.setEditValue(entryContent);
        }
    }

    /**
     * Removes one message, or clears everything when messageToDelete is null.
     */
    @Override
    public void doDeleteMessage(ISDPMessage messageToDelete) {
        // A null argument means all messages of the conversation were deleted, so the list is
        // cleared and the progress row removed for good.
        if (messageToDelete == null) {
            mSdpMessages.clear();
            mView.getAdapter().removeMoreProgressBar(true);
            ChatMessageHelper.onAllMessagesDeleted();
            mView.getAdapter().notifyDataSetChanged();
            return;
        }
        // Both fix-ups look up the message's neighbours by its index, so they must run before it
        // is removed from the list.
        updateTimeDividerOnDelete(messageToDelete);
        updateTimeExtraValueOnDelete(messageToDelete);
        int i = mSdpMessages.indexOf(messageToDelete);
        if (i > -1) {
            mSdpMessages.remove(i);
            mView.getAdapter().clearLongClickDialog(messageToDelete);
            // The removal notification is followed by a change notification on the same row, so
            // the message that moved up into that slot rebinds with any divider or time label it
            // received from the fix-ups.
            mView.getAdapter().notifyItemRemoved(i + 1);
            mView.getAdapter().notifyItemChanged(i + 1);
        }
        ChatMessageHelper.onMessageDeleted(messageToDelete);
    }

    /**
     * Top-menu actions receive the host activity and current conversation, which may still be
     * null.
     */
    @Override
    public void doOnTopMenuItemClicked(IChatTopMenu chatTopMenu) {
        chatTopMenu.onClick(mView.getHostActivity(), mConversation);
    }

    /**
     * Starts loading older messages when the list has come to rest with the progress row, at
     * adapter position 0, in view.
     */
    @Override
    public void doOnGetMoreScrollStateChanged(int newState) {
        // 判断是否滑到了最上边
        if (mView.getLayoutManager().findFirstVisibleItemPosition() == 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Loads are anchored at the oldest loaded message, index 0 after sorting, and a new
            // load starts only once the previous one has terminated.
            if (mConversation != null && !mSdpMessages.isEmpty() && mMoreMessageSubscribe.isUnsubscribed()) {
                getMoreMessage(mConversation, mSdpMessages.get(0), false);
            }
        }
    }

    /**
     * Reflects the outgoing state of a message: updates an existing row or appends a new one, then
     * reapplies time labels and ordering.
     */
    @Override
    public void doSendMessage(final ISDPMessage isdpMessage) {
        // The forbidden notice is only shown while the screen is in the foreground.
        if (MessageStatus.SEND_FORBIDDEN.equals(isdpMessage.getStatus()) && !mView.IsPause()) {
            showForbiddenString();
        }

        // A message found in the list is a status update of one already shown; -1 means it is
        // being sent for the first time.
        int position = mSdpMessages.indexOf(isdpMessage);
        if (position > -1) {
            // A successful send replaces the stored object with the server-confirmed one; other
            // states only copy the status onto the stored object.
            if (isdpMessage.getStatus() == MessageStatus.SEND_SUCCESS) {
                mSdpMessages.set(position, isdpMessage);
            } else {
                //更新消息状态
                mSdpMessages.get(position).setStatus(isdpMessage.getStatus());
            }
            //刷新列表
            mView.getAdapter().notifyItemChanged(position + 1);
        } else {
            if (addMessage(isdpMessage)) {
                // After appending, the new row's adapter position equals the list size because of
                // the progress row.
                mView.getAdapter().notifyItemInserted(mSdpMessages.size());
            }
        }


        // Time labels are recomputed over the whole list because an update can change which
        // message starts a new time group.
        setTimeValue(mSdpMessages);
        resortSdpMsgsAndNotify();
        // Only newly added messages scroll the view to the bottom; status updates leave the scroll
        // position alone.
        if (position < 0) {
            mView.getLayoutManager().scrollToPosition(mSdpMessages.size());
        }


        // Petals play only once the send succeeded, so a failed or pending send shows none.
        if (isdpMessage.getStatus() == MessageStatus.SEND_SUCCESS) {
            mView.lift(getPetalInfoFromMsg(isdpMessage));
        }

    }

    /**
     * Non-effect messages are ignored here, leaving the current effect unchanged.
     */
    @Override
    public void updateEffectText(ISDPMessage message) {
        if (MessageUtils.isEffectText(message)) {
            mEffectTextMessageSubject.onNext(message);
        }
    }

    /**
     * Unlike updateEffectText, a non-effect message clears the current effect by publishing null.
     */
    final void processEffectTextMessage(ISDPMessage message) {
        if (!MessageUtils.isEffectText(message)) {
            mEffectTextMessageSubject.onNext(null);
            return;
        }

        // Marks the message so that it plays automatically when delivered to subscribers.
        message.addExtValue("KEY_EFFECT_TEXT_AUTO_PLAY", "AutoPlay", false);

        mEffectTextMessageSubject.onNext(message);
    }

    @Override
    public void clearEffectText() {
        mEffectTextMessageSubject.onNext(null);
    }

    /**
     * Subscribers get the latest value right away and then every change; null means no effect
     * should play.
     */
    @Override
    public Observable<ISDPMessage> getNeedEffectTextMessage() {
        return mEffectTextMessageSubject.asObservable();
    }

    /**
     * Walks visible messages in list order, passing each the value returned for the previous one,
     * starting from 0; hidden messages are skipped and do not advance the value.
     */
    public void setTimeValue(List<ISDPMessage> sdpMessages) {
        //设置time
        long time = 0;
        for (ISDPMessage msg : sdpMessages) {
            if (!MessageUtils.isHidden(msg)) {
                time = MessageUtils.applyTimeValue(msg, time);
            }
        }
        return;
    }

    /**
     * Appends a message unless an equal one is already present; returns whether it was added.
     */
    private boolean addMessage(ISDPMessage msg) {
        if (mSdpMessages.contains(msg)) {
            return false;
        }
        // With an empty list the message gets a time value from 0; otherwise the nearest earlier
        // message carrying a "time" extra supplies the base time.
        if (mSdpMessages.size() != 0) {
            for (int i = mSdpMessages.size() - 1; i > -1; i--) {
                ISDPMessage temp = mSdpMessages.get(i);
                if (!MessageUtils.hasExtraValue(temp, "time")) {
                    continue;
                }
                long timeTemp = temp.getTime();
                // getTime values above 10000000000 are shifted right by 32 bits before use;
                // smaller ones are used unchanged. Example: 5000 stays 5000. If no message has a
                // "time" extra, applyTimeValue is not called.
                long time = timeTemp > 10000000000L ? (timeTemp >> 32) : timeTemp;
                MessageUtils.applyTimeValue(msg, time);
                break;
            }
        } else {
            MessageUtils.applyTimeValue(msg, 0L);
        }

        // Added at the end without sorting; callers sort afterwards with resortSdpMsgsAndNotify.
        mSdpMessages.add(msg);
        return true;
    }

    /**
     * Prepends a page of older messages to the front of the list, keeping the page's own order,
     * and decides whether paging stays enabled.
     */
    private void appendMessages(IConversation conversation, List<ISDPMessage> messageList) {
        // Walking the page backwards while inserting at index 0 preserves its order. Example: list
        // [D], page [A, B, C] gives [C, D], then [B, C, D], then [A, B, C, D].
        for (int i = messageList.size() - 1; i > -1; i--) {
            ISDPMessage msg = messageList.get(i);
            if (mSdpMessages.contains(msg)) {
                continue;
            }

            mSdpMessages.add(0, msg);
            mView.getMultiAudioPlayerHelper().addOldMessage(msg);
        }
        onMessagesChange(conversation, mSdpMessages);

        mView.getAdapter().notifyDataSetChanged();
        //更新刷新进度条
        if (messageList.size() >= IMGlobalVariable.CHAT_PAGE) {
            // A full page of CHAT_PAGE or more means older messages may remain, so paging stays
            // on; a shorter page is treated as the last one.
            mView.getRvMessages().addOnScrollListener(mView.getOnGetMoreScrollListener());
        } else {
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }
    }

    /**
     * Removes the first stored message whose replace id matches and returns its former index, or
     * -1 if none does.
     */
    private int replaceMessage(String replaceId) {
        int size = mSdpMessages.size();
        for (int i = 0; i < size; i++) {
            ISDPMessage message = mSdpMessages.get(i);
            if (replaceId.equals(message.getReplaceId())) {
                mSdpMessages.remove(message);
                // adapter positions are shifted by one for the progress view at the top
                mView.getAdapter().notifyItemRemoved(i + 1);
                return i;
            }
        }
        return -1;
    }

    /**
     * Sorts the list in place by the messages' natural ordering and refreshes only from the first
     * row whose message changed.
     */
    private void resortSdpMsgsAndNotify() {
        int size = mSdpMessages.size();
        ISDPMessage[] oldOrder = new ISDPMessage[size];
        for (int i = 0; i < size; i++) {
            oldOrder[i] = mSdpMessages.get(i);
        }
        Collections.sort(mSdpMessages);
        // refresh everything from the first position whose message moved
        for (int i = 0; i < size; i++) {
            // Compares object identity against a snapshot. Example: [A, B, C] sorted to [A, C, B]
            // first differs at index 1, so rows 2 and 3 are refreshed.
            if (mSdpMessages.get(i) != oldOrder[i]) {
                mView.getAdapter().notifyItemRangeChanged(i + 1, size - i);
                break;
            }
        }
    }


    /**
     * The list being empty is what tells the first load apart from a paging load.
     */
    @Override
    public void afterGetMessage(IConversation conversation, List<ISDPMessage> sdpMessages) {
        if (mSdpMessages.isEmpty()) {
            firstEnterAfterGetMessage(conversation, sdpMessages);
        } else {
            reEnterAfterGetMessage(conversation, sdpMessages);
        }
    }

    @Override
    public void afterGetMessages() {
    }

    @Override
    public boolean specialProcess(ISDPMessage sdpMessage) {
        return false;
    }

    @Override
    public void setUnreadMessageAmount(int unreadMessageAmount) {
        mUnreadMessageAmount = unreadMessageAmount;
    }

    /**
     * Marks the whole conversation read on an io thread; a request still pending is cancelled
     * first.
     */
    @Override
    public void setAllMessageRead() {

        if (mConversation == null) {
            return;
        }

        if (mSetMsgRead != null && !mSetMsgRead.isUnsubscribed()) {
            mSetMsgRead.unsubscribe();
        }

        // mConversation is read when the job runs, not when it is created.
        mSetMsgRead = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mConversation.setAllMessageRead();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Void o) {
                    }
                });
    }

    /**
     * Sends each path from the "paths" extra, as a picture when it decodes as an image and as a
     * file message otherwise.
     */
    @Override
    public void doSendLocalFile(Intent data) {
        if (data == null) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
            return;
        }

        if (mConversation == null) {
            Logger.w(ChatFragment.class, "onActivityResult mConversation is null");
            return;
        }

        // A missing or empty list ends the call without any feedback.
        final List<String> files = data.getStringArrayListExtra("paths");
        if (files == null || files.size() == 0) {
            return;
        }

        for (String localFile : files) {
            if (TextUtils.isEmpty(localFile)) {
                continue;
            }
            final File fileToSend = new File(localFile);
            // Entries rejected by isValidUploadPath are skipped; the others are still processed.
            if (!isValidUploadPath(localFile)) {
                continue;
            }


            if (!fileToSend.exists()) {
                ToastUtils.display(mView.getHostActivity(), R.string.im_chat_file_not_exist);
                continue;
            }
            // Decoding bounds only reads the image header without loading pixels; when the file
            // cannot be decoded the size fields are -1 and the file is treated as a plain file.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localFile, options);
            // Images are sent at original size through sendSelectedPictures, one call per image.
            if (options.outWidth != -1 && options.outHeight != -1) {
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(localFile);
                sendSelectedPictures(imageList, true);
            } else {
                // A file message that cannot be created is logged and skipped; the remaining files
                // are still sent.
                try {
                    ISDPMessage message = MessageFactory.createFileMessage(fileToSend.getAbsolutePath()).create();
                    sendMessage(message);
                } catch (IMException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * All single-message sends except sendSelectedPictures go through here.
     */
    @Override
    public void sendMessage(ISDPMessage message) {
        if (message == null || mConversation == null) {
            return;
        }

        // The message is split by MessageUtils.splitMessage with a limit of 1000, and each part is
        // sent in order.
        List<ISDPMessage> msgList = MessageUtils.splitMessage(message, 1000);
        for (ISDPMessage msg : msgList) {
            mConversation.sendMessage(msg);
        }
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    @Override
    public int getUnreadMessageAmount() {
        return mUnreadMessageAmount;
    }

    @Override
    public String getContactId() {
        return mContactId;
    }

    /**
     * The host activity must implement ChatFragment.ChatUIInterface, since it is cast unchecked to
     * report the error.
     */
    @Override
    public void checkConversation() {
        if (mConversation == null) {
            ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
            return;
        }
    }

    /**
     * Sets up the screen once mConversation is available: burn mode, bottom menus, observer,
     * adapter, then the first page load and the no-disturb state.
     */
    @Override
    public void afterInitConversation() {

        // Without a conversation the user is told and the host activity closes the chat through
        // onChatError.
        if (mConversation == null) {

            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_conversation_init_id_fail);
            ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
            return;
        }

        // The host activity must implement IBurnModeView; the manager is needed by the bottom view
        // and by sendSelectedPictures.
        mBurnModeManager = new BurnModeManager(mContactId, (IBurnModeView) mView.getHostActivity());
        List<IBottomFunction> bottomFunctions = getBottomMenusFactory().getMenus(mConversation);
        //设置自身Observer为会话Observer
        mConversation.addConversationObserver(observer);

        // Both helpers receive mSdpMessages itself, which is why the list is only ever mutated in
        // place.
        mView.initMultiAudioPlayerHelper(mSdpMessages);
        mView.initAdapter(mSdpMessages, mConversation);
        if (mBurnModeManager.isBurnMode()) {
            mView.getBottomView().switchToBurnMode();
        }

        mView.getBottomView().init(mConversation, bottomFunctions, mBurnModeManager);
        // Read before the first load, which in search mode also marks the conversation read.
        mUnreadMessageAmount = mConversation.getUnreadMessageAmount();
        // A null anchor starts from the newest messages; in search mode the searched time is used
        // instead.
        getMoreMessage(mConversation, null, mNaviFromSearch);

        setNoDisturbState(mConversation.getConversationId());
    }

    /**
     * Shows the name argument when present, otherwise looks up the contact's display name and
     * cancels any earlier lookup still running.
     */
    @Override
    public void getChatName() {

        if (!TextUtils.isEmpty(toChatUsername)) {
            mView.getTvTitle().setText(getChatNameString());
        } else if (!TextUtils.isEmpty(mContactId)) {
            if (mGetNameSub != null) {
                mGetNameSub.unsubscribe();
            }

            mGetNameSub = ContactCacheManagerProxy.getInstance().getDisplayName(getContactCacheType(), mContactId)
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence s) {
                            mView.getTvTitle().setText(s);
                        }
                    });
        }

    }

    /**
     * Must run before afterInitConversation and getChatName, which read the contact id and name
     * set here.
     */
    @Override
    public void initArguments(Bundle arguments) {
        mContactId = arguments.getString("contactId");
        toChatUsername = arguments.getString("name");
        // Any nonzero searched time switches the presenter into search mode.
        mNaviFromSearch = arguments.getLong("PARAM_SEARCHED_MSG_TIME", 0L) != 0L;
    }

    /**
     * Forwards the selected messages: one message goes straight to the contact picker, several are
     * merged after confirming with the chat's display name.
     */
    @Override
    public void doOnMultiForwardClicked() {
        if (mConversation == null) {
            return;
        }
        // EventTracker returns the forwardable list plus two counters, or null when the selection
        // cannot be forwarded at all.
        final Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> getMultiMessage = EventTracker.getMultiForwardMessages(mSdpMessages, mMultiCheckList);

        if (getMultiMessage == null) {
            Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
            return;
        }

        final ArrayList<ForwardMessage> forwardMessageList = getMultiMessage.first;
        if (forwardMessageList == null) {
            return;
        }

        // A single item skips merging and is forwarded as itself, unless it is not forwardable.
        if (forwardMessageList.size() == 1) {
            ForwardMessage message = forwardMessageList.get(0);
            ISDPMessage wrapperMessage = message.getMessage();
            if (EventTracker.isNotForwardable(wrapperMessage)) {
                Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
            } else {
                SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(), wrapperMessage, -1, 25);
            }
        } else {
            // The display name is fetched before the dialog because it is part of the forward
            // title.
            mMultiForwardGetNameSubscription = ContactCacheManagerProxy.getInstance().getDisplayName(getContactCacheType(), mContactId).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.io()).
                    subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence s) {
                            displayConfirmDlg(getMultiMessage, forwardMessageList, s);
                        }
                    });
        }
    }

    /**
     * Cancelled in onDestroy if the name lookup is still running.
     */
    private Subscription mMultiForwardGetNameSubscription;

    /**
     * Builds the forward title from the chat name and the second counter, then asks for
     * confirmation only when the first counter is nonzero.
     */
    final void displayConfirmDlg(final Pair<ArrayList<ForwardMessage>,
            Pair<Integer, Integer>> getMultiMessage,
                                 final ArrayList<ForwardMessage> forwardMessageList,
                                 final CharSequence msg) {
        final String chatChoose = EventTracker.getForwardTitle(mView.getHostActivity(),
                msg.toString(), getMultiMessage.second.second, mConversation);

        if (getMultiMessage.second.first != 0) {
            new MaterialDialog.Builder(mView.getHostActivity())
                    .title(R.string.im_chat_prompt)
                    .content(EventTracker.getForwardTipContent(getMultiMessage.second.first))
                    .negativeText(R.string.im_chat_cancel)
                    .negativeColorRes(R.color.gray)
                    .positiveText(R.string.im_chat_ok)
                    .positiveColorRes(R.color.im_chat_light_green)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            multiForwardMessageChoose(forwardMessageList, chatChoose);
                            dialog.dismiss();
                        }
                    }).build().show();
        } else {
            // A zero first counter forwards immediately without a dialog.
            multiForwardMessageChoose(forwardMessageList, chatChoose);
        }
    }

    /**
     * Opens the contact picker with either the one message found in the list or a merged message
     * built after uploading files.
     */
    final void multiForwardMessageChoose(final ArrayList<ForwardMessage> forwardMessageList,
                                         final String chatName) {

        // The first and last non-null messages are found separately; when they are the same
        // instance, the list holds just one real message.
        ISDPMessage firstMessage = null;
        for (int i = 0; i < forwardMessageList.size(); i++) {
            firstMessage = forwardMessageList.get(i).getMessage();
            if (firstMessage != null) {
                break;
            }
        }

        ISDPMessage endMessage = null;
        for (int i = forwardMessageList.size() - 1; i >= 0; i--) {
            endMessage = forwardMessageList.get(i).getMessage();
            if (endMessage != null) {
                break;
            }
        }

        if (firstMessage != null && firstMessage == endMessage) {
            if (EventTracker.isNotForwardable(firstMessage)) {
                Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
            } else {
                SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(), firstMessage, -1, 25);
            }
        } else {
            // Files are uploaded before merging, and only the first emitted result is used to
            // build the merged message.
            mForwardMsgChooseSubscription = EventTracker.uploadForwardFiles(mView.getHostActivity(),
                    20,
                    forwardMessageList)
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Pair<Integer, List<MessageFileInfo>>>() {

                        @Override
                        public void call(Pair<Integer, List<MessageFileInfo>> integerListPair) {
                            ISDPMessage lollipopMessage = EventTracker.createMultiForwardMessage(forwardMessageList,
                                    chatName,
                                    integerListPair.first,
                                    integerListPair.second);
                            SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(), lollipopMessage, -1, 25);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_multi_forward_fail);
                        }
                    });
        }

    }

    /**
     * Cancelled in onDestroy so a slow upload does not open the picker after the screen is gone.
     */
    private Subscription mForwardMsgChooseSubscription;

    /**
     * Reads the recorded video from the "video_info" extra and sends it only after the user
     * confirms the size shown in a dialog.
     */
    @Override
    public void onSmallVideoResult(Intent data) {
        if (data != null) {
            final VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
            if (videoInfo != null) {
                // The size is formatted by Util.getSize for the dialog text.
                String videoSize = Util.getSize(videoInfo.getVideoSize());
                new MaterialDialog.Builder(mView.getHostActivity())
                        .title(R.string.im_chat_hint)
                        .content(mView.getHostActivity().getString(R.string.im_chat_video_size_confirm_to_send, videoSize))
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    ISDPMessage message = MessageFactory.createVideoMessage(videoInfo.getVideoPath()).create();
                                    sendMessage(message);
                                } catch (IMException e) {
                                    if (null == mView.getHostActivity()) {
                                        return;
                                    }
                                    ToastUtils.display(mView.getHostActivity(), e.getMessage());
                                }
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Sends files picked from a net disk as file messages identified by md5, without uploading
     * them again.
     */
    @Override
    public void onNetDiskResult(Intent data) {

        if (data == null) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
            return;
        }

        // Entries that are not maps or have no md5 are skipped.
        ArrayList<HashMap<String, Object>> fileList = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("send_list");
        for (Object o : fileList) {
            if (o instanceof HashMap) {

                HashMap<String, Object> fileMap = (HashMap<String, Object>) o;
                String md5 = (String) fileMap.get("md5");

                if (TextUtils.isEmpty(md5)) {
                    continue;
                }

                MessageFileInfo fileInfo = new MessageFileInfo();

                fileInfo.md5 = md5;
                String fileName = (String) fileMap.get("file_name");
                fileInfo.name = fileName;
                Long fileSize = (Long) fileMap.get("file_size");
                fileInfo.size = fileSize;
                File localFile = (File) fileMap.get("local_file");
                // The path is "/" plus the file name when a local file is attached, and an empty
                // string otherwise.
                fileInfo.path = localFile == null ? "" : "/" + fileName;

                try {
                    ISDPMessage message = MessageFactory.createFileMessageByMd5(fileInfo).create();
                    sendMessage(message);
                } catch (IMException e) {
                    e.printStackTrace();
                    ToastUtils.display(mView.getHostActivity(), e.getMessage());
                }
            }
        }

    }

    /**
     * A picked collection item holding a "message" string is parsed as JSON; any other item is
     * converted from its map fields.
     */
    @Override
    public void onCollectionResult(Intent data) {
        if (data != null && data.hasExtra("selected_collection")) {
            Map collectionItem = (Map) data.getSerializableExtra("selected_collection");

            ISDPMessage message;
            if (collectionItem.containsKey("message")) {
                message = getMsgFromCollection(collectionItem);
            } else {
                message = CollectionMapParser.INSTANCE.parse(collectionItem);
            }

            if (message != null) {
                sendMessage(message);
            }

        } else {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
        }
    }

    /**
     * Parses the "message" value as a JSON array and builds a message from its first object; empty
     * or unparsable input yields null, which the caller does not send.
     */
    private ISDPMessage getMsgFromCollection(Map collectionItem) {
        ISDPMessage message;
        String msgStr = (String) collectionItem.get("message");
        if (TextUtils.isEmpty(msgStr)) {
            message = null;
            Logger.w("ChatFragment", " message is empty");
        } else {
            Logger.d("ChatFragment", " message = " + msgStr);

            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(msgStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty array is treated like a parse failure.
            if (jsonArray == null || jsonArray.length() == 0) {
                Logger.w("ChatFragment", " message can not to json array:" + msgStr);
                message = null;
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    Logger.w("ChatFragment", "object is null! " + msgStr);
                    message = null;
                } else {
                    message = CollectionJsonParser.INSTANCE.parse(jsonObject);
                }
            }
        }
        return message;
    }

    /**
     * Creates picture or video messages off the main thread and sends them straight to the
     * conversation without splitting.
     */
    @Override
    public void sendSelectedPictures(ArrayList<String> selectedImages, final boolean isOriginalImage) {

        if (selectedImages == null || selectedImages.isEmpty()) {
            return;
        }

        Context ctx = mView.getHostActivity().getApplicationContext();
        final ContentResolver cr = ctx.getContentResolver();

        // Burn mode is read once on the calling thread, so all images of this call share the same
        // setting.
        final boolean isBurnMode = mBurnModeManager.isBurnMode();
        Subscription subscription = Observable.from(selectedImages)
                .map(new Func1<String, ISDPMessage>() {
                    @Override
                    public ISDPMessage call(String path) {
                        try {
                            ISDPMessage message;
                            // A path that the media store lists as a video becomes a video
                            // message; everything else becomes a picture.
                            if (isVideo(cr, path) > 0) {
                                message = MessageFactory.createVideoMessage(path).create();
                            } else {
                                message = MessageFactory.createPictureMessage(path, isOriginalImage).create();
                            }
                            if (isBurnMode) {
                                message.setIsBurn(true);
                            }
                            return message;
                        } catch (IMException e) {
                            e.printStackTrace();
                            // A message that cannot be created becomes null and is skipped by the
                            // subscriber, so the remaining paths are still sent.
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ISDPMessage>() {
                    @Override
                    public void call(ISDPMessage message) {
                        if (message == null || mConversation == null) {
                            return;
                        }
                        mConversation.sendMessage(message);
                    }
                });
        // Added to the composite so onDestroy cancels sending still in progress.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Looks up a video in the media store by its file path.
     *
     * @return the media store id of the video, or 0 if the path is not a known video
     */
    final long isVideo(ContentResolver contentResolver, String path) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id"};
        // Matches the path against the media store's data column with LIKE and reads only the id
        // column.
        Cursor cursor = contentResolver.query(uri, projection, "_data LIKE ?", new String[]{path}, null);
        if (cursor == null) {
            return 0L;
        }
        // The cursor is closed in every path after the null check, including the early return for
        // no rows.
        try {
            if (cursor.getCount() <= 0) {
                return 0L;
            }
            cursor.moveToFirst();
            return cursor.getLong(cursor.getColumnIndex(projection[0]));
        } finally {
            cursor.close();
        }
    }

    /**
     * Rejects a null view immediately, since nearly every method dereferences mView without
     * checking.
     */
    @Override
    public void onViewAttached(IView view) {
        mView = ParamUtils.checkNotNull(view, "mView == null.");
    }

    @Override
    public void onViewDetached() {

    }

    /**
     * Only the name lookup is cancelled here; the remaining subscriptions are released in
     * onDestroy.
     */
    @Override
    public void onFinished() {
        if (mGetNameSub != null) {
            mGetNameSub.unsubscribe();
        }
    }

    /**
     * Sends the handwriting image returned by the drawing screen as an original-size picture.
     */
    @Override
    public void onHandWriteResult(Intent data) {
        if (data == null) {
            Logger.w(ChatFragment.class, "onHandWriteResult data is null");
            return;
        }

        Uri handWriteFileUri = data.getData();
        if (handWriteFileUri == null) {
            Logger.w(ChatFragment.class, "onHandWriteResult uri is null");
            return;
        }

        // The URI path is used directly as a file path, so a URI without a path ends the call.
        String path = handWriteFileUri.getPath();
        if (TextUtils.isEmpty(path)) {
            Logger.w(ChatFragment.class, "onHandWriteResult path is null");
            return;
        }

        try {
            ISDPMessage message = MessageFactory.createPictureMessage(path, true).create();
            sendMessage(message);
        } catch (IMException e) {
            e.printStackTrace();
            ToastUtils.display(mView.getHostActivity(), "onHandWriteResult:" + e.getMessage());
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    @Override
    public List<ISDPMessage> getSdpMessages() {
        return mSdpMessages;
    }

    /**
     * Saves the draft text on an io thread; a pending earlier save is cancelled first.
     */
    @Override
    public void saveDraft(final String text) {
        if (mConversation == null) {
            return;
        }

        if (mSaveDraftSub != null && !mSaveDraftSub.isUnsubscribed()) {
            mSaveDraftSub.unsubscribe();
        }
        mSaveDraftSub = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mConversation.saveDraft(text);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Void o) {
                    }
                });
    }

    /**
     * Loads up to CHAT_PAGE messages before fromMessage and attaches a time-divider label to the
     * first message of each divider group not yet labelled.
     */
    @Override
    @NonNull
    public Observable<List<ISDPMessage>> getMessagesObservable(@NonNull final IConversation conversation,
                                                               final ISDPMessage fromMessage) {
        Observable<List<ISDPMessage>> ret = Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                // Runs when subscribed; getMoreMessage has applyDefaultSchedulers choose the
                // threads.
                List<ISDPMessage> tmpSdpMessages = conversation.getMessages(fromMessage, IMGlobalVariable.CHAT_PAGE);
                List<ISDPMessage> retList = new ArrayList<>();
                if (tmpSdpMessages != null) {
                    for (ISDPMessage tmpMsg : tmpSdpMessages) {
                        // Old labels are removed first so a message that was already labelled does
                        // not keep a stale one.
                        tmpMsg.removeExtraValue("timeDivider", false);
                        // The upper 32 bits of getTime, multiplied by 1000, are passed together
                        // with the current time in milliseconds; a null result means no divider.
                        int[] tmpDivider = TimeUtils.getTimeDivider((tmpMsg.getTime() >> 32) * 1000L, System.currentTimeMillis());
                        if (tmpDivider != null) {
                            String tmpTimeDivider = tmpDivider[0] + "-" + tmpDivider[1];
                            // mTimeDividers lives across pages, so each key labels at most one
                            // message. Example: a result {1, 3} gives key "1-3", labelled with the
                            // quantity string TIME_DIVIDER_STRING_RES[1] for count 3.
                            if (!mTimeDividers.contains(tmpTimeDivider)) {
                                mTimeDividers.add(tmpTimeDivider);
                                tmpMsg.addExtValue("timeDivider", mView.getHostActivity().getResources().getQuantityString(ChatFragment.TIME_DIVIDER_STRING_RES[tmpDivider[0]], tmpDivider[1], tmpDivider[1]), false);
                            }
                        }
                        retList.add(tmpMsg);
                    }
                }
                subscriber.onNext(retList);
                subscriber.onCompleted();
            }
        });

        return ret;
    }

    /**
     * Same labelling as the page loader, but walks the given list from last to first, so within
     * the list the latest message with a new key gets the label.
     */
    public void setTimeDivider(List<ISDPMessage> messages) {
        String tmpTimeDivider = "";
        for (int i = messages.size() - 1; i >= 0; --i) {
            ISDPMessage tmpMsg = messages.get(i);
            tmpMsg.removeExtraValue("timeDivider", false);
            int[] tmpDivider = TimeUtils.getTimeDivider((tmpMsg.getTime() >> 32) * 1000L, System.currentTimeMillis());
            if (tmpDivider != null) {
                tmpTimeDivider = tmpDivider[0] + "-" + tmpDivider[1];
                if (mTimeDividers.contains(tmpTimeDivider)) {
                    continue;
                }

                mTimeDividers.add(tmpTimeDivider);
                tmpMsg.addExtValue("timeDivider", mView.getHostActivity().getResources().getQuantityString(ChatFragment.TIME_DIVIDER_STRING_RES[tmpDivider[0]], tmpDivider[1], tmpDivider[1]), false);
            }

        }
    }

    @Override
    public void setMultiCheckList(List<ISDPMessage> multiCheckList) {
        mMultiCheckList = multiCheckList;
    }

    @Override
    public List<ISDPMessage> getMultiCheckList() {
        return mMultiCheckList;
    }

    /**
     * Keeps the multi-select list in step when a message disappears and disables the action button
     * once nothing is left selected.
     */
    public void notifyCheckList(ISDPMessage sdpMessage) {

        if (mMultiCheckList == null || mMultiCheckList.isEmpty()) {
            return;
        }

        if (mMultiCheckList.contains(sdpMessage)) {
            mMultiCheckList.remove(sdpMessage);
        }

        if (mMultiCheckList.isEmpty()) {
            mView.setBtnUnEnable();
        }
    }

    /**
     * Burn mode selects type 6, otherwise 14; requires mBurnModeManager to be set.
     */
    @Override
    public int getEmotionType() {
        return mBurnModeManager.isBurnMode() ? 6 : 14;
    }

    /**
     * Falls back to the contact id when no name argument was passed.
     */
    @Override
    public CharSequence getChatNameString() {
        return TextUtils.isEmpty(toChatUsername) ? mContactId : toChatUsername;
    }

    /**
     * Parses a JSON array of messages on an io thread and sends each on the main thread; invalid
     * JSON ends the chat through onChatError.
     */
    private void sendMessages(final String forwardData) {
        mForwardMsgs = Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                try {
                    // Entries that MessageFactory cannot parse are skipped rather than failing the
                    // whole array.
                    JSONArray array = new JSONArray(forwardData);
                    List<ISDPMessage> messages = new ArrayList<>();

                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            ISDPMessage message = MessageFactory.parseFromObject(obj);
                            if (message == null) {
                                continue;
                            }

                            messages.add(message);
                        }
                    }

                    subscriber.onNext(messages);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error is reported and onCompleted is skipped.
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ISDPMessage>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
                    }

                    @Override
                    public void onNext(List<ISDPMessage> messages) {
                        if (messages == null) {
                            return;
                        }

                        for (ISDPMessage message : messages) {
                            sendMessage(message);
                        }
                    }
                });
    }

    /**
     * Sends content passed in the fragment arguments by another screen, removing each key as it is
     * read so that the same content cannot be sent twice from that bundle.
     */
    private void disposeRepost() {
        final Bundle arguments = mView.getFragmentArguments();
        if (arguments != null) {
            String forwardData = null;
            String forwardContentType = null;
            // Both values are read and removed before branching, so they are consumed even when
            // "multi_msg" takes over.
            if (arguments.containsKey("repost_data")) {
                forwardData = arguments.getString("repost_data");
                arguments.remove("repost_data");
            }

            if (arguments.containsKey("repost_content_type")) {
                forwardContentType = arguments.getString("repost_content_type");
                arguments.remove("repost_content_type");
            }

            // A ready-made "multi_msg" message takes priority, and the repost type and the other
            // forwarding keys are then not processed.
            if (arguments.containsKey("multi_msg")) {
                ISDPMessage message = (ISDPMessage) arguments.getSerializable("multi_msg");
                arguments.remove("multi_msg");
                arguments.remove("repost_type");
                //多转消息
                sendMessage(message);
            } else {
                // Type-based forwarding needs both the data and the content type; the type
                // defaults to 0 when absent.
                if (!TextUtils.isEmpty(forwardData) && !TextUtils.isEmpty(forwardContentType)) {
                    int forwardType = arguments.getInt("repost_type", 0);
                    arguments.remove("repost_type");

                    // Type 0 and 2 parse a single message string, 1 builds a media message from
                    // another module, 3 parses a JSON array, and any other value does nothing.
                    switch (forwardType) {
                        //普通消息
                        case 0:
                            ISDPMessage message = MessageFactory.parseFromString(forwardData);
                            if (message == null) {
                                ToastUtils.display(mView.getHostActivity(), "forward message error:" + forwardData);
                                ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
                                break;
                            }
                            sendMessage(message);
                            break;
                        //外部模块消息
                        case 1:
                            doSendMessageFromOtherModule(forwardContentType, forwardData);
                            break;

                        //合并转发
                        case 2:
                            ISDPMessage messages = MessageFactory.parseFromString(forwardData);
                            if (messages != null) {
                                sendMessage(messages);
                            }
                            break;
                        case 3:
                            // 转发多条消息
                            sendMessages(forwardData);
                            break;
                        default:
                            break;
                    }
                }

                //多转
                if (arguments.containsKey("repost_datas")) {
                    // Each string in "repost_datas" is parsed and sent; unparsable entries give
                    // null, which sendMessage ignores.
                    try {
                        List<String> forwardDatas = arguments
                                .getStringArrayList("repost_datas");
                        if (forwardDatas == null || forwardDatas.isEmpty()) {
                            return;
                        }

                        for (String s : forwardDatas) {
                            ISDPMessage sdpMessage = MessageFactory.parseFromString(s);
                            this.sendMessage(sdpMessage);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    arguments.remove("repost_datas");
                }

            }
        }
    }

    /**
     * 发送外部模块消息
     */
    private void doSendMessageFromOtherModule(String forwardContentType, String forwardData) {
        // The content type chooses audio, picture or file creation from the data string; an
        // unknown type returns without sending.
        if (!TextUtils.isEmpty(forwardContentType) && !TextUtils.isEmpty(forwardData)) {

            try {
                ISDPMessage message;
                if (forwardContentType.equals(ChatFragment.REPOST_CONTENT_TYPE_AUDIO)) {
                    //音频消息
                    message = MessageFactory.createAudioMessage(forwardData).create();
                } else if (forwardContentType.equals(ChatFragment.REPOST_CONTENT_TYPE_IMAGE)) {
                    //图片消息
                    message = MessageFactory.createPictureMessage(forwardData).create();

                } else if (forwardContentType.equals(ChatFragment.REPOST_CONTENT_TYPE_FILE)) {
                    //文件消息
                    message = MessageFactory.createFileMessage(forwardData).create();
                } else {
                    return;
                }

                sendMessage(message);

            } catch (IMException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the conversation's no-disturb setting on an io thread and passes it to the view; an
     * empty id does nothing.
     */
    protected void setNoDisturbState(final String conversationId) {
        if (!TextUtils.isEmpty(conversationId)) {
            // Errors from the session service are passed to onError and only logged.
            mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<NoDisturbSetting>() {
                @Override
                public void call(Subscriber<? super NoDisturbSetting> subscriber) {
                    try {
                        ISessionService sessionService = SDPSDKFactory.getSessionService(conversationId);
                        IConversationExService conversationService = sessionService.getConversationService();
                        NoDisturbSetting setting = conversationService.getNoDisturbSetting(conversationId);
                        subscriber.onNext(setting);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NoDisturbSetting>() {
                        @Override
                        public void call(NoDisturbSetting setting) {
                            mView.setNoDisturbState(setting);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }));

        }
    }

    /**
     * Releases everything this presenter started; the view must not rely on callbacks after this.
     */
    @Override
    public void onDestroy() {
        // Removing the observer first stops new callbacks from modifying the list while
        // subscriptions are being cancelled.
        if (mConversation != null) {
            //移除会话监听事件
            mConversation.removeConversationObserver(observer);
        }

        if (mPostDelaySubscribe != null) {
            mPostDelaySubscribe.unsubscribe();
        }

        if (mRealTimeSubscribe != null) {
            mRealTimeSubscribe.unsubscribe();
        }

        if (mMoreMessageSubscribe != null) {
            mMoreMessageSubscribe.unsubscribe();
        }

        if (mForwardMsgChooseSubscription != null) {
            mForwardMsgChooseSubscription.unsubscribe();
        }

        if (mMultiForwardGetNameSubscription != null && !mMultiForwardGetNameSubscription.isUnsubscribed()) {
            mMultiForwardGetNameSubscription.unsubscribe();
        }

        if (mForwardMsgs != null) {
            mForwardMsgs.unsubscribe();
        }

        if (mSetMsgRead != null) {
            mSetMsgRead.unsubscribe();
        }

        if (mSaveDraftSub != null) {
            mSaveDraftSub.unsubscribe();
        }

        // clear cancels every composite job but leaves the container usable.
        mCompositeSubscription.clear();

        // The view and its widgets may already be gone at this point, so each is checked before
        // listeners are detached.
        if (mView != null) {
            if (mView.getRvMessages() != null) {
                mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            }
            if (mView.get_tv_new_message() != null) {
                mView.get_tv_new_message().setOnClickListener(null);
            }
        }
    }

    /**
     * Base does nothing; subclasses decide how to show a forbidden send.
     */
    @Override
    public void showForbiddenString() {
    }

    /**
     * When a message carrying a divider label is deleted, the message before it receives a label
     * computed from its own time, unless it already has one.
     */
    private void updateTimeDividerOnDelete(ISDPMessage msg) {
        if (!MessageUtils.hasExtraValue(msg, "timeDivider")) {
            return;
        }

        int place = this.mSdpMessages.indexOf(msg);

        // Index 0 has no previous message and -1 means the message is not in the list; both end
        // here.
        if (place < 1) {
            return;
        }

        ISDPMessage prev = this.mSdpMessages.get(place - 1);

        if (prev == null) {
            return;
        }

        if (MessageUtils.hasExtraValue(prev, "timeDivider")) {
            return;
        }

        // Same time conversion as the page loader: upper 32 bits of getTime times 1000, compared
        // with the current time.
        int[] timeDivider = TimeUtils.getTimeDivider((prev.getTime() >> 32) * 1000L,
                System.currentTimeMillis());
        if (timeDivider != null) {
            prev.addExtValue("timeDivider",
                    mView.getHostActivity().getResources().getQuantityString(ChatFragment.TIME_DIVIDER_STRING_RES[timeDivider[0]],
                            timeDivider[1], timeDivider[1]),
                    false);
        }

    }

    /**
     * When a message carrying a "time" extra is deleted, the next message receives a time value
     * from 0 if it has none, so a time label remains for that group.
     */
    private void updateTimeExtraValueOnDelete(ISDPMessage msg) {
        if (msg == null
                || this.mSdpMessages.isEmpty()
                || !MessageUtils.hasExtraValue(msg, "time")) {
            return;
        }

        // Called before removal, so the index still points at the deleted message.
        int place = this.mSdpMessages.indexOf(msg);

        // The last message has no successor to update.
        if (place == this.mSdpMessages.size() - 1) {
            return;
        }

        ISDPMessage next = this.mSdpMessages.get(place + 1);

        // A next message that already has its own time value is left unchanged.
        if (!MessageUtils.hasExtraValue(next, "time")) {
            MessageUtils.applyTimeValue(next, 0L);
        }
    }

}
