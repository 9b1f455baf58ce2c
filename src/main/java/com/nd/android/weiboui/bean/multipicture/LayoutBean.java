/*
 * Describes one multi-picture layout as Jackson reads it from JSON. The layout has an id, a normal
 * and a pressed icon, a picture count, and a grid of rowCount by columCount cells. cellLayouts
 * places each picture on that grid with a CellBean.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A layout of several pictures on a grid (read from the layouts asset): its icons and its cells.
 */
public class LayoutBean implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("pressedIcon")
    private String pressedIcon;
    @JsonProperty("imageCount")
    private int imageCount;
    @JsonProperty("rowCount")
    private int rowCount;
    @JsonProperty("columCount")
    private int columCount;
    /**
     * Coordinates are in grid cells, not pixels. With rowCount 2 and columCount 2, a cell with
     * left 0, top 0, width 2 and height 1 covers the whole top row.
     */
    @JsonProperty("cellLayouts")
    private List<CellBean> cellLayouts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPressedIcon() {
        return pressedIcon;
    }

    public void setPressedIcon(String pressedIcon) {
        this.pressedIcon = pressedIcon;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColumCount() {
        return columCount;
    }

    public void setColumCount(int columCount) {
        this.columCount = columCount;
    }

    public List<CellBean> getCellLayouts() {
        return cellLayouts;
    }

    public void setCellLayouts(List<CellBean> cellLayouts) {
        this.cellLayouts = cellLayouts;
    }

}
