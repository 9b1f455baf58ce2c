package com.nd.ele.android.exp.wq.widget;

/**
 * One entry of the header's pop-up menu: its icon, its name and the type its selection is kept
 * under.
 */
public class EleHeaderMenuItem {

    private int imgResId;
    private String itemName;
    private int type;

    public EleHeaderMenuItem(int imgResId, String itemName, int type) {
        this.imgResId = imgResId;
        this.itemName = itemName;
        this.type = type;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getType() {
        return type;
    }
}
