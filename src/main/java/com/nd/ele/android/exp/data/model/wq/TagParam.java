/*
 * One filter condition made of a type string and a value string. It can travel as JSON through
 * @JsonProperty, through Java serialization, or through an Android Parcel.
 */
package com.nd.ele.android.exp.data.model.wq;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TagParam implements Parcelable,Serializable{

    @JsonProperty ("type")
    private String type ;
    @JsonProperty ("value")
    private String value ;

    /**
     * The no-arg constructor leaves both fields null until setters or Jackson fill them.
     */
    public TagParam (){
    }

    /**
     * Reads type and then value, the same order writeToParcel uses. The two must stay in step, or
     * the values swap.
     */
    protected TagParam(Parcel in) {
        type = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
    }

    /**
     * Android finds this public static CREATOR by name when unparcelling. It hands the Parcel to
     * the protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<TagParam> CREATOR = new Creator<TagParam>() {
        @Override
        public TagParam createFromParcel(Parcel in) {
            return new TagParam(in);
        }

        @Override
        public TagParam[] newArray(int size) {
            return new TagParam[size];
        }
    };

    public String getType (){
      return type ;
    }

    public String getValue (){
      return value ;
    }

    public void setType (String type){
      this.type = type ;
    }

    public void setValue (String value){
      this.value = value ;
    }

}
