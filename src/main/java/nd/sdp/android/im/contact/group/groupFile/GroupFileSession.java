package nd.sdp.android.im.contact.group.groupFile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import nd.sdp.android.im.sdk.group.invitation.CsSession;

/**
 * A content service session for a group's files (its avatar, ...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupFileSession extends CsSession {
}
