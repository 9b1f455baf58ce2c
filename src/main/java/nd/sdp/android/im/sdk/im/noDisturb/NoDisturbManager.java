/*
 * Keeps per-conversation do-not-disturb flags in step with the server and tells registered
 * observers when a flag changes. sync runs on the io scheduler. Without a saved sync time it loads
 * the full list; with one, it pages increments from that time, 200 per page. Each received item
 * and each setNoDisturb result goes through saveOrDelete, which stores the flag and then posts a
 * message to a main-looper handler. The handler calls every observer with the conversation id and
 * the on/off state, so observers run on the main thread.
 */
package nd.sdp.android.im.sdk.im.noDisturb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationExtDBOperator;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_NoDisturb;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbCom;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbDetail;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimple;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimpleList;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public enum NoDisturbManager {
    INSTANCE;

    /**
     * Registered observers, with duplicates refused; the handler iterates this list on the main
     * thread.
     */
    private ArrayList<INoDisturbObserver> observers = new ArrayList<>();
    /**
     * Bound to the main looper, so messages posted from any thread are handled on the main thread.
     */
    private NoDisturbHandler handler = new NoDisturbHandler(Looper.getMainLooper());

    NoDisturbManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetches up to 200 changes after time, starting at offset start, and saves each one. It
     * stores the page's updateTime as the sync time and recurses with the advanced offset while
     * pages come back full. It returns the offset after the last item. Example: 450 changes give
     * pages of 200, 200 and 50 at starts 0, 200 and 400, and 450 is returned. The time passed down
     * stays the original; only start moves.
     */
    final int syncNoDisturbIncrement(int start, long time) {
        NoDisturbSimpleList list = NoDisturbCom.getIncrement(time, start, 200);
        if (list != null && list.entities != null && !list.entities.isEmpty()) {
            StringBuilder builder = new StringBuilder("getIncrement:time=" + time + ",start=" + start + ",result:" + list.entities.size());
            for (NoDisturbSimple item : list.entities) {
                builder.append("\n" + item.convid + ",time=" + list.updateTime);
                // Each item is stamped with the page's updateTime, not with a time of its own.
                saveOrDelete(item, list.updateTime, null);
            }

            Log.d("chatLog", builder.toString());

            //更新时间
            IMSharedPreferenceUtils.saveLong("KEY_NO_DISTURB_SYN_TIME", list.updateTime);

            start += list.entities.size();
            // Only a full page can have more after it; a shorter page ends the recursion.
            if (list.entities.size() == 200) {
                start = syncNoDisturbIncrement(start, time);
            }
        } else {
            // A null or empty page leaves the saved sync time unchanged.
            Log.d("chatLog", "getIncrement no result:" + time + ",start=" + start);
        }

        return start;
    }

    /**
     * If the conversation is loaded, its existing no-disturb extra is updated and saved, and a
     * loaded conversation without that extra is left as is. Otherwise a new extra holding the
     * flag, time, uri and id is saved through a ConversationExtManager for that id.
     */
    private void saveConversationNoDisturb(String conversationId, boolean isNoDisturb, long modifyTime, String uri) {
        IConversation conversation = IMSDKInstanceHolder.INSTANCE
                .getConversationManager().getConversation(conversationId);

        if (conversation != null) {
            IConversationExt_NoDisturb noDisturb
                    = conversation.getExtraInfo(IConversationExt_NoDisturb.class);

            if (noDisturb != null) {
                noDisturb.setNoDisturb(isNoDisturb);
                ((ConversationExt_NoDisturb)noDisturb).setModifyTime(modifyTime);
                // An empty uri keeps the stored uri instead of clearing it.
                if (!TextUtils.isEmpty(uri)) {
                    ((ConversationExt_NoDisturb)noDisturb).setUri(uri);
                }
                conversation.saveOrUpdateExtraInfo(noDisturb);
            }
        } else {
            ConversationExt_NoDisturb noDisturb = new ConversationExt_NoDisturb();
            noDisturb.setUri(uri);
            noDisturb.setModifyTime(modifyTime);
            noDisturb.setNoDisturb(isNoDisturb);
            noDisturb.setConversationId(conversationId);
            ConversationExtManager manager = new ConversationExtManager(conversationId);
            manager.saveOrUpdate(noDisturb);
        }
    }

    public void addNoDisturbObserver(INoDisturbObserver observer) {
        // Null and already-registered observers are ignored, so each observer is called once per
        // change.
        if (observer != null && !observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    /**
     * A loaded conversation answers from its no-disturb extra. Otherwise the stored extras for the
     * id are searched for key NO_DISTURB, and the parsed value's isValid decides. Every other case
     * gives false, including a loaded conversation without the extra and a value that fails to
     * parse.
     */
    public boolean isNoDisturb(String conversationId) {
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);

        if (conversation != null) {
            IConversationExt_NoDisturb noDisturb
                    = conversation.getExtraInfo(IConversationExt_NoDisturb.class);

            if (noDisturb != null) {
                return noDisturb.isNoDisturb();
            }
        } else {
            //尝试从数据库中获取
            List<ConversationExt> list = ConversationExtDBOperator.getExtraInfo(conversationId);
            if (list != null) {
                for (ConversationExt item : list) {
                    if ("NO_DISTURB".equals(item.getKey())) {

                        try {
                            ConversationExt_NoDisturb noDisturb
                                    = ClientResourceUtils.stringToObj(item.getValue(), ConversationExt_NoDisturb.class);
                            return noDisturb.isValid();
                        } catch (ResourceException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return false;
    }

    public void removeNoDisturbObserver(INoDisturbObserver observer) {
        if (observer != null) {
            this.observers.remove(observer);
        }
    }

    /**
     * Items that are null or have an empty convid are ignored. no_disturb of 1 means on, and any
     * other value means off. The raw value becomes the message's what, which the handler tests
     * against 1 the same way.
     */
    public void saveOrDelete(NoDisturbSimple item, long modifyTime, String uri) {
        if (item != null && !TextUtils.isEmpty(item.convid)) {
            saveConversationNoDisturb(item.convid, item.no_disturb==1, modifyTime, uri);
            // The save happens on the calling thread; only the observer callbacks move to the main
            // thread.
            Message message = handler.obtainMessage(item.no_disturb);
            message.obj = item.convid;
            handler.sendMessage(message);
        }
    }

    /**
     * Sends the change to the server on the calling thread and applies the returned detail
     * locally. Returns false, saving nothing, for an empty id or when no detail comes back.
     */
    public boolean setNoDisturb(String conversationId, boolean noDisturb) {
        boolean success = false;
        if (!TextUtils.isEmpty(conversationId)) {
            NoDisturbDetail noDisturbDetail = NoDisturbCom.setNoDisturb(conversationId, noDisturb);
            if (noDisturbDetail != null) {
                this.saveOrDelete(noDisturbDetail.getSimple(),
                        noDisturbDetail.getModifyTime(),
                        noDisturbDetail.getUri());
                success = true;
            }
        }
        return success;
    }

    /**
     * Starts the sync in the background and returns at once.
     */
    public void sync() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // With no current uri nothing is fetched, but the subscriber still receives
                    // OK.
                    if (IMSDKInstanceHolder.INSTANCE.getUri() != null) {

                        long lastTime = IMSharedPreferenceUtils.getLong("KEY_NO_DISTURB_SYN_TIME", 0);

                        // A saved time above 0 marks an earlier sync, so incremental paging starts
                        // from it at offset 0.
                        if (lastTime > 0) {
                            syncNoDisturbIncrement(0, lastTime);
                        } else {
                            NoDisturbSimpleList list =
                                    NoDisturbCom.getAll(NoDisturbSimpleList.DEFAULT_COUNT);
                            if (list != null && list.entities != null && !list.entities.isEmpty()) {
                                for (NoDisturbSimple item : list.entities) {
                                    saveOrDelete(item, list.updateTime, null);
                                }
                                // A full first page may have more after it, so increments continue
                                // from an offset equal to its size, using that page's updateTime.
                                if (list.entities.size() == NoDisturbSimpleList.DEFAULT_COUNT) {
                                    syncNoDisturbIncrement(list.entities.size(), list.updateTime);
                                }

                                //更新时间
                                IMSharedPreferenceUtils.saveLong("KEY_NO_DISTURB_SYN_TIME", list.updateTime);
                            }
                        }
                    }

                    subscriber.onNext("OK");
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Sync errors are only printed.
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    /**
     * A non-static inner class, so it reads the enclosing manager's observers list.
     */
    final class NoDisturbHandler extends Handler {
        NoDisturbHandler(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String conversationId = (String)msg.obj;
            Iterator<INoDisturbObserver> iterator = observers.iterator();
            while (iterator.hasNext()) {
                INoDisturbObserver observer = iterator.next();
                // what equal to 1 means on, matching the no_disturb value that saveOrDelete put
                // there.
                observer.onNoDisturbStatusChanged(conversationId, msg.what == 1);
            }
        }
    }
}
