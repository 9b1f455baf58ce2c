/*
 * Ad slot record with two sources: Jackson fills it from the server's JSON, and ORMLite stores it
 * in the page_ad_simple table. The ad items arrive in items, which has no column, while rows read
 * back from the table reach their items through the lazy foreign collection cacheItems. getItems
 * merges the two views. Scope fields are filled by AdSimpleDao rather than by the response.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "page_ad_simple")
public class AdSimple {

    @JsonProperty("name")
    @DatabaseField
    private String name;

    @JsonProperty("time_interval")
    @DatabaseField
    private int timeInterval;

    @JsonProperty("width")
    @DatabaseField
    private int width;

    @JsonProperty("height")
    @DatabaseField
    private int height;

    /**
     * JSON copy of the items only; it has no DatabaseField, so it stays null on objects that
     * ORMLite builds from the table.
     */
    @JsonProperty("items")
    private List<AdItem> items;

    // 是否有关闭按钮
    @JsonProperty("close_flag")
    @DatabaseField
    private int closeFlag;

    /**
     * Primary key that ORMLite generates when the row is inserted.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Child rows of this ad in the table; with eager = false ORMLite loads them only when the
     * collection is sized or iterated.
     */
    @JsonIgnore
    @ForeignCollectionField(eager = false)
    private ForeignCollection<AdItem> cacheItems;

    @JsonIgnore
    @DatabaseField
    private long uid;

    /**
     * 该缓存数据即将过期的时间
     */
    @JsonProperty("cached_deadline")
    @DatabaseField
    private String cachedDeadline;

    @JsonIgnore
    @DatabaseField
    private boolean mIsClosed;

    /**
     * Scope columns are JsonIgnore; the four-argument AdSimpleDao.getAdSimple copies its request
     * scope into them after a non-null fetch.
     */
    @JsonIgnore
    @DatabaseField(columnName = "scope_id")
    private String scopeId;

    @JsonIgnore
    @DatabaseField(columnName = "scope_type")
    private String scopeType;

    @JsonProperty("locale")
    @DatabaseField
    private String locale;

    @JsonProperty("is_default")
    @DatabaseField
    private int isDefault;

    public AdSimple() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ForeignCollection<AdItem> getCacheItems() {
        return cacheItems;
    }

    public String getCachedDeadline() {
        return cachedDeadline;
    }

    public int getCloseFlag() {
        return closeFlag;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /**
     * Returns the JSON items when they are present. Otherwise, for a row loaded from the table, it
     * copies the lazy cacheItems into a new ArrayList so callers get a plain list, and it returns
     * null when both are null. Example: a stored ad with three child rows gives a 3-element list,
     * built with one size() call and one pass over the collection, and each of these may query the
     * database.
     */
    public List<AdItem> getItems() {
        List<AdItem> list;
        if (items == null && cacheItems != null) {
            list = new ArrayList<AdItem>(cacheItems.size());
            for (AdItem item : cacheItems) {
                list.add(item);
            }
        } else {
            list = items;
        }
        return list;
    }

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public String getScopeId() {
        return scopeId;
    }

    public String getScopeType() {
        return scopeType;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public long getUid() {
        return uid;
    }

    public int getWidth() {
        return width;
    }

    public boolean isClosed() {
        return mIsClosed;
    }

    public void setCacheItems(ForeignCollection<AdItem> cacheItems) {
        this.cacheItems = cacheItems;
    }

    public void setCachedDeadline(String cachedDeadline) {
        this.cachedDeadline = cachedDeadline;
    }

    public void setCloseFlag(int closeFlag) {
        this.closeFlag = closeFlag;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsClosed(boolean isClosed) {
        mIsClosed = isClosed;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setItems(List<AdItem> items) {
        this.items = items;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
