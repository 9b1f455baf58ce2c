/*
 * Holds a group-level upgrade notification that Jackson builds from JSON through the public no-arg
 * constructor and setters, mapped by the keys cmd, setting_info and group_info. Unlike the degrade
 * notice, it carries no earlier setting and no cause, only the new setting and the group.
 */
package nd.sdp.android.im.sdk.group.level.Dispatch;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

/**
 * 群会员等级的变更通知
 */
public class DispatchGroupLevelUpgrade {
    @JsonProperty("cmd")
    private String command;

    @JsonProperty("setting_info")
    private GroupLevelSetting setting;

    @JsonProperty("group_info")
    private Group group;

    public DispatchGroupLevelUpgrade() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCommand() {
        return command;
    }

    public Group getGroup() {
        return group;
    }

    public GroupLevelSetting getSetting() {
        return setting;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setSetting(GroupLevelSetting setting) {
        this.setting = setting;
    }
}
