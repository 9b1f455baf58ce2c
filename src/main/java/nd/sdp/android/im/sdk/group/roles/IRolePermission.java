/*
 * Eleven yes/no permission checks, one for each group action. None takes a parameter, so each
 * answer belongs to the role object it is asked of.
 */
package nd.sdp.android.im.sdk.group.roles;

/**
 * What a group role allows its members to do.
 */
public interface IRolePermission {
    boolean isAllowAuditRequest();

    boolean isAllowDeleteGroupAD();

    boolean isAllowDeleteGroupFile();

    boolean isAllowEditInfo();

    boolean isAllowEditInvitation();

    boolean isAllowGrantRole();

    boolean isAllowInvite();

    boolean isAllowOperateGroupAD();

    boolean isAllowRemoveMember();

    boolean isAllowSetRequestPolicy();

    boolean isAllowUploadGroupFile();
}
