/*
 * Builds new Group objects from values the caller already has, filling only the fields set here
 * and tying each group to the current user's uri. One overload fixes the message policy at Normal;
 * the other takes the policy from the caller.
 */
package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

public final class GroupOperation {

	/**
	 * Fills gid, conversation id, name, join type (kept as tag), owner uri, sequencers and message
	 * policy; other Group fields keep their defaults.
	 */
	public static Group getNewGroupInstance(String conversationId, String anchor,
			long displayOrder, long gid, String groupName, int joinType,
			String note, String nameSimpleSequencer, String fullSequencer, String simpleSequencer) {

		final Group group = new Group();
        group.gid = gid;
        group.conversationId = conversationId;
        group.groupName = groupName;
        group.tag = joinType;
        // The group's uri is the logged-in user's, read at call time, not a value passed in.
        group.uri = IMSDKGlobalVariable.getCurrentUri();
        group.fullSequencer = fullSequencer;
        group.simpleSequencer = simpleSequencer;
        // New groups from this overload always start with the Normal message policy.
        group.msgPolicy = GroupMsgPolicy.Normal.getIntValue();

        return group;
	}

	/**
	 * Same as the overload above, except the message policy is the given msgPolicy.
	 */
	public static Group getNewGroupInstance(String conversationId, String anchor,
											long displayOrder, long gid, String groupName, int joinType,
											String note, String nameSimpleSequencer, String fullSequencer, String simpleSequencer, int msgPolicy) {

		final Group group = new Group();
		group.gid = gid;
		group.conversationId = conversationId;
		group.groupName = groupName;
		group.tag = joinType;
		group.uri = IMSDKGlobalVariable.getCurrentUri();
		group.fullSequencer = fullSequencer;
		group.simpleSequencer = simpleSequencer;
		group.msgPolicy = msgPolicy;

		return group;
	}
	
	public GroupOperation() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
