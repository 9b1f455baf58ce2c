package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

/**
 * Base of the extra information kinds kept with a conversation. Each kind is stored under its
 * key, its value being the kind written as JSON.
 */
public abstract class ConversationExt implements IConversationExt {
    @JsonIgnore
    protected String conversationId;

    @Override
    @JsonIgnore
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The key the kind is stored under. */
    @JsonIgnore
    public abstract String getKey();

    /** The information as stored: this object as JSON. */
    @JsonIgnore
    public String getValue() {
        try {
            return ClientResourceUtils.turnObjectToJsonParams(this);
        } catch (ResourceException e) {
            throw new IllegalStateException(e);
        }
    }
}
