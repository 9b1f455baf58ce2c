package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The users a group message mentions (its extra "at_uids", comma separated); null when it
 * mentions none.
 */
public class MessageHeader_At {
    private final List<String> atUids;

    public MessageHeader_At(String atUids) {
        this.atUids = TextUtils.isEmpty(atUids) ? null : Arrays.asList(atUids.split(","));
    }

    public List<String> getAtUids() {
        return atUids;
    }
}
