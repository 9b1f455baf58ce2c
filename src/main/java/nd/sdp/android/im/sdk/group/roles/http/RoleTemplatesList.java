/*
 * Holds the list of selectable role templates from JSON: a total count and the items, each decoded
 * as a RoleTemplate. There are only getters, so values arrive through Jackson's binding of the
 * annotated fields.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 获取系统可选模板角色列表<br>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleTemplatesList implements Serializable {

    public RoleTemplatesList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the total as reported in JSON; nothing here checks it against getTempList().size().
     */
    public int getTotal() {
        return total;
    }

    /**
     * Null when items is absent.
     */
    public List<RoleTemplate> getTempList() {
        return tempList;
    }

    /**
     * 数量
     */
    @JsonProperty("total")
    private int total;

    /**
     * 模板列表<br>
     * 序列化见{@link RoleTemplate}
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = RoleTemplate.class)
    private List<RoleTemplate> tempList;
}
