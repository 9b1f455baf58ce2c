/*
 * Reads one group entry from a JSON response: the nested group object plus a member's message
 * setting, grade and role id, with unknown keys ignored. Only the role id can be changed after
 * reading, through setMember_role_id.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 群详细结点解析
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupNode {
    /**
     * The nested "group_info" object is mapped to a Group; it stays null when the key is missing.
     */
    @JsonProperty("group_info")
    @JsonDeserialize(contentAs = Group.class)
    Group groupInfo;

    /**
     * Filled from "cfg_mobile" and returned by getGroupMessageConfig; stays 0 when the key is
     * absent.
     */
    @JsonProperty("cfg_mobile")
    @JsonDeserialize(contentAs = GroupMessageConfig.class)
    int messageConfig;

    /**
     * Like member_role_id below, this stays 0 when its key is absent.
     */
    @JsonProperty("member_grade")
    int memberGrade;

    @JsonProperty("member_role_id")
    int memberRoleId;

    public GroupNode() {
        // 热修复用的类引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取消息接收策略
     *
     * @return 消息接收策略
     */
    public int getGroupMessageConfig() {
        return messageConfig;
    }

    /**
     * 获取获取群信息
     *
     * @return 群信息
     */
    public Group getGroup_info() {
        return groupInfo;
    }

    /**
     * 获取成员群阶级
     *
     * @return 成员群阶级
     */
    public int getMember_grade() {
        return memberGrade;
    }

    /**
     * 获取成员群ApplicationRoleId
     *
     * @return 成员群ApplicationRoleId
     */
    public int getMember_role_id() {
        return memberRoleId;
    }

    /***
     * 设置群成员Role Id
     *
     * @param roleId Role Id
     */
    public void setMember_role_id(int roleId) {
        memberRoleId = roleId;
    }
}
