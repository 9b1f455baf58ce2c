/*
 * Holds one role template decoded from JSON: a template id string, a name and the list of RoleInfo
 * roles it defines. RoleTemplatesList carries these in its items list. Unknown JSON keys are
 * skipped, and the class is Serializable along with its RoleInfo elements.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 模板角色信息<br>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleTemplate implements Serializable {

    /**
     * 名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 模板id
     */
    @JsonProperty("template_id")
    private String id;

    /**
     * 角色列表 <br>
     * json-序列化请见{@link RoleInfo} <br>
     */
    @JsonProperty("role_list")
    @JsonDeserialize(contentAs = RoleInfo.class)
    private List<RoleInfo> roleList;

    public RoleTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getId() {
        return id;
    }

    @JsonIgnore
    public String getName() {
        return name;
    }

    /**
     * Null when role_list is absent; otherwise each element is decoded as a RoleInfo.
     */
    public List<RoleInfo> getRoleList() {
        return roleList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleList(List<RoleInfo> roleList) {
        this.roleList = roleList;
    }
}
