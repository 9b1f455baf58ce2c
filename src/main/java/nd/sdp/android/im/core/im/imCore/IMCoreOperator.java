package nd.sdp.android.im.core.im.imCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Receipt;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * Talks to the IM message server: sends the messages of the conversations and fetches what the
 * server holds for the signed-in user (chat messages and system messages), handing each to its
 * conversation or to the system message processors.
 */
public class IMCoreOperator {
    private static final String TAG = "IMCoreOperator";
    /** How often the IM server is asked for new messages. */
    private static final long RECEIVE_INTERVAL_SECONDS = 5;
    /** Sequence number of the last message fetched. */
    private long lastSeq;
    private Subscription receiving;
    private volatile IMConnectionStatus connectionStatus = IMConnectionStatus.Offline;
    private final List<IIMObserver> observers = new CopyOnWriteArrayList<>();
    private final Scheduler.Worker sending = Schedulers.io().createWorker();

    /** Starts asking the IM server for new messages, now and then every few seconds. */
    public synchronized void startReceiving() {
        stopReceiving();
        lastSeq = 0;
        receiving = Observable.interval(0, RECEIVE_INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        try {
                            receiveMessages();
                            setConnected(true);
                        } catch (IOException e) {
                            setConnected(false);
                            Log.w(TAG, "messages not fetched", e);
                        }
                    }
                });
    }

    public synchronized void stopReceiving() {
        if (receiving != null) {
            receiving.unsubscribe();
            receiving = null;
        }
        setStatus(IMConnectionStatus.Offline);
    }

    /** A fetch that ends after receiving stopped changes nothing. */
    private synchronized void setConnected(boolean online) {
        if (receiving != null) {
            setStatus(online ? IMConnectionStatus.Online : IMConnectionStatus.Offline);
        }
    }

    /** The IM observers are told when the status changes. */
    private void setStatus(IMConnectionStatus status) {
        if (connectionStatus != status) {
            connectionStatus = status;
            for (IIMObserver observer : observers) {
                observer.onIMConnectionStatusChanged(status);
            }
        }
    }

    public void addIMObserver(IIMObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeIMObserver(IIMObserver observer) {
        observers.remove(observer);
    }

    /** Online while the last fetch from the IM server went through, else offline. */
    public IMConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Sends the message to its conversation on the server, off the caller's thread, one message
     * after the other in the order they are sent.
     */
    public void sendMessage(final SDPMessageImpl message) {
        sending.schedule(new Action0() {
            @Override
            public void call() {
                send(message);
            }
        });
    }

    /**
     * On success the message takes the server's id and time; either way its conversation is told
     * of the new status.
     */
    private void send(SDPMessageImpl message) {
        message.packMessage();
        message.setSender(IMSDKGlobalVariable.getCurrentUri());
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        try {
            JSONObject body = new JSONObject();
            body.put("sender", message.getSender());
            body.put("content_type", message.getContentType());
            body.put("content", message.getRawMessage());
            if (conversation != null) {
                body.put("entity_type", conversation.getEntityGroupTypeValue());
                body.put("chatter", conversation.getChatterURI());
            }
            JSONObject result = new JSONObject(request("POST", "/conversations/"
                    + URLEncoder.encode(message.getConversationId(), "UTF-8") + "/messages", body.toString()));
            message.setMsgId(result.optLong("msg_id"));
            message.setTime(IMSDKMessageUtils.packTime(result.optLong("time")));
            _IMManager.instance.setServerTime(result.optLong("time"));
            message.setStatus(MessageStatus.SEND_SUCCESS);
            MessageDbOperator.saveOrUpdate(message);
            MessageSearchDb.saveMessage(message);
        } catch (IOException | JSONException e) {
            Log.w(TAG, "send failed", e);
            message.setStatus(MessageStatus.SEND_FAIL);
        }
        if (conversation instanceof ConversationImpl) {
            ((ConversationImpl) conversation).notifyStatusChanged(message);
        }
    }

    /**
     * Fetches the messages the server received for the user since the last fetch and hands them
     * on. Returns how many were fetched.
     */
    public synchronized int receiveMessages() throws IOException {
        String uri = IMSDKGlobalVariable.getCurrentUri();
        if (uri == null) {
            return 0;
        }
        try {
            JSONArray items = new JSONArray(request("GET", "/users/" + URLEncoder.encode(uri, "UTF-8")
                    + "/messages?after=" + lastSeq, null));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                lastSeq = Math.max(lastSeq, item.optLong("seq"));
                dispatch(item);
            }
            return items.length();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Tells the IM server that the user read the messages of the conversation: the other user of a
     * one-to-one conversation (chatter) gets the receipt, a group's counts it. Sent off the
     * caller's thread.
     */
    public void sendReceipt(final String conversationId, final String chatter, final List<Long> msgIds) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                JSONObject body = new JSONObject().put("sender", IMSDKGlobalVariable.getCurrentUri())
                        .put("chatter", chatter).put("msg_ids", new JSONArray(msgIds));
                return request("POST", "/conversations/" + URLEncoder.encode(conversationId, "UTF-8") + "/receipts",
                        body.toString());
            }
        }).subscribeOn(Schedulers.io()).subscribe(Actions.empty(), new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Log.w(TAG, "receipt not sent", e);
            }
        });
    }

    /** How many members of the group have not read each of its messages (by id). */
    public Map<Long, Integer> queryUnreadCounts(String conversationId, List<Long> msgIds) throws IOException {
        Map<Long, Integer> counts = new HashMap<>();
        if (msgIds.isEmpty()) {
            return counts;
        }
        try {
            JSONArray items = new JSONArray(request("GET", "/conversations/" + URLEncoder.encode(conversationId, "UTF-8")
                    + "/receipts?msg_ids=" + TextUtils.join(",", msgIds), null));
            for (int i = 0; i < items.length(); i++) {
                counts.put(items.getJSONObject(i).getLong("msg_id"), items.getJSONObject(i).getInt("unread_count"));
            }
            return counts;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void dispatch(JSONObject item) {
        if (item.has("receipt_msg_id")) {
            // The other user read the one-to-one conversation up to that message.
            IConversation conversation = _IMManager.instance.getConversation(item.optString("sender"), EntityGroupType.P2P);
            conversation.saveOrUpdateExtraInfo(new ConversationExt_Receipt(item.optLong("receipt_msg_id")));
            return;
        }
        String contentType = item.optString("content_type");
        String content = item.optString("content");
        SDPMessageImpl message = IMSDKMessageUtils.newMessage(contentType, content);
        message.setConversationId(item.optString("conv_id"));
        message.setSender(item.optString("sender"));
        message.setMsgId(item.optLong("msg_id"));
        message.setTime(IMSDKMessageUtils.packTime(item.optLong("time")));
        message.setStatus(MessageStatus.SEND_SUCCESS);
        if (message instanceof SystemMessageImpl && !SysMsgProcessorFactory.getInstance()
                .process(IMSDKGlobalVariable.getContext(), (SystemMessageImpl) message)) {
            return;
        }
        EntityGroupType type = EntityGroupType.getType(item.optInt("entity_type"));
        IMessageReceiver receiver = IMSDKInstanceHolder.INSTANCE.getMessageReceiverFactory().get(type);
        if (receiver != null) {
            receiver.onReceive(message);
            return;
        }
        String chatter = type == EntityGroupType.P2P ? message.getSender() : item.optString("chatter");
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .createNewConversation(message.getConversationId(), chatter, type, MessageEntity.getType(chatter));
        if (conversation instanceof ConversationImpl) {
            ((ConversationImpl) conversation).addMessage(message, false);
        }
        MessageDbOperator.saveOrUpdate(message);
        MessageSearchDb.saveMessage(message);
    }

    private static String request(String method, String path, String body) throws IOException {
        String base = EnvironmentConfig.getIMServerUrl();
        if (base == null) {
            throw new IOException("IM server not configured");
        }
        ClientResource resource = new ClientResource(base + path);
        try {
            if (body == null) {
                return resource.get();
            }
            resource.addField(body);
            return resource.post();
        } catch (ResourceException e) {
            throw new IOException("IM server refused " + method + " " + path, e);
        }
    }
}
