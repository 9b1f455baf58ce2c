package nd.sdp.android.im.sdk.im.conversation;

import java.util.ArrayList;

/**
 * The messages of a group conversation that mention the user and are not read yet.
 */
public interface IConversationExt_At extends IConversationExt {
    ArrayList<AtMeInfo> getAtMsgList();
}
