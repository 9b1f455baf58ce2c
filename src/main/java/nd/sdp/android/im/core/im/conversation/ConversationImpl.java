/*
 * Holds one conversation in memory: its messages sorted by their compareTo order, its draft, its
 * extra information through a ConversationExtManager, and its observers. Messages being sent pass
 * through sendMessage, which stamps them, stores them with addMessage and hands them to a sender
 * chosen by message class; received messages enter through addMessage too. Each addMessage pushes
 * the newest message into the latest subject. Extra-information changes go to extChanges, which
 * getExtObservable and getReceiptObservable filter by type. Observers of received messages and
 * status changes run on the main thread; recalls and deletions call them on the caller's thread.
 */
package nd.sdp.android.im.core.im.conversation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.nd.module_im.common.utils.TimeUtils;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.DefaultMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.MultiForwardMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.TransmitMessageSender;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_EndTime;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IMessageOperations.MessageOperation;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * A conversation of the IM core: its messages in time order, its draft, its extra information
 * and the observers of its messages.
 */
public class ConversationImpl implements IConversation_GRP, IConversation_P2P {
    private final String conversationId;
    private final String chatterUri;
    private final EntityGroupType entityGroupType;
    private final MessageEntity chatterEntity;
    private String entityGroupId;
    private String draft;
    /**
     * Guarded by this object's monitor: every read and write holds the lock, so insertions keep
     * their order and the copies handed out are consistent.
     */
    private final List<SDPMessageImpl> messages = new ArrayList<>();
    /**
     * Copy-on-write, so observers may be added or removed while a notification loop runs.
     */
    private final List<IConversationObserver> observers = new CopyOnWriteArrayList<>();
    private final ConversationExtManager extManager;
    /**
     * Replays the newest message to each new subscriber; ConversationManager subscribes to refresh
     * its conversation list.
     */
    private final BehaviorSubject<ISDPMessage> latest = BehaviorSubject.create();
    /**
     * Each change is paired with true for a deletion and false for a save or update. Only the last
     * change, of any type, is replayed to a new subscriber.
     */
    private final BehaviorSubject<Pair<IConversationExt, Boolean>> extChanges = BehaviorSubject.create();
    /** How many members had not read each message (by id), as last fetched. */
    private final Map<Long, Integer> unreadCounts = new ConcurrentHashMap<>();

    public ConversationImpl(String conversationId, String chatterUri, EntityGroupType type, MessageEntity entity) {
        this.conversationId = conversationId;
        this.chatterUri = chatterUri;
        this.entityGroupType = type;
        this.chatterEntity = entity;
        this.extManager = new ConversationExtManager(conversationId);
        // A group conversation takes its chatter uri as entity group id. It starts with an @
        // extra, added only when the store has none, so an existing one is kept.
        if (type == EntityGroupType.GROUP) {
            entityGroupId = chatterUri;
            if (extManager.get(IConversationExt_At.class) == null) {
                extManager.saveOrUpdate(new ConversationExt_At());
            }
        }
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public String getChatterURI() {
        return chatterUri;
    }

    @Override
    public MessageEntity getChatterEntity() {
        return chatterEntity;
    }

    @Override
    public int getEntityGroupTypeValue() {
        return entityGroupType.getValue();
    }

    public EntityGroupType getConvType() {
        return entityGroupType;
    }

    @Override
    public String getEntityGroupId() {
        return entityGroupId;
    }

    @Override
    public void setEntityGroupId(String entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

    /**
     * The later of the times of the latest message that has one from the server and of the latest message (one
     * being sent, or refused, has none: it keeps the time it was sent on the device, TimeUtils.sentMillis).
     */
    @Override
    public synchronized long getLastMsgTime() {
        // Example: the newest message is being sent (getTime 0) with a packed send time of 500,
        // and an earlier one has server time 400. The loop finds 400, and 500 is returned.
        long latest = messages.isEmpty() ? 0 : IMSDKMessageUtils.packTime(TimeUtils.sentMillis(messages.get(messages.size() - 1)));
        // Scans back from the newest message to the first one with a server time. If none has one,
        // the newest message's device time is returned, or 0 for an empty conversation.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getTime() != 0) {
                return Math.max(latest, messages.get(i).getTime());
            }
        }
        return latest;
    }

