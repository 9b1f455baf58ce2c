/*
 * Writes a StudyTabItem's five fields into a Parcel and rebuilds a StudyTabItem from one, so a tab
 * can travel inside Bundles and saved state. writeToParcel and createFromParcel must read and
 * write in the same order: id, title resource, fragment class, arguments Bundle, auto-show flag.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import org.parceler.ParcelWrapper;

/**
 * A StudyTabItem in a parcel, in the form Parceler generates it (Parcels.wrap finds it by name).
 */
public class StudyTabItem$$Parcelable implements Parcelable, ParcelWrapper<StudyTabItem> {
    private final StudyTabItem mItem;

    public static final Creator<StudyTabItem$$Parcelable> CREATOR = new Creator<StudyTabItem$$Parcelable>() {
        @SuppressWarnings("unchecked")
        @Override
        public StudyTabItem$$Parcelable createFromParcel(Parcel in) {
            // The new item first takes a fresh id from the shared counter, but the next line
            // overwrites it with the written id, so a rebuilt tab keeps the id it had.
            StudyTabItem item = new StudyTabItem();
            item.mId = in.readInt();
            item.mTitleResId = in.readInt();
            item.mFragmentClazz = (Class<? extends Fragment>) in.readSerializable();
            // The Bundle is read with StudyTabItem's class loader so that its parcelable values
            // can be rebuilt.
            item.mArguments = in.readBundle(StudyTabItem.class.getClassLoader());
            // The flag travels as an int: 1 reads as true, and 0 or any other value reads as
            // false.
            item.mAutoShow = in.readInt() == 1;
            return new StudyTabItem$$Parcelable(item);
        }

        @Override
        public StudyTabItem$$Parcelable[] newArray(int size) {
            return new StudyTabItem$$Parcelable[size];
        }
    };

    public StudyTabItem$$Parcelable(StudyTabItem item) {
        mItem = item;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mItem.mId);
        out.writeInt(mItem.mTitleResId);
        out.writeSerializable(mItem.mFragmentClazz);
        out.writeBundle(mItem.mArguments);
        out.writeInt(mItem.mAutoShow ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public StudyTabItem getParcel() {
        return mItem;
    }
}
