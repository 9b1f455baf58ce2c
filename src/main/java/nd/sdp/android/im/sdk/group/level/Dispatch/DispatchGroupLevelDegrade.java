/*
 * Holds a group-level downgrade notification that Jackson builds from JSON through the public
 * no-arg constructor and setters, mapping the keys cmd, last_setting_info, setting_info,
 * group_info and cause. It carries the command, two level settings, the group and a numeric cause
 * for the change.
 */
package nd.sdp.android.im.sdk.group.level.Dispatch;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

/**
 * 群会员等级的变更通知
 */
public class DispatchGroupLevelDegrade {

    @JsonProperty("cmd")
    private String command;

    /**
     * Level setting under last_setting_info, kept next to setting_info so a receiver has both
     * settings in one notice.
     */
    @JsonProperty("last_setting_info")
    private GroupLevelSetting lastSetting;

    @JsonProperty("setting_info")
    private GroupLevelSetting setting;

    @JsonProperty("group_info")
    private Group group;

    /**
     * Stays 0 when the JSON has no cause key, because Jackson leaves fields it does not map at
     * their initial value.
     */
    @JsonProperty("cause")
    private int cause = 0;

    /**
     * Jackson needs this no-arg constructor to create the object before it fills the fields.
     */
    public DispatchGroupLevelDegrade() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取降级原因
     * @return cause 降级原因
     */
    public int getCause() {
        return cause;
    }

    public String getCommand() {
        return command;
    }

    public Group getGroup() {
        return group;
    }

    public GroupLevelSetting getLastSetting() {
        return lastSetting;
    }

    public GroupLevelSetting getSetting() {
        return setting;
    }

    public void setCause(int cause) {
        this.cause = cause;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setLastSetting(GroupLevelSetting lastSetting) {
        this.lastSetting = lastSetting;
    }

    public void setSetting(GroupLevelSetting setting) {
        this.setting = setting;
    }
}