    @Override
    public synchronized ISDPMessage getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    @Override
    public Observable<ISDPMessage> getLatestMsg() {
        return latest;
    }

    /**
     * Returns up to count messages just before from, oldest first. A from not in the list counts
     * as null, meaning the newest end, and a negative count takes everything before end. Example:
     * 10 messages, from at index 6, count 4: start 2, end 6, so indexes 2 to 5.
     */
    @Override
    public synchronized List<ISDPMessage> getMessages(ISDPMessage from, int count) {
        int end = messages.size();
        if (from != null) {
            int index = messages.indexOf(from);
            if (index >= 0) {
                end = index;
            }
        }
        int start = count < 0 ? 0 : Math.max(0, end - count);
        // Copied, because subList is a view that the next change to messages would invalidate.
        return new ArrayList<ISDPMessage>(messages.subList(start, end));
    }

    /**
     * Under the lock, collects in list order the messages whose server time is after time, and
     * stops adding once count is reached; a negative count means no limit. The result is built at
     * call time, not at subscription.
     */
    @Override
    public Observable<List<ISDPMessage>> getLaterMessages(final long time, final int count) {
        List<ISDPMessage> result = new ArrayList<>();
        synchronized (this) {
            for (SDPMessageImpl message : messages) {
                if (message.getTime() > time && (count < 0 || result.size() < count)) {
                    result.add(message);
                }
            }
        }
        return Observable.just(result);
    }

    @Override
    public synchronized int getUnreadMessageAmount() {
        int amount = 0;
        for (SDPMessageImpl message : messages) {
            if (!message.isRead() && !message.isFromSelf()) {
                amount++;
            }
        }
        return amount;
    }

    /**
     * Marks every message read; in a one-to-one conversation the other user gets the receipt of
     * the latest read now, in a group's the group gets one of each message read now.
     */
    @Override
    public void setAllMessageRead() {
        List<Long> readMsgIds = new ArrayList<>();
        synchronized (this) {
            for (SDPMessageImpl message : messages) {
                // Only messages that were unread, came from others and have a server id go into
                // the receipt. Every message is marked read either way.
                if (!message.isRead() && !message.isFromSelf() && message.getMsgId() > 0) {
                    readMsgIds.add(message.getMsgId());
                }
                message.setRead(true);
            }
        }
        // Nothing newly read, so no receipt is sent. Receipts are sent outside the lock.
        if (readMsgIds.isEmpty()) {
            return;
        }
        // Example: messages 7 and 9 are newly read. A group sends [7, 9], a one-to-one
        // conversation sends [9], and other kinds send nothing.
        if (entityGroupType == EntityGroupType.GROUP) {
            _IMManager.instance.getCoreOperator().sendReceipt(conversationId, getChatterURI(), readMsgIds);
        } else if (entityGroupType == EntityGroupType.P2P) {
            _IMManager.instance.getCoreOperator().sendReceipt(conversationId, getChatterURI(),
                    Collections.singletonList(Collections.max(readMsgIds)));
        }
    }

