package nd.sdp.android.im.sdk.im.conversation;

import java.util.ArrayList;

/**
 * The messages of a group conversation that mention the user (@), not yet seen.
 */
public interface IConversationExt_At extends IConversationExt {
    ArrayList<AtMeInfo> getAtMsgList();
}
