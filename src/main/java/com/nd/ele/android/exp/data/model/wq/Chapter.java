/*
 * A tree node: items holds child Chapter objects of the same type, so JSON nested to any depth
 * maps onto nested lists. Each node carries its own id, title, type and wrong_count.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Chapter {
    @JsonProperty ("id")
    private String id;
    /**
     * When the key is absent, items is null, so code walking the tree must stop on null as well as
     * on an empty list.
     */
    @JsonProperty ("items")
    private List<Chapter> items ;
    @JsonProperty ("title")
    private String  title ;
    @JsonProperty ("type")
    private String type;
    @JsonProperty ("wrong_count")
    private int wrongCount ;

    public String getId (){
      return id ;
    }

    public List<Chapter> getItems (){
      return items ;
    }

    public String getTitle (){
      return title ;
    }

    public String getType (){
      return type ;
    }

    public int getWrongCount (){
      return wrongCount ;
    }

    public void setId (String id){
      this.id = id ;
    }

    public void setItems (List<Chapter> items){
      this.items = items ;
    }

    public void setTitle (String title){
      this.title = title ;
    }

    public void setType (String type){
      this.type = type ;
    }

    public void setWrongCount (int wrongCount){
      this.wrongCount = wrongCount ;
    }
}