    /**
     * Hands the message to the sender of its kind (a file message uploads its file first); false
     * when it isn't a message of the core.
     */
    @Override
    public boolean sendMessage(ISDPMessage message) {
        if (!(message instanceof SDPMessageImpl)) {
            return false;
        }
        SDPMessageImpl impl = (SDPMessageImpl) message;
        // The conversation and sender are set before the message is stored and handed on.
        impl.setConversationId(conversationId);
        impl.setSender(nd.sdp.android.im.core.IMSDKGlobalVariable.getCurrentUri());
        // the time it is sent on the device, packed as the server's (read until the server gives its own, and to mark it late)
        impl.addExtValue("CREATE_TIME", String.valueOf(IMSDKMessageUtils.packTime(System.currentTimeMillis())), false);
        // Stored and announced before sending, so it shows at once. fromSelf true marks it read,
        // so it never counts as unread.
        addMessage(impl, true);
        // AssociateMessageImpl is tested first, then BaseTransmitMessageImpl, otherwise the
        // default sender. A new sender is made for each message.
        IMessageSender sender = impl instanceof AssociateMessageImpl ? new MultiForwardMessageSender()
                : impl instanceof BaseTransmitMessageImpl ? new TransmitMessageSender() : new DefaultMessageSender();
        sender.sendMessage(impl, this);
        return true;
    }

