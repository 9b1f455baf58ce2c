/*
 * Holds three strings, component, label and value, each bound to a JSON key of the same name.
 * Every field has a plain getter and setter, and nothing checks its contents.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Source {
    @JsonProperty ("component")
    private String component;              //组件
    @JsonProperty ("label")
    private String label;
    @JsonProperty ("value")
    private String value;

    public String getComponent (){
      return component ;
    }

    public String getLabel (){
      return label ;
    }

    public String getValue (){
      return value ;
    }

    public void setComponent (String component){
      this.component = component ;
    }

    public void setLabel (String label){
      this.label = label ;
    }

    public void setValue (String value){
      this.value = value ;
    }

}
