/*
 * Holds a list of courses or modules together with a count, as Jackson reads them from the "items"
 * and "count" JSON keys. The getter and setter hand over the list reference itself, with no copy,
 * unlike the list holders in the model package.
 */
package com.nd.hy.android.sdp.qa.view.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 课程列表实体
 */
public class CourseList
{
    @JsonProperty("items")
    private List<ModuleItem> courseList;
    @JsonProperty("count")
    private int totalCount;

    public CourseList()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public List<ModuleItem> getCourseList()
    {
        return courseList;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public void setCourseList(List<ModuleItem> courseList)
    {
        this.courseList = courseList;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }
}
