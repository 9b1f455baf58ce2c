package nd.sdp.android.im.sdk.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.contact.group.GroupCache;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * The index on the group id column is created right after the table, so lookups of members by
 * group can use it.
 */
@Table(execAfterTableCreated = ("CREATE INDEX " + GroupMember.GROUP_MEMBER_TABLE_NAME + "_idx on "
        + GroupMember.GROUP_MEMBER_TABLE_NAME + "(" + GroupMember.COLUMN_GID + " ASC);"), name = GroupMember.GROUP_MEMBER_TABLE_NAME)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMember implements  Parcelable, Comparable<GroupMember> {
	public final static String COLUMN_GID      = "_gid";
	public final static String COLUMN_URI      = "_uri";
	public final static String COLUMN_GRADE    = "_grade";
	public final static String COLUMN_NOTE     = "_note";
	public final static String COLUMN_ROLE_ID  = "_role_id";
	public final static String COLUMN_ADDTYPE   = "_addtype";

    /**
     * 普通入群
     */
    public static final int GROUP_ADDTYPE_OTHER = 1;
    /**
     *  用户在有邀请上下文情景下进群
     */
    public static final int GROUP_ADDTYPE_ACTIVE = 2;
    /**
     *  系统拉入
     */
    public static final int GROUP_ADDTYPE_SYS = 3;

    /**
	 * 构造函数
	 */
	public GroupMember() {
	}

	/**
	 * Makes this member's data the one held for its group, so that later reads of the member see
	 * it at once, without waiting for the member list to be read again.
	 */
	public void broadcastChangeWithoutPending() {
		GroupCache.INSTANCE.putMember(this);
	}

	/**
	 * The member as held here: the cached one, else the stored one, else one made of the gid and
	 * uri alone (a member who already left).
	 */
	public static GroupMember peekMember(long gid, String userUri) {
		GroupMember member = GroupCache.INSTANCE.getMember(gid, userUri);
		if (member == null) {
			member = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
					IMSDKGlobalVariable.getCurrentUri()).dbGetGroupMemberByUri(gid, userUri);
		}
		if (member == null) {
			member = new GroupMember();
			member.gid = gid;
			member.uri = userUri;
			member.createId();
		}
		return member;
	}

	/**
	 * 刷新群内成员资料
	 *
	 * @param gid     群id
	 * @param userUri 用户uri
	 * @return 群内成员资料
	 */
	public static GroupMember reflashGroupMember(long gid, String userUri) {

		// Returns null when no detail exists for this member. A failed database save is only
		// printed, and the loaded member is still returned.
		String currentUri = IMSDKGlobalVariable.getCurrentUri();
		GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		Map<String, Object> exists = groupOperator.getGroupMemberDetail(gid, userUri);
		GroupMember groupMember = null;
		if (null != exists) {
			groupMember = new GroupMember();
			groupMember.loadFromMap(gid, exists);
			// Must run after loadFromMap, because the key is built from gid and uri.
			groupMember.createId();
			try {
				groupOperator.dbSaveOrUpdateGroupMember(groupMember);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		return groupMember;
	}

	@JsonProperty("role_id")
	@Column(column = COLUMN_ROLE_ID)
	private int roleId;

	@Transient
	private String nameSimpleSequencer;

    @JsonProperty("add_type")
    @Column(column = COLUMN_ADDTYPE)
    private int addType;

	/**
	 * Fields are read in exactly the order writeToParcel writes them. Changing one side without
	 * the other corrupts every later field.
	 */
	protected GroupMember(Parcel in) {
		memberKey = in.readString();
		gid = in.readLong();
		uri = in.readString();
		grade = in.readInt();
		roleId = in.readInt();
		note = in.readString();
		addType = in.readInt();
		nameSimpleSequencer = in.readString();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Table name.
	 */
	public static final String GROUP_MEMBER_TABLE_NAME = "contack_group_member";

	/**
	 * JSON key. The uri.
	 */
	public static final String GROUP_MEMBER_URI = "uri";

	/**
	 * JSON key.
	 */
	public static final String GROUP_MEMBER_GRADE = "grade";

	public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
		@Override
		public GroupMember createFromParcel(Parcel in) {
			return new GroupMember(in);
		}

		@Override
		public GroupMember[] newArray(int size) {
			return new GroupMember[size];
		}
	};

	/**
	 * Primary key, not auto-incremented. It stays null until createId runs or the member is read
	 * from a parcel.
	 */
	@JsonIgnore
	@Id(column = "_id")
	@NoAutoIncrement
	String memberKey;

	/**
	 * Group id.
	 * 群id
	 */
	@Column(column = COLUMN_GID)
	public long gid;

	/**
	 * 群成员 uri.
	 */
	@JsonProperty(GROUP_MEMBER_URI)
	@Column(column = COLUMN_URI)
	String uri;

	/**
	 * 群成员等级.
	 */
	@JsonProperty(GROUP_MEMBER_GRADE)
	@Column(column = COLUMN_GRADE)
	int grade;

	/**
	 * 群成员在群组织结构中的短名字.
	 */
	@JsonProperty("note")
	@Column(column = COLUMN_NOTE)
	String note;

		/**
	 * 
	 * @param gid
	 * 					所属群组
	 * @param groupMemberMap
	 * 					群成员信息
	 */
	void loadFromMap(long gid, Map<String, Object> groupMemberMap) {
		this.gid = gid;
        this.uri = (String) groupMemberMap.get(GROUP_MEMBER_URI);
		// grade and role_id must be present and numeric. A missing key throws NullPointerException
		// and a non-numeric value throws NumberFormatException. add_type is optional and stays 0
		// when absent.
		this.grade = Integer.parseInt(groupMemberMap.get(GROUP_MEMBER_GRADE).toString());
		this.note = (String) groupMemberMap.get("note");
		this.roleId  = Integer.parseInt(groupMemberMap.get("role_id").toString());
        if(groupMemberMap.containsKey("add_type")){
            this.addType  = Integer.parseInt(groupMemberMap.get("add_type").toString());
        }

    }

	@Override
	public int describeContents() {
		return 0;
	}

    /**
     * 创建Id，Id将由群id和群成员uri组成
     * @return MemberId
     */
	public String createId() {
		// Example: gid 42 with uri "u1" gives "42u1". A null uri gives "42null".
		this.memberKey = this.gid + this.uri;
		return this.memberKey;
	}

	@Override
	public boolean equals(Object o) {

		if(this == o){
			return true;
		}
		
		if( o instanceof GroupMember){
			GroupMember t = (GroupMember) o;
			// memberKey and uri must be non-null on this object, or the comparison throws.
			if(this.gid==t.gid && this.memberKey.equals(t.memberKey) && this.uri.equals(t.uri)){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

    /**
     * 获取加入群的方式
     * @return 加入群的方式 GROUP_ADDTYPE_ACTIVE 主动进群 ； GROUP_ADDTYPE_OTHER 被动进群
     */
	public int getAddType() {
		return addType;
	}

	/**
	 * 获取群id
	 *
	 * @return 群id
	 */
	public long getGid() {
		return gid;
	}

	/**
	 * 群成员 权限.
	 *
	 * @return 群成员 权限
	 */
	public int getGrade() {
		return grade;
	}

	/**
	 * 根据群成员id，群id， 查询出 群 成员 信息.
	 *
	 * @return Map<String,Object>
	 * 群组信息.
	 */
	public Map<String, Object> getMemberExtInfo() {
		String currentUri = IMSDKGlobalVariable.getCurrentUri();
		GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		return groupOperator.getGroupMemberDetail(gid, uri);
	}

	/**
	 * 根据群成员id，群id， 查询出 群 成员 信息.
	 *
	 * @param userInfoKeyList 要查询的字段名list
	 * @return Map<String, Object>
	 * 群组成员信息.
	 */
	public Map<String, Object> getMemberExtInfo(String... userInfoKeyList) {
        // The key list is not used; the full detail map is always returned.
        return getMemberExtInfo();
	}

	/**
	 * 获取群的英文简称.
	 *
	 * @return 群的英文简称
	 */
	public String getNameSimpleSequencer() {
		return nameSimpleSequencer;
	}

	/**
	 * 获取群成员名片/短名字.
	 *
	 * @return 群成员名片/短名字
	 */
	public String getNote() {
		return note;
	}

	/**
	 * The name the member goes by in the group: its card, else its uri.
	 */
	public String getName() {
		return note == null || note.isEmpty() ? uri : note;
	}

	/**
	 * 获得 群成员 角色id
	 * @return 群成员 角色id
	 */
	public int getRoleId() {
		return roleId;
	}

	/**
	 * 群成员uri,限长.
	 *
	 * @return 群成员uri
	 */
	public String getUri() {
		return uri;
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal members hash alike. The same non-null
		// rule applies to memberKey and uri.
		int _4 = 31;
		int hash = 0;
		hash = hash * _4 + memberKey.hashCode();
		// Folds the 64-bit gid into an int by xoring its high and low halves.
		hash = hash * _4 + (int) (gid ^ (gid >>> 32));
		hash = hash * _4 + uri.hashCode();
		return hash;
	}

	/**
	 * 在群中修改群成员.
	 *
	 * @param property 需要设置的群成员属性
	 * @return true 设置成功
	 * @throws ResourceException the resource exception
	 */
	public boolean modifyGroupMember(Map<String, Object> property) throws ResourceException {
		String uri = this.getUri();
		// A member without a uri is not sent to the server; false is returned at once.
		if (uri == null || TextUtils.isEmpty(uri)) {
			return false;
		}
		GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
		boolean isSuccess = groupOperator.modGroupMemberInfo(gid, uri, property);
		if (isSuccess) {
			// Only note is copied back locally, and it becomes null if property has no "note"
			// entry. A non-String note throws ClassCastException.
			this.note = (String) property.get("note");
			groupOperator.dbModGroupMember(this);
		}
		return isSuccess;
	}

    public void setAddType(int addType) {
        this.addType = addType;
    }


    public void setNameSimpleSequencer(String nameSimpleSequencer) {
		this.nameSimpleSequencer = nameSimpleSequencer;
	}

	/**
	 * 设置群成员名片/短名字.
	 *
	 * @param note 群成员名片/短名字
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * 设置 群成员 角色id
	 * @param roleId 群成员 角色id
	 */
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	/**
	 * Sets uri.
	 *
	 * @param uri the uri
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must stay in step with the Parcel constructor.
		dest.writeString(memberKey);
		dest.writeLong(gid);
		dest.writeString(uri);
		dest.writeInt(grade);
		dest.writeInt(roleId);
		dest.writeString(note);
		dest.writeInt(addType);
		dest.writeString(nameSimpleSequencer);
	}

	@Override
	public int compareTo(GroupMember another) {
		// Members are ordered by uri, and a null uri on either side throws.
		return this.getUri().compareTo(another.getUri());
	}
}
