/*
 * Maps one followed friend both to a friend_concern table row and to the friend server's JSON. The
 * row is keyed by uri without auto-increment, and unknown JSON keys are skipped.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * A friend the user specially follows: whether their messages shake the phone, and the ring.
 */
@Table(name = "friend_concern")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Concern {
    @Id(column = "_uri")
    @NoAutoIncrement
    @JsonProperty("uri")
    public String uri;
    /**
     * FriendDaoManager.addConcern sets this to 1 when it creates a concern.
     */
    @Column(column = "_shake")
    @JsonProperty("shake")
    public int shake;
    /**
     * The path is sent and stored as given; nothing here reads the file.
     */
    @Column(column = "_ring_path")
    @JsonProperty("ring_path")
    public String ringPath;

    public String getUri() {
        return uri;
    }

    public void setShake(int shake) {
        this.shake = shake;
    }
}
