/*
 * Keeps three JSON fields under the key NO_DISTURB: the on/off flag, a modify time and a uri. The
 * base class writes them out as the stored value, and isValid looks only at the flag.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;

/**
 * The no-disturb setting of a conversation: whether it is on, when and by whom it was set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_NoDisturb extends ConversationExt implements IConversationExt_NoDisturb {
    /**
     * Shared by getKey and by any code that needs this kind's key without an instance.
     */
    public static final String KEY = "NO_DISTURB";

    /**
     * Defaults to false, so a fresh object, or stored JSON without no_disturb, means no-disturb is
     * off.
     */
    @JsonProperty("no_disturb")
    private boolean noDisturb;
    @JsonProperty("modify_time")
    private long modifyTime;
    @JsonProperty("uri")
    private String uri;

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public boolean isNoDisturb() {
        return noDisturb;
    }

    @Override
    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    /**
     * Callers set this alongside setNoDisturb; nothing in this class fills modifyTime or uri
     * itself.
     */
    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /** Whether the setting is in force: no-disturb is on. */
    @JsonIgnore
    public boolean isValid() {
        return noDisturb;
    }
}
