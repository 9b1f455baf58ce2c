package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The detail of one sign-in that a {@link LoginDetailItem} carries across processes. Nothing in
 * the project reads a member of it, so it carries no field.
 */
public class LoginDetail implements Parcelable {
    public static final Parcelable.Creator<LoginDetail> CREATOR = new Parcelable.Creator<LoginDetail>() {
        @Override
        public LoginDetail createFromParcel(Parcel source) {
            return new LoginDetail();
        }

        @Override
        public LoginDetail[] newArray(int size) {
            return new LoginDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
