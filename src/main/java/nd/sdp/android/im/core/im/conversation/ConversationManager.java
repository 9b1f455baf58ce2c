package nd.sdp.android.im.core.im.conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * The user's conversations by id. A conversation kind that another module registered (chat room,
 * ...) is looked up and created through the getter and creator it registered.
 */
public class ConversationManager {
    private final Map<String, IConversation> conversations = new ConcurrentHashMap<>();
    private final BehaviorSubject<List<IConversation>> changes = BehaviorSubject.create();

    /** The conversation with this id, null when there is none. */
    public IConversation getConversation(String conversationId) {
        if (conversationId == null) {
            return null;
        }
        IConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            for (IConversationGetter getter : IMSDKInstanceHolder.INSTANCE.getConversationGetterFactory().values()) {
                conversation = getter.getConversation(conversationId);
                if (conversation != null) {
                    break;
                }
            }
        }
        return conversation;
    }

    /**
     * The conversation held with a contact (a user's uri, or a group's gid), created when there
     * is none yet. A group's conversation takes the group's conversation id.
     */
    public IConversation getConversation(String contactId, EntityGroupType type) {
        for (IConversation conversation : conversations.values()) {
            if (conversation.getEntityGroupTypeValue() == type.getValue()
                    && contactId.equals(conversation.getChatterURI())) {
                return conversation;
            }
        }
        IConversationGetter getter = IMSDKInstanceHolder.INSTANCE.getConversationGetterFactory().get(type);
        if (getter != null) {
            IConversation conversation = getter.getConversation(contactId);
            if (conversation != null) {
                return conversation;
            }
        }
        String conversationId = type.name().toLowerCase() + ":" + contactId;
        if (type == EntityGroupType.GROUP) {
            Group group = MyGroups.getInstance().getLocalGroupByGid(nd.sdp.android.im.core.utils.StringUtils.getLong(contactId));
            if (group != null && group.getConvid() != null) {
                conversationId = group.getConvid();
            }
        }
        return createNewConversation(conversationId, contactId, type, MessageEntity.getType(contactId));
    }

    /** Creates and keeps a conversation, or returns the one that has the id already. */
    public synchronized IConversation createNewConversation(String conversationId, String chatterUri, EntityGroupType type, MessageEntity entity) {
        IConversation conversation = conversations.get(conversationId);
        if (conversation != null) {
            return conversation;
        }
        IConversationCreator creator = IMSDKInstanceHolder.INSTANCE.getConversationCreatorFactory().get(type);
        conversation = creator != null ? creator.createConversation(conversationId, chatterUri)
                : new ConversationImpl(conversationId, chatterUri, type, entity);
        conversations.put(conversationId, conversation);
        changes.onNext(getAllConversations());
        // a new latest message changes the list (its order, a conversation that had none listed)
        conversation.getLatestMsg().subscribe(new Action1<ISDPMessage>() {
            @Override
            public void call(ISDPMessage message) {
                changes.onNext(getAllConversations());
            }
        });
        return conversation;
    }

    public List<IConversation> getAllConversations() {
        return new ArrayList<>(conversations.values());
    }

    /** Emits the conversation list now and on every change. */
    public Observable<List<IConversation>> getObservableConversations() {
        return Observable.just(getAllConversations()).concatWith(changes.skip(changes.hasValue() ? 1 : 0));
    }

    /** Drops the conversation from the list; false when there was none with the id. */
    public boolean removeConversation(String conversationId) {
        boolean removed = conversationId != null && conversations.remove(conversationId) != null;
        if (removed) {
            changes.onNext(getAllConversations());
        }
        return removed;
    }

    /** Drops the stored messages and extra information of the conversation. */
    public void deleteConversationFromDb(String conversationId) {
        IConversation conversation = conversations.get(conversationId);
        if (conversation instanceof ConversationImpl) {
            ((ConversationImpl) conversation).deleteAllMessageAndExtraInfo();
        } else {
            ConversationExtDBOperator.deleteAll(conversationId);
        }
    }

    public void clear() {
        conversations.clear();
        ConversationExtDBOperator.clear();
        changes.onNext(getAllConversations());
    }
}
