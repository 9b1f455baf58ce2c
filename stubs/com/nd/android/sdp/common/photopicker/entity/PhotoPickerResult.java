/* Stand-in for the maker's photo picker library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The pictures picked, and whether they are to be sent as originals. */
public class PhotoPickerResult implements Parcelable {
    private final ArrayList<String> mPaths;
    private final boolean mOriginal;

    public PhotoPickerResult(List<String> paths, boolean original) {
        mPaths = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        mOriginal = original;
    }

    public ArrayList<String> getPathList() { return mPaths; }

    public boolean isOriginal() { return mOriginal; }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mPaths);
        dest.writeInt(mOriginal ? 1 : 0);
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel in) {
            ArrayList<String> paths = new ArrayList<>();
            in.readStringList(paths);
            return new PhotoPickerResult(paths, in.readInt() == 1);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) { return new PhotoPickerResult[size]; }
    };
}
