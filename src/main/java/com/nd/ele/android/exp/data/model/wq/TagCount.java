/*
 * Holds one tag count record from JSON: a tag id, type and value, plus a number. Unlike in
 * TagStat, number here is a String, so callers must parse it before doing arithmetic. A missing
 * key leaves it null rather than 0.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TagCount {

    @JsonProperty ("number")
    private String number ;
    @JsonProperty ("tag_id")
    private String tagId ;
    @JsonProperty ("tag_type")
    private String tagType ;
    @JsonProperty ("tag_value")
    private String tagValue ;

    public String getNumber (){
      return number ;
    }

    public String getTagId (){
      return tagId ;
    }

    public String getTagType (){
      return tagType ;
    }

    public String getTagValue (){
      return tagValue ;
    }

    public void setNumber (String number){
      this.number = number ;
    }

    public void setTagId (String tagId){
      this.tagId = tagId ;
    }

    public void setTagType (String tagType){
      this.tagType = tagType ;
    }

    public void setTagValue (String tagValue){
      this.tagValue = tagValue ;
    }
}
