/*
 * ORMLite row and Jackson bean for one ad item. The title, image and url come from JSON, and
 * unknown JSON keys are ignored; the id and the owning ad are set only on the device.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** One advert of an ad space: its picture, title and the page it opens; stored with its AdSimple. */
@DatabaseTable(tableName = "page_ad_item")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdItem {
    /**
     * Ignored by JSON and generated by ORMLite when the row is created.
     */
    @JsonIgnore
    @DatabaseField(generatedId = true)
    private long id;
    @JsonProperty("title")
    @DatabaseField
    private String title;
    @JsonProperty("image")
    @DatabaseField
    private String image;
    @JsonProperty("url")
    @DatabaseField
    private String url;
    /**
     * Stored as a foreign key column, adSimple_id by ORMLite's naming, which is the column
     * AdItemOrmDao deletes by.
     */
    @JsonIgnore
    @DatabaseField(foreign = true)
    private AdSimple adSimple;

    public long getId() { return id; }

    public String getTitle() { return title; }

    public String getImage() { return image; }

    public String getUrl() { return url; }

    public AdSimple getAdSimple() { return adSimple; }

    public void setAdSimple(AdSimple adSimple) { this.adSimple = adSimple; }
}
