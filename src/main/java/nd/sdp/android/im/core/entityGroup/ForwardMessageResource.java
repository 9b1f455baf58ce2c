package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A resource of a conversation on the server under which forwarded messages are kept (rid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageResource {
    public String rid;
    public String convid;
}
