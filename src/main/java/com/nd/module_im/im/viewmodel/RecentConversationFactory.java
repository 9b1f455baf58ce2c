/*
 * Chooses a conversation's row type by the conversation's group kind, then by the kind of its
 * chatter. Group conversations are checked first. One-to-one conversations are split into official
 * accounts, app agents and persons, and the first two are given the chatter uri with its prefix
 * cut off. Any other kind, or a null conversation, throws a checked exception that the caller must
 * handle to skip the conversation. The two folder rows are made by separate methods.
 */
package com.nd.module_im.im.viewmodel;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Makes a conversation's row by its kind: a group's, an official account's, an app agent's or a person's.
 */
public class RecentConversationFactory implements RecentConversationFactoryApi {

    /** The conversation is of a kind the list doesn't show. */
    public static class CreateRecentConversationException extends Exception {
        public CreateRecentConversationException(String message) {
            super(message);
        }
    }

    @Override
    public IRecentConversation create(IConversation conversation) throws CreateRecentConversationException {
        // A null conversation gets the same checked exception as an unsupported kind.
        if (conversation == null) {
            throw new CreateRecentConversationException("no conversation");
        }
        String chatter = conversation.getChatterURI();
        // A group row is given the chatter uri whole.
        if (conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()) {
            return new GroupConversationViewModel(conversation, chatter);
        }
        if (conversation.getEntityGroupTypeValue() == EntityGroupType.P2P.getValue()) {
            // Only one-to-one conversations reach these chatter checks. A person's uri is likewise
            // passed whole.
            if (conversation.getChatterEntity() == MessageEntity.PUBLIC_NUMBER) {
                // the account's uri, without the chatter's "psp:"
                return new PspRecentConversation(conversation, chatter.substring(MessageEntity.PUBLIC_NUMBER.getPrefix().length()));
            }
            if (conversation.getChatterEntity() == MessageEntity.APP_AGENT) {
                // The substring removes as many leading characters as the agent prefix is long,
                // without comparing them to the prefix.
                return new AppAgentRecentConversation(conversation, chatter.substring(MessageEntity.APP_AGENT.getPrefix().length()));
            }
            if (conversation.getChatterEntity() == MessageEntity.PERSON) {
                return new P2PConversationViewModel(conversation, chatter);
            }
        }
        // The message carries the id and both kinds for the log.
        throw new CreateRecentConversationException("conversation " + conversation.getConversationId()
                + " of kind " + conversation.getEntityGroupTypeValue() + "/" + conversation.getChatterEntity());
    }

    @Override
    public IRecentConversation createSubPspGroup(IConversation lastConversation) {
        // The folder starts from the conversation passed in.
        return new SubPspFoldedConversation(lastConversation);
    }

    @Override
    public IRecentConversation createCommunityGroup() {
        // A new folder is made on each call, but all of them are equal to one another.
        return new CommunityFoldedConversation();
    }
}
