package nd.sdp.android.im.sdk.im.conversation;

import java.util.ArrayList;

/**
<<<<<<< HEAD
 * The messages of a group conversation that mention the user and are not read yet.
=======
 * The messages of a group conversation that mention the user (@), not yet seen.
>>>>>>> main
 */
public interface IConversationExt_At extends IConversationExt {
    ArrayList<AtMeInfo> getAtMsgList();
}
