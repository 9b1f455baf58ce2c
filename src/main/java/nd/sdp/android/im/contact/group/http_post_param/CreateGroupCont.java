/*
 * Holds the body for creating a group chat: name, members, message and request policies, tag, role
 * template id and join settings. Jackson's field auto-detection is switched off, so only the
 * fields carrying @JsonProperty take part, each under one of the key constants declared in the
 * class. Unknown keys in incoming JSON are ignored. Values are filled in through the setters and
 * read back through the getters.
 */
package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;

/**
 *
 * 创建群聊额外绑定信息
 *
 */
@JsonAutoDetect(fieldVisibility= JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown=true)
public class CreateGroupCont {
	/**
	 * 群名称
	 */
	public static final String GROUP_NAME = "gname";

	/**
	 * 成员列表
	 */
	public static final String MEMBERS = "members";

	/**
	 * 是否可以免打扰
	 */
	public static final String MSG_POLICY = "msg_policy";

	/**
	 * 群介绍
	 */
	public static final String INTRODUCTION = "introduction";

	/**
	 * 是否需要审核
	 */
	public static final String REQUEST_POLICY = "request_policy";

	/**
	 * 群标签
	 */
	public static final String TAG = "tag";

	/**
	 * 建群使用职务模板ID
	 */
	public static final String ROLE_TEMPLATE = "role_template";

	/**
	 * 邀请配置
	 */
	public static final String JOIN_POLICY = "request_policy_param";


	/**
	 * Each field's JSON key is the matching constant, e.g. groupName appears as "gname".
	 */
	@JsonProperty(GROUP_NAME)
	private String groupName;

	/**
	 * The list's elements are read as String values.
	 */
	@JsonProperty(MEMBERS)
	@JsonDeserialize(contentAs = String.class)
	private List<String> members;

	/**
	 * The int fields msgPolicy, requestPolicy and tag start at 0, so an unset value still goes out
	 * as 0 rather than being left out.
	 */
	@JsonProperty(MSG_POLICY)
	private int msgPolicy;

	@JsonProperty(INTRODUCTION)
	private String introduction;

	@JsonProperty(REQUEST_POLICY)
	private int requestPolicy;

	@JsonProperty(TAG)
	private int tag;

	/**
	 * Starts as an empty string instead of null; setRoleTemplateID can still replace it with null.
	 */
	@JsonProperty(ROLE_TEMPLATE)
	private String roleTemplateID = "";

	/**
	 * Nested join settings written under "request_policy_param"; stays null unless
	 * setJoinPolicyParam is called.
	 */
	@JsonProperty(JOIN_POLICY)
	private ModelModifyGroupJoinPolicyParam joinPolicyParam;


	public CreateGroupCont() {
		// 热修复用的类引用，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public String getGroupName() {
		return groupName;
	}

	@JsonIgnore
	public String getIntroduction() {
		return introduction;
	}

	@JsonIgnore
	public ModelModifyGroupJoinPolicyParam getJoinPolicyParam() {
		return joinPolicyParam;
	}

	@JsonIgnore
	public List<String> getMembers() {
		return members;
	}


	@JsonIgnore
	public int getMsgPolicy() {
		return msgPolicy;
	}


	@JsonIgnore
	public int getRequestPolicy() {
		return requestPolicy;
	}

	@JsonIgnore
	public String getRoleTemplateID() {
		return roleTemplateID;
	}


	@JsonIgnore
	public int getTag() {
		return tag;
	}



	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}



	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	@JsonIgnore
	public void setJoinPolicyParam(ModelModifyGroupJoinPolicyParam joinPolicyParam) {
		this.joinPolicyParam = joinPolicyParam;
	}

	public void setMembers(List<String> members) {
		// Keeps the caller's list itself, so later changes to that list show up here too.
		this.members = members;
	}


	public void setMsgPolicy(int msgPolicy) {
		this.msgPolicy = msgPolicy;
	}


	public void setRequestPolicy(int requestPolicy) {
		this.requestPolicy = requestPolicy;
	}

	@JsonIgnore
	public void setRoleTemplateID(String roleTemplateID) {
		this.roleTemplateID = roleTemplateID;
	}


	public void setTag(int tag) {
		this.tag = tag;
	}

}
