package com.nd.component.crashreport.library.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.TreeMap;

/** The crash report labels of the raw configuration: each label (part of a page's class name) and its tag. */
public class LabelMapBean {
    @JsonProperty("labels")
    private TreeMap<String, Integer> labelMap;

    public TreeMap<String, Integer> getLabelMap() {
        return labelMap;
    }
}
