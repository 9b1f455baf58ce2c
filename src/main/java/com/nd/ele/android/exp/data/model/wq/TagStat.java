/*
 * Holds one tag statistic: a count plus the tag's type, value and name. It is read from JSON via
 * @JsonProperty and can also pass through Java serialization or an Android Parcel. Parceling does
 * not follow declaration order, so writeToParcel and CREATOR must list the fields in the same
 * sequence.
 */
package com.nd.ele.android.exp.data.model.wq;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TagStat implements Parcelable,Serializable{

    @JsonProperty ("number")
    private int number ;
    @JsonProperty ("tag_name")
    private String tagName ;
    @JsonProperty ("tag_type")
    private String tagType ;
    @JsonProperty ("tag_value")
    private String tagValue ;

    public TagStat(){}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes tagType, tagValue, tagName and then number. For example, a stat with type t, value v,
     * name n and number 3 goes out as t, v, n, 3 and is read back into the same fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagType);
        dest.writeString(tagValue);
        dest.writeString(tagName);
        dest.writeInt(number);
    }

    public static final Parcelable.Creator<TagStat> CREATOR = new Parcelable.Creator<TagStat>(){

        // Uses the no-arg constructor and then sets the private fields directly, which is allowed
        // because the anonymous class is nested inside TagStat. The reads must match the write
        // order, or tagName and tagValue trade places.
        @Override
        public TagStat createFromParcel(Parcel source) {
            TagStat stat = new TagStat();
            stat.tagType = source.readString();
            stat.tagValue = source.readString();
            stat.tagName = source.readString();
            stat.number = source.readInt();
            return stat;
        }

        // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
        // expects.
        @Override
        public TagStat[] newArray(int size) {
            return new TagStat[size];
        }
    };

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
