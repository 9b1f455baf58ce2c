/*
 * Describes one subject tag: its name, type, value and number, plus a nested list of
 * teaching-material statistics as TagStat entries. This class and TagStat both implement
 * Serializable, so the nested entries can be carried by Java serialization along with the subject.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SubjectTagStat implements Serializable {

    /**
     * The field is named materialTags but binds to the JSON key teaching_material_tags, and it is
     * null when that key is absent.
     */
    @JsonProperty ("teaching_material_tags")
    private List<TagStat> materialTags ;
    /**
     * number is an int taken as received and is not summed from materialTags.
     */
    @JsonProperty ("number")
    private int number ;
    @JsonProperty ("tag_name")
    private String tagName ;
    @JsonProperty ("tag_type")
    private String tagType ;
    @JsonProperty ("tag_value")
    private String tagValue ;


    public List<TagStat> getMaterialTags (){
      return materialTags ;
    }

    public int getNumber (){
      return number ;
    }

    public String getTagName (){
      return tagName ;
    }

    public String getTagType (){
      return tagType ;
    }

    public String getTagValue (){
      return tagValue ;
    }

    public void setMaterialTags (List<TagStat> materialTags){
      this.materialTags = materialTags ;
    }

    public void setNumber (int number){
      this.number = number ;
    }

    public void setTagName (String tagName){
      this.tagName = tagName ;
    }

    public void setTagType (String tagType){
      this.tagType = tagType ;
    }

    public void setTagValue (String tagValue){
      this.tagValue = tagValue ;
    }

}
