package com.nd.ele.collection.data;

/**
 * What every kind of collection carries: its title, icon, where it comes from and the id that keeps it from being collected twice.
 */
public abstract class BaseCollection {

    private String title;

    private String icon;

    private String source;

    private String sourceId;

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
}
