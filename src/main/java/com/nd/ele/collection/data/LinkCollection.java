/*
 * A link collection keeps its own title, icon, source and sourceId instead of extending
 * BaseCollection, and adds text, the component link, the web link, an image URL and tags. Every
 * field is a plain get/set pair with no checks.
 */
package com.nd.ele.collection.data;

/**
 * A link to collect: title, icon, text, its source, the component and web links and an image.
 */
public class LinkCollection {

    /**
     * These fields repeat BaseCollection's, but since the class does not extend it, code that
     * takes a BaseCollection cannot take a LinkCollection.
     */
    private String title;
    private String icon;
    private String text;
    private String source;
    private String sourceId;
    private String link;
    private String linkWeb;
    private String imgUrl;
    /**
     * The array is stored and returned as the same reference, so a caller that changes it after
     * setTags changes the tags held here.
     */
    private String[] tags;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkWeb() {
        return linkWeb;
    }

    public void setLinkWeb(String linkWeb) {
        this.linkWeb = linkWeb;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
