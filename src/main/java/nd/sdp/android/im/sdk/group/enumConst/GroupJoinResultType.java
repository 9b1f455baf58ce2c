package nd.sdp.android.im.sdk.group.enumConst;

/**
 * What became of an invited user: joined, waiting for approval, or refused.
 */
public enum GroupJoinResultType {
    GroupJoinAccepted, GroupJoinPendingApprove, GroupJoinRejected
}
