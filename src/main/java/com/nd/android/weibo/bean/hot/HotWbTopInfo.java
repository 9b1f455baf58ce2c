/*
 * Jackson maps each snake_case JSON key to its camel-case field: ints and Strings, plus a list of
 * long uids and a list of image Strings. extObject is kept out of JSON and holds only what the app
 * sets. No getter or setter checks or converts its value.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.List;

/**
 * An item pinned at the top of the microblog square (a microblog or a link).
 */
public class HotWbTopInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    /**
     * The id is a String, while top_type, sec_type and click_off are ints.
     */
    @JsonProperty("top_id")
    private String topId;
    @JsonProperty("top_type")
    private int topType;
    @JsonProperty("sec_type")
    private int secType;
    @JsonProperty("click_off")
    private int clickOff;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    /**
     * The url is kept exactly as read, with no parsing.
     */
    @JsonProperty("url")
    private String url;
    @JsonProperty("glance_num")
    private int glanceNum;
    /**
     * Each JSON number in uids becomes a Long. A missing array leaves null, not an empty list.
     */
    @JsonProperty("uids")
    private List<Long> uids;
    @JsonProperty("images")
    private List<String> images;
    /**
     * JsonIgnore keeps this field out of Jackson reading and writing. Java serialization of the
     * bean still writes it, so its value must be Serializable whenever the bean is serialized.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private Object extObject;

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public int getTopType() {
        return topType;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }

    public int getSecType() {
        return secType;
    }

    public void setSecType(int secType) {
        this.secType = secType;
    }

    public int getClickOff() {
        return clickOff;
    }

    public void setClickOff(int clickOff) {
        this.clickOff = clickOff;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getGlanceNum() {
        return glanceNum;
    }

    public void setGlanceNum(int glanceNum) {
        this.glanceNum = glanceNum;
    }

    public List<Long> getUids() {
        return uids;
    }

    public void setUids(List<Long> uids) {
        this.uids = uids;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Object getExtObject() {
        return extObject;
    }

    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }

}
