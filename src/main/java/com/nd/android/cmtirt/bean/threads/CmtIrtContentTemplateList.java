/*
 * The content templates under items, with no count key; the list stays null when the reply has no
 * items.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The content templates of threads.
 */
public class CmtIrtContentTemplateList implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<CmtIrtContentTemplate> items;

    public List<CmtIrtContentTemplate> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtContentTemplate> items) {
        this.items = items;
    }

}
