/*
 * Describes one row of the filter sidebar: its label, a FilterTagType telling whether it is a
 * section title or a selectable option, an attached data object, a selected flag, an all-option
 * flag and a numeric id. The id comes from a static counter that each constructor call increments
 * first, so tags built in one process get 1, 2, 3 and so on in creation order.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 封装侧边栏上每一个选项的数据，包括普通选项、标题选项等
 */

public class FilterTag implements Serializable{

    /**
     * Because this counter is static, it is not part of serialized state. Ids are unique only
     * among tags created since the class was loaded.
     */
    private static int sAutoIncreaseId = 0;

    /** 选项名 */
    private String tagName;
    private FilterTagType filterTagType;

    /** 关联的数据 */
    private Object data;

    private boolean isSelected;
    private int id;
    /**
     * The constructor does not set this flag, so it stays false until setAllTag is called.
     */
    private boolean isAllTag;

    public FilterTag(String tagName, FilterTagType filterTagType, Object data, boolean isSelected) {
        this.tagName = tagName;
        this.filterTagType = filterTagType;
        this.data = data;
        this.isSelected = isSelected;
        this.id = ++sAutoIncreaseId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object getData() {
        return data;
    }

    public FilterTagType getFilterTagType() {
        return filterTagType;
    }

    public int getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isAllTag() {
        return isAllTag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAllTag(boolean allTag) {
        isAllTag = allTag;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setFilterTagType(FilterTagType filterTagType) {
        this.filterTagType = filterTagType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public enum FilterTagType{
        /** 熟悉程度标题 */
        MASTER_DEGREE_TITLE,
        /** 熟悉程度选项 */
        MASTER_DEGREE_TAG,
        /** 题型 */
        QUESTION_TYPE_TITLE,
        /** 题型标签 */
        QUESTION_TYPE_TAG,
        /** 错误原因标题 */
        WRONG_REASON_TITLE,
        WRONG_REASON_TAG,
        /** 排序标题 */
        SORT_TYPE_TITLE,
        /** 排序选项 */
        SORT_TYPE_TAG,
        /** 标星题 */
        MARK_KEY_TAG,
        /** 熟悉程度全部 */
        MASTER_DEGREE_ALL;

        FilterTagType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
