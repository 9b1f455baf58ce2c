/*
 * Names one course or module by an id and a name, which Jackson reads from the "id" and "name"
 * JSON keys into the target fields. It is Serializable, while CourseList, which holds a list of
 * them, is not.
 */
package com.nd.hy.android.sdp.qa.view.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 课程/模块实体
 */
public class ModuleItem
        implements Serializable
{
    @JsonProperty("id")
    private String targetId;
    @JsonProperty("name")
    private String targetName;

    public ModuleItem()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public String getTargetId()
    {
        return targetId;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetId(String targetId)
    {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }
}
