/*
 * Describes one posting and reading scope and serves both as a Jackson response bean and as an
 * OrmLite row of weibo_circle_list. Its helpers classify a scope by scopeType and compare two
 * scopes by type, id and extend, with branch also compared in isSameBranch.
 */
package com.nd.android.weibo.bean.user;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;

/**
 * A scope microblogs are posted to and read in: public, a unit or a circle. The branch tells the
 * list page the scope belongs to; a copy is cached for each user (requestFromId).
 */
@DatabaseTable(tableName = "weibo_circle_list")
public class MicroblogScope extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", id = true)
    @JsonProperty("id")
    public String id;
    @DatabaseField(columnName = "scope_type")
    @JsonProperty("scope_type")
    public String scopeType;
    @DatabaseField(columnName = "scope_id")
    @JsonProperty("scope_id")
    public String scopeId;
    @DatabaseField(columnName = "scope_name")
    @JsonProperty("scope_name")
    public String scopeName;
    @DatabaseField(columnName = "scope_extend")
    @JsonProperty("scope_extend")
    public String scopeExtend;
    @DatabaseField(columnName = "scope_uri")
    @JsonProperty("scope_uri")
    public String scopeUri;
    @DatabaseField(columnName = "branch")
    @JsonProperty("branch")
    public int branch;
    /**
     * Stored in the table but ignored by Jackson, so client code must set it after parsing to mark
     * which user's cached copy the row is.
     */
    @DatabaseField(columnName = "request_from_id")
    @JsonIgnore
    public long requestFromId;
    @JsonIgnore
    public boolean isSelected;
    @JsonIgnore
    private Object extObject;

    public Object getExtObject() {
        return extObject;
    }

    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }

    /**
     * A null or empty scopeType counts as public, the same as the public constant.
     */
    public boolean isPublicScope() {
        return TextUtils.isEmpty(scopeType) || MicroblogPublishInfo.SCOPE_TYPE_PUBLIC.equals(scopeType);
    }

    public boolean isCircleScope() {
        return MicroblogPublishInfo.SCOPE_TYPE_CIRCLE.equals(scopeType);
    }

    /**
     * Compares scopeType, scopeId and scopeExtend only; TextUtils.equals counts two nulls as
     * equal. A null scopeType here does not match the public constant, although isPublicScope
     * treats both as public.
     */
    public boolean isSameScope(MicroblogScope other) {
        return other != null && TextUtils.equals(scopeType, other.scopeType) && TextUtils.equals(scopeId, other.scopeId)
                && TextUtils.equals(scopeExtend, other.scopeExtend);
    }

    /**
     * A null other fails inside isSameScope, and && stops there before other.branch is read.
     */
    public boolean isSameBranch(MicroblogScope other) {
        return isSameScope(other) && branch == other.branch;
    }
}
