/*
 * An area and its child areas, read from the service's JSON by Jackson and passed between Android
 * components as a Parcelable. Parcelling writes the id, the name and then the children, each child
 * through the same CREATOR, so the whole subtree travels at once.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * An area of the activity service's area tree (a country, its provinces, their cities, ...), with
 * the areas below it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaTreeNode implements Parcelable {
    @JsonProperty("area_id")
    private long areaId;

    @JsonProperty("area_name")
    private String areaName;

    /**
     * Starts empty, so a node with no children key in the JSON has an empty list, and the parcel
     * constructor has a list for readTypedList to fill.
     */
    @JsonProperty("children")
    private List<AreaTreeNode> areaTreeNodes = new ArrayList<AreaTreeNode>();

    public AreaTreeNode() {
    }

    public AreaTreeNode(long areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    /**
     * Reads in the order writeToParcel writes: long id, string name, typed list of children.
     * Changing the order on one side alone breaks reading.
     */
    protected AreaTreeNode(Parcel in) {
        areaId = in.readLong();
        areaName = in.readString();
        in.readTypedList(areaTreeNodes, CREATOR);
    }

    public long getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<AreaTreeNode> getAreaTreeNodes() {
        return areaTreeNodes;
    }

    @Override
    public int describeContents() {
        // 0 because the node holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(areaId);
        dest.writeString(areaName);
        dest.writeTypedList(areaTreeNodes);
    }

    public static final Creator<AreaTreeNode> CREATOR = new Creator<AreaTreeNode>() {
        @Override
        public AreaTreeNode createFromParcel(Parcel in) {
            return new AreaTreeNode(in);
        }

        @Override
        public AreaTreeNode[] newArray(int size) {
            return new AreaTreeNode[size];
        }
    };
}
