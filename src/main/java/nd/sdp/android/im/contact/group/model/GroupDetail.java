/*
 * Maps a group detail response from JSON into fields keyed by the FIELD_ constants and ignores
 * unknown keys. The int constants list invite and request policy codes, while the requestPolicy
 * and invitePolicy fields keep the raw text from the response. equals and hashCode use the same
 * nine fields with the same null handling, so objects that compare equal also hash alike.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群详情信息返回
 * 网络请求结果反馈
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupDetail {
	/**
	 * Invite and request codes both use 1, so a code only has meaning together with the field it
	 * came from.
	 */
	public final static int INVITE_POLICY_ONLY_OWNER    = 0; // 仅群主可邀请
	public final static int INVITE_POLICY_ALL           = 1; // 所有成员可以邀请
	public final static int REQUEST_POLICY_AGREE 		= 1; // 自动同意加入群聊
	public final static int REQUEST_POLICY_MANUAL 		= 2; // 需要群主同意才可以加入群聊
	public final static int REQUEST_POLICY_REJECT 		= 3; // 拒绝加入群聊

	public static final String FIELD_CONVERSATION_ID    = "convid";
	public static final String FIELD_GROUP_NAME         = "gname";
	public static final String FIELD_GROUP_ID           = "gid";
	public static final String FIELD_OWNER_URI          = "owner_uri";
	public static final String FIELD_CREATE_TIME		= "create_time";
	public static final String FIELD_INTRODUCTION       = "introduction";
	public static final String FIELD_NOTICE				= "notice";
	public static final String FIELD_REQUEST_POLICY 	= "request_policy";
	public static final String FIELD_INVITE_POLICY	 	= "invite_policy";
	public static final String FIELD_MESSAGE_CONFIG     = "message_config";
	public static final String FIELD_MEMBER_COUNT       = "member_num";
	public static final String FIELD_FULL_SEQUENCER     = "full_sequencer";
	public static final String FIELD_SEQUENCER          = "simple_sequencer";
	public static final String FIELD_TAG                = "tag";
	public static final String FIELD_GROUP_NO           = "gno";
	public static final String FIELD_MESSAGE_POLICY     = "msg_policy";
	public static final String FIELD_GRADE_ID           = "grade_id";


	/**
	 * Numeric fields whose keys are absent from the JSON keep their Java default of 0.
	 */
	@JsonProperty(FIELD_GROUP_ID)
    private long groupId;
	
	@JsonProperty(FIELD_GROUP_NO)
    private long groupNumber;

	@JsonProperty(FIELD_GROUP_NAME)
    private String groupName;

	@JsonProperty(FIELD_TAG)
	private int tag;

	@JsonProperty(FIELD_CONVERSATION_ID)
    private String conversationId;
	
	@JsonProperty(FIELD_OWNER_URI)
    private long ownerUri;

	@JsonProperty(FIELD_INTRODUCTION)
    private String introduction;

	@JsonProperty(FIELD_NOTICE)
    private String notice;

	/**
	 * Held as text, so comparing it with the int codes above needs a conversion first.
	 */
	@JsonProperty(FIELD_REQUEST_POLICY)
    private String requestPolicy;

	@JsonProperty(FIELD_INVITE_POLICY)
    private String invitePolicy;

	@JsonProperty(FIELD_CREATE_TIME)
    private String createTime;

	@JsonProperty(FIELD_MEMBER_COUNT)
    private int memberCount;
	
	@JsonProperty(FIELD_FULL_SEQUENCER)
    private String fullSequencer;
	
	@JsonProperty(FIELD_SEQUENCER)
    private String sequencer;

	@JsonProperty(FIELD_MESSAGE_POLICY)
    private int msgPolicy;

	/**
	 * Stays 0 when "grade_id" is absent; read through getLevelID.
	 */
	@JsonProperty(FIELD_GRADE_ID)
	private int levelId = 0;

	public GroupDetail() {
		// 热修复用的类引用，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * getClass is compared rather than instanceof, so an instance of a subclass never equals a
	 * plain GroupDetail.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GroupDetail that = (GroupDetail) o;

		// Only owner, create time, ids, group number, conversation, member count, name,
		// introduction and level take part. Notice, policies, tag, sequencers and msgPolicy are
		// not compared. createTime, conversationId, groupName and introduction may be null.
		return ownerUri == that.ownerUri &&
						eq(createTime, that.createTime) &&
				groupId == that.groupId &&
				groupNumber == that.groupNumber &&
				eq(conversationId, that.conversationId) &&
				memberCount == that.memberCount &&
				eq(groupName, that.groupName) &&
				eq(introduction, that.introduction) &&
				levelId == that.levelId;

	}

	/**
	 * Null-safe: two nulls count as equal, a null and a non-null do not.
	 */
	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Null hashes to 0, which agrees with eq treating two nulls as equal.
	 */
	private static int hash(String s) {
		return s == null ? 0 : s.hashCode();
	}

	public String getConversationId() {
		return conversationId;
	}

	public String getCreateTime() {
		return createTime;
	}
	public String getFullSequencer() {
		return fullSequencer;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
	
	public long getGroupNumber() {
		return groupNumber;
	}

	public String getIntroduction() {
		return introduction;
	}
	
	public String getInvitePolicy() {
		return invitePolicy;
	}
	
	public int getLevelID(){
        
        return levelId;
    }

	public int getMemberCount() {
		return memberCount;
	}

	public int getMsgPolicy() {
		return msgPolicy;
	}
	
	public String getNotice() {
		return notice;
	}
	
	public long getOwnerUri() {
		return ownerUri;
	}
	
	public String getRequestPolicy() {
		return requestPolicy;
	}

	public String getSequencer() {
		return sequencer;
	}

	public int getTag() {
		return tag;
	}

	/**
	 * Mixes exactly the fields that equals compares, so equal objects always get equal hashes.
	 */
	@Override
	public int hashCode() {
		// Folds the 64-bit value into 32 bits by XOR of its halves, e.g. ownerUri 0x100000002
		// gives 0x100000002 ^ 0x1 = 0x100000003, which casts to int 3.
		int result = (int) (ownerUri ^ (ownerUri >>> 32));
		result = 31 * result + hash(createTime);
		result = 31 * result + (int) (groupId ^ (groupId >>> 32));
		result = 31 * result + (int) (groupNumber ^ (groupNumber >>> 32));
		result = 31 * result + hash(conversationId);
		result = 31 * result + memberCount;
		result = 31 * result + hash(groupName);
		result = 31 * result + hash(introduction);
		// Each step multiplies the running total by 31 before adding the next field, so the same
		// value in a different field gives a different hash; int overflow simply wraps around.
		result = 31 * result + levelId;
		return result;
	}

}
