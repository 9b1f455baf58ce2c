/*
 * Holds one sort rule as a property name plus a direction string. It can travel three ways: as
 * JSON through the @JsonProperty keys, through Java serialization, and through an Android Parcel.
 */
package com.nd.ele.android.exp.data.model.wq;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 查询列表排序参数
 */
public class SortParam implements Parcelable,Serializable {
    @JsonProperty("sort_property")
   private  String property ;                    // 字段名
    @JsonProperty("sort_direction")
   private  String direction ;                         // 排序方式，desc（降序），asc（升序）

    public SortParam() {
    }

    public SortParam(@NonNull SortParam param) {
        property = param.getProperty();
        direction = param.getDirection();
    }

    /**
     * Stores both arguments as given, including null, and nothing checks direct against asc or
     * desc.
     */
    public SortParam(String prop, String direct) {
        property = prop;
        direction = direct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes property and then direction, and the Parcel constructor reads them in the same
        // order; changing one side alone swaps the two values.
        dest.writeString(property);
        dest.writeString(direction);
    }

    protected SortParam(Parcel in) {
        property = in.readString();
        direction = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this public static CREATOR field by name to rebuild
     * SortParam objects. newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SortParam> CREATOR = new Parcelable.Creator<SortParam>() {
        @Override
        public SortParam createFromParcel(Parcel source) {
            return new SortParam(source);
        }

        @Override
        public SortParam[] newArray(int size) {
            return new SortParam[size];
        }
    };

    public  String getProperty (){
      return property ;
    }

    public  String getDirection (){
      return direction ;
    }

    public void setDirection (String direction){
      this.direction = direction ;
    }

    public void setProperty (String property){
      this.property = property ;
    }
}