    /**
     * Adds a message sent from here or received, in the messages' order (time order, one being sent
     * after the sent ones), and tells the observers.
     */
    public void addMessage(SDPMessageImpl message, boolean fromSelf) {
        synchronized (this) {
            // A message already held (by equals) is neither added again nor announced.
            if (messages.contains(message)) {
                return;
            }
            int index = messages.size();
            // Walks back from the end past the messages that order after the new one. A message
            // that is the newest stops at once, after one comparison.
            while (index > 0 && messages.get(index - 1).compareTo(message) > 0) {
                index--;
            }
            // Example: orders 1, 3, 5 and new 4. The index goes from 3 to 2, giving 1, 3, 4, 5.
            messages.add(index, message);
        }
        if (fromSelf) {
            message.setRead(true);
        }
        // An end-time header above 0 updates the conversation's end-time extra, which also goes
        // out on extChanges.
        long endTime = MessageHeader_EndTime.of(message).getEndTime();
        if (endTime > 0) {
            saveOrUpdateExtraInfo(new ConversationExt_EndTime(endTime));
        }
        // Pushes the current newest message, which is not the added one when that one sorted
        // earlier.
        latest.onNext(getLatestMessage());
        final List<MessageOperation> operations = new ArrayList<>();
        operations.add(new MessageOperation(message, MessageOperation.Operation.RECEIVED));
        // Each observer gets a one-item list with a RECEIVED operation, including for messages
        // sent from here.
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (IConversationObserver observer : observers) {
                    observer.onReceiveMessage(operations);
                }
            }
        });
    }

    /** Tells the observers that the message's state changed. */
    public void notifyStatusChanged(final ISDPMessage message) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (IConversationObserver observer : observers) {
                    observer.onStatusChanged(message);
                }
            }
        });
    }

    /** Observers are told on the main thread (they show what they are told). */
    private static void onMainThread(Runnable runnable) {
        // On the main thread the observers run before addMessage returns. From any other thread
        // they run later, through the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Tells the observers that the message was recalled. */
    public void onMessageRecalled(ISDPMessage message) {
        // Unlike addMessage, observers are called on the caller's thread.
        for (IConversationObserver observer : observers) {
            observer.onRecallMessage(message);
        }
    }

    public boolean deleteMessage(ISDPMessage message) {
        boolean removed;
        synchronized (this) {
            removed = messages.remove(message);
        }
        // Observers are told only when the message was held.
        if (removed) {
            for (IConversationObserver observer : observers) {
                observer.onDeleteMessage(message);
            }
        }
        return removed;
    }

    @Override
    public synchronized boolean deleteAllMessages() {
        messages.clear();
        return true;
    }

    /** Drops the messages and every extra information of the conversation. */
    public void deleteAllMessageAndExtraInfo() {
        // Messages first, then every extra of this id through extManager.
        deleteAllMessages();
        extManager.deleteAll();
    }

    @Override
    public void saveDraft(String draft) {
        this.draft = draft;
    }

    @Override
    public String getDraft() {
        return draft;
    }

    @Override
    public <T extends IConversationExt> T getExtraInfo(Class<T> type) {
        return extManager.get(type);
    }

    @Override
    public <T extends IConversationExt> Observable<Pair<T, Boolean>> getExtObservable(final Class<T> type) {
        // Keeps the extras that are instances of type, so a subscription to an interface sees
        // every class implementing it.
        return extChanges.filter(new Func1<Pair<IConversationExt, Boolean>, Boolean>() {
            @Override
            public Boolean call(Pair<IConversationExt, Boolean> change) {
                return type.isInstance(change.first);
            }
        }).map(new Func1<Pair<IConversationExt, Boolean>, Pair<T, Boolean>>() {
            @Override
            public Pair<T, Boolean> call(Pair<IConversationExt, Boolean> change) {
                return new Pair<>(type.cast(change.first), change.second);
            }
        });
    }

    @Override
    public void saveOrUpdateExtraInfo(IConversationExt ext) {
        extManager.saveOrUpdate(ext);
        // Announced after the store is updated, so a subscriber calling getExtraInfo sees the new
        // value.
        extChanges.onNext(new Pair<>(ext, false));
    }

    @Override
    public void deleteExtraInfo(IConversationExt ext) {
        extManager.delete(ext);
        extChanges.onNext(new Pair<>(ext, true));
    }

    @Override
    public Observable<IConversationExt_Receipt> getReceiptObservable() {
        // Drops the deleted flag, so deleting a receipt extra comes out the same as updating it.
        return getExtObservable(IConversationExt_Receipt.class).map(new Func1<Pair<IConversationExt_Receipt, Boolean>, IConversationExt_Receipt>() {
            @Override
            public IConversationExt_Receipt call(Pair<IConversationExt_Receipt, Boolean> change) {
                return change.first;
            }
        });
    }

    /** The latest first. */
    @Override
    public int compareTo(IConversation another) {
        // The arguments are reversed so newer conversations sort first: last times 200 and 100 put
        // the 200 one ahead.
        return Long.compare(another.getLastMsgTime(), getLastMsgTime());
    }

    /** The receipts last fetched for the messages, each summary with its message. */
    @Override
    public Observable<Map<GroupReceiptSummary, List<ISDPMessage>>> getConvMsgReceiptSummary(List<ISDPMessage> messages) {
        // Answers from unreadCounts only, with no server call. Messages never fetched are left
        // out, and each summary maps to a one-message list.
        Map<GroupReceiptSummary, List<ISDPMessage>> known = new HashMap<>();
        for (ISDPMessage message : new ArrayList<>(messages)) {
            Integer unread = unreadCounts.get(message.getMsgId());
            if (unread != null) {
                known.put(new GroupReceiptSummary(message.getMsgId(), unread), Collections.singletonList(message));
            }
        }
        return Observable.just(known);
    }

    /** Fetches from the IM server how many members have not read each message. */
    @Override
    public Observable<Void> queryMessageReceiptSummary(final List<ISDPMessage> messages) {
        // Nothing runs until subscription. The server call then runs once per subscription, on
        // whatever scheduler the subscriber uses.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                List<Long> ids = new ArrayList<>();
                for (ISDPMessage message : new ArrayList<>(messages)) {
                    // Messages without a server id (0 or below) are not queried.
                    if (message.getMsgId() > 0) {
                        ids.add(message.getMsgId());
                    }
                }
                try {
                    // Fetched counts are merged in, and counts for ids not returned keep their old
                    // values. An IOException goes to onError.
                    unreadCounts.putAll(_IMManager.instance.getCoreOperator().queryUnreadCounts(conversationId, ids));
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public void queryMessageReceiptSummary(ISDPMessage message) {
        // Runs the fetch on the io scheduler and swallows its error. Results are read later
        // through getConvMsgReceiptSummary.
        queryMessageReceiptSummary(Collections.singletonList(message)).subscribeOn(Schedulers.io())
                .onErrorResumeNext(Observable.<Void>empty()).subscribe();
    }

    @Override
    public void addConversationObserver(IConversationObserver observer) {
        // Null and an observer already added are ignored.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeConversationObserver(IConversationObserver observer) {
        observers.remove(observer);
    }
}
