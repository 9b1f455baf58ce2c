package nd.sdp.android.im.sdk.group.roles;

/**
 * What a role of a group lets its members do in the group's chat.
 */
public interface IGroupRole {
    boolean isCanSendFile();
}
