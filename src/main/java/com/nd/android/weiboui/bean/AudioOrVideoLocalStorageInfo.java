/*
 * Maps one row of an ORMLite table that ties a dentry id to the device path where its downloaded
 * audio or video is stored. All three fields carry JsonIgnore, so Jackson leaves them out and the
 * bean only travels through the database.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * Where a downloaded audio or video of a microblog is kept on the device.
 */
@com.j256.ormlite.table.DatabaseTable(tableName = "tb_weibo_video_local_storage_info")
public class AudioOrVideoLocalStorageInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * ORMLite assigns this id on insert, so it stays null on a new bean until the row is created.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    @com.fasterxml.jackson.annotation.JsonIgnore
    private Integer id;
    /**
     * The lookup key, stored as the dentry_id column, that links a stored path back to its media.
     */
    @DatabaseField(columnName = "dentry_id")
    @com.fasterxml.jackson.annotation.JsonIgnore
    private String dentryId;
    @DatabaseField(columnName = "weibo_video_local_storage_path")
    @com.fasterxml.jackson.annotation.JsonIgnore
    private String weiboVideoLocalStoragePath;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getWeiboVideoLocalStoragePath() {
        return weiboVideoLocalStoragePath;
    }

    public void setWeiboVideoLocalStoragePath(String weiboVideoLocalStoragePath) {
        this.weiboVideoLocalStoragePath = weiboVideoLocalStoragePath;
    }

}
