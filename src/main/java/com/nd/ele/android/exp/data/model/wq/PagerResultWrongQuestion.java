/*
 * Wraps one page of WrongQuestion items together with a total from the same JSON body. total is
 * read on its own and is not computed from items.size(), so the two can differ.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PagerResultWrongQuestion {
    @JsonProperty ("items")
    private List<WrongQuestion> items ;
    @JsonProperty ("total")
    private int total ;

    public List<WrongQuestion> getItems (){
      return items ;
    }

    public int getTotal (){
      return total ;
    }

    public void setItems (List<WrongQuestion> items){
      this.items = items ;
    }

    public void setTotal (int total){
      this.total = total ;
    }

}
