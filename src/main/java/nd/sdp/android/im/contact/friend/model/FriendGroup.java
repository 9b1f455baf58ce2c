/*
 * Mirrors a friend group in the friend_tag table and in the server's JSON. The server's id is the
 * primary key, without auto-increment, so rows keep the server's numbering.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * A group (tag) the user sorts friends into.
 */
@Table(name = "friend_tag")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendGroup {
    /**
     * Has no setter; it is filled only from JSON or from the database.
     */
    @Id(column = "_id")
    @NoAutoIncrement
    @JsonProperty("id")
    long id;
    @Column(column = "_name")
    @JsonProperty("name")
    String name;

    public long getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
