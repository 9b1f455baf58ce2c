/*
 * Keeps one process-wide instance each of the conversation manager, the conversation creator,
 * getter and synchronize factories, the message receiver factory and the core operator, plus the
 * signed-in user's uri. All of them are built when the enum is first used. Callers reach them
 * through INSTANCE, and every getter returns the same object each time. So what one module
 * registers on a factory is seen by every other caller, for example ConversationManager looking up
 * getters and creators by conversation kind.
 */
package nd.sdp.android.im.core;

import nd.sdp.android.im.core.im.conversation.ConversationCreatorFactory;
import nd.sdp.android.im.core.im.conversation.ConversationGetterFactory;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.conversation.ConversationSynchronizeFactory;
import nd.sdp.android.im.core.im.imCore.IMCoreOperator;
import nd.sdp.android.im.core.im.imCore.MessageReceiverFactory;

/**
 * Holds the single instances of the IM core: the conversation manager, the factories that other
 * modules (chat room, ...) register their conversation kinds with, and the message sender.
 */
public enum IMSDKInstanceHolder {
    /**
     * The single constant: enum initialisation gives one holder per class loader without explicit
     * locking.
     */
    INSTANCE;

    private final ConversationManager conversationManager = new ConversationManager();
    private final ConversationCreatorFactory conversationCreatorFactory = new ConversationCreatorFactory();
    private final ConversationGetterFactory conversationGetterFactory = new ConversationGetterFactory();
    private final ConversationSynchronizeFactory conversationSynchronizeFactory = new ConversationSynchronizeFactory();
    private final MessageReceiverFactory messageReceiverFactory = new MessageReceiverFactory();
    private final IMCoreOperator coreOperator = new IMCoreOperator();
    /**
     * Volatile, so a uri set on one thread is seen by readers on other threads without
     * synchronisation. setUri does no checks, so null may be stored again.
     */
    private volatile String uri;

    /** The signed-in user's uri, null before login. */
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public ConversationManager getConversationManager() {
        return conversationManager;
    }

    public ConversationCreatorFactory getConversationCreatorFactory() {
        return conversationCreatorFactory;
    }

    public ConversationGetterFactory getConversationGetterFactory() {
        return conversationGetterFactory;
    }

    public ConversationSynchronizeFactory getConversationSynchronizeFactory() {
        return conversationSynchronizeFactory;
    }

    public MessageReceiverFactory getMessageReceiverFactory() {
        return messageReceiverFactory;
    }

    public IMCoreOperator getCoreOperator() {
        return coreOperator;
    }
}
