package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * A request to become friends: who asks (uri), whom (target), in which of the asker's friend
 * groups the friend goes (tag_id), the message, and its state (-1 waiting, 0 accepted, 1 refused).
 */
@Table(name = "friend_request")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendRequest {
    public static final int STATE_WAITING = -1;

    @Id(column = "_uri")
    @NoAutoIncrement
    @JsonProperty("uri")
    public String uri;
    @Column(column = "_target")
    @JsonProperty("target")
    public String target;
    @Column(column = "_tag_id")
    @JsonProperty("tag_id")
    public long tagId;
    @Column(column = "_description")
    @JsonProperty("description")
    public String description;
    @Column(column = "_state")
    @JsonProperty("state")
    public int state = STATE_WAITING;
    @Column(column = "_time")
    @JsonProperty("time")
    public long time;
}
