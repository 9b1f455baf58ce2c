/*
 * Wraps a list of MyAnswerItem with a total count. The getter and setter both copy the list into a
 * new ArrayList, so a caller and this holder do not share one list object through them, while null
 * stays null instead of becoming an empty list. The copy is shallow: the MyAnswerItem objects
 * themselves are shared.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyAnswerList
        implements Serializable{
    @JsonProperty("items")
    private List<MyAnswerItem> myAnswerList;

    @JsonProperty("total")
    private int total;

    public MyAnswerList(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<MyAnswerItem> getQuestionItemList() {
        return myAnswerList == null ? null : new ArrayList<>(myAnswerList);
    }

    public int getTotal() {
        return total;
    }

    public void setQuestionItemList(List<MyAnswerItem> QuestionItemList) {
        if(QuestionItemList==null){
            this.myAnswerList=null;
        }else {
            this.myAnswerList = new ArrayList<>(QuestionItemList);
        }
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
