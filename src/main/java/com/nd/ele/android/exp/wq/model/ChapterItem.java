/*
 * Holds one chapter together with its indentation level and a selection flag, so it can be shown
 * as one entry in a chapter list. All three values are plain fields, read and written through the
 * accessors.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.sdp.imapp.fix.Hack;

public class ChapterItem {

    /** 缩进级别 */
    private int itemLevel;
    /** 章节数据 */
    private Chapter data;
    /**
     * Starts false, because the constructor sets only the level and the chapter data.
     */
    private boolean isSelected;

    public ChapterItem(int itemLevel, Chapter data) {
        this.itemLevel = itemLevel;
        this.data = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Chapter getData() {
        return data;
    }

    public int getItemLevel() {
        return itemLevel;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setData(Chapter data) {
        this.data = data;
    }

    public void setItemLevel(int itemLevel) {
        this.itemLevel = itemLevel;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
