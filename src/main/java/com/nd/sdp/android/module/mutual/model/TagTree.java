/*
 * Maps one node of a tag tree from JSON, holding its title, identifiers, sort number and a nested
 * list of child nodes of the same type.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TagTree {

    /**
     * id : ab50f9ee-0dfe-49ad-8467-f00d8eaae7d6
     * app_store_object_id : ab50f9ee
     * title : 1234567
     * custom_id : 1234566
     * custom_type : ee
     * app_store_object_url : sgg2uf
     */

    @JsonProperty("id")
    private String id;
    /**
     * An absent key leaves this and every other object field null, since Jackson only sets fields
     * present in the JSON.
     */
    @JsonProperty("parent_id")
    private String parentId;
    @JsonProperty("app_store_object_id")
    private String appStoreObjectId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("custom_type")
    private String customType;
    /**
     * Boxed, so a missing sort number stays null rather than 0. Callers that sort by it must
     * handle null before unboxing.
     */
    @JsonProperty("sort_number")
    private Integer sortNumber;
    @JsonProperty("app_store_object_url")
    private String appStoreObjectUrl;
    /**
     * Each child is parsed recursively as another TagTree, so depth follows the JSON nesting. A
     * node without a children key keeps null, not an empty list.
     */
    @JsonProperty("children")
    private List<TagTree> children;
    public TagTree() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public String getAppStoreObjectId() {
        return appStoreObjectId;
    }

    public String getAppStoreObjectUrl() {
        return appStoreObjectUrl;
    }

    public List<TagTree> getChildren() {
        return children;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomType() {
        return customType;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public Integer getSortNumber() {
        return sortNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setAppStoreObjectId(String appStoreObjectId) {
        this.appStoreObjectId = appStoreObjectId;
    }

    public void setAppStoreObjectUrl(String appStoreObjectUrl) {
        this.appStoreObjectUrl = appStoreObjectUrl;
    }

    public void setChildren(List<TagTree> children) {
        this.children = children;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSortNumber(Integer sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
