/*
 * Stand-in for the maker's e-learning exam data library (not served): one group of a fill-in question's standard
 * answer: the blanks it fills (their 1-based numbers) and the values accepted there.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlankAnswerInfo implements Serializable {

    @JsonProperty("index")
    private List<Integer> mIndexList;
    @JsonProperty("value")
    private List<String> mValueList;

    public List<Integer> getIndexList() {
        return mIndexList;
    }

    public int getIndexSize() {
        return mIndexList == null ? 0 : mIndexList.size();
    }

    public List<String> getValueList() {
        return mValueList;
    }
}
