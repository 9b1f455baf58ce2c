/*
 * Holds the list of mentions as a JSON field; the base class writes it out under the key AT, and
 * unknown JSON fields are ignored when the stored value is read back.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;

/**
 * The mentions of the user (@) in a group conversation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_At extends ConversationExt implements IConversationExt_At {
    /**
     * Starts empty, so a stored value without at_list reads back as an empty list, not null; the
     * list itself is returned, so changes to it are written on the next save.
     */
    @JsonProperty("at_list")
    private ArrayList<AtMeInfo> atMsgList = new ArrayList<>();

    @Override
    public String getKey() {
        return "AT";
    }

    @Override
    public ArrayList<AtMeInfo> getAtMsgList() {
        return atMsgList;
    }
}
