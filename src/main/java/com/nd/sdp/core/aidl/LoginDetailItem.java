/*
 * A Parcelable that carries a platform int, a LoginDetail and a point id across binder calls.
 * writeToParcel writes them in the order int, parcelable, long. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The no-argument constructor leaves all
 * three fields at their defaults, which the setters then change.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class LoginDetailItem implements Parcelable {
    private int mPlatform;
    
    private LoginDetail mLoginDetail;
    
    private long mPointId;
    
    /**
     * The binder layer uses this to rebuild instances from a parcel and to make typed arrays.
     */
    public static final Parcelable.Creator<LoginDetailItem> CREATOR = new Parcelable.Creator<LoginDetailItem>() {
        
        @Override
        public LoginDetailItem createFromParcel(Parcel source) {
            return new LoginDetailItem(source);
        }
        
        @Override
        public LoginDetailItem[] newArray(int size) {
            return new LoginDetailItem[size];
        }
    };

    public LoginDetailItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected LoginDetailItem(Parcel in) {
        this.mPlatform = in.readInt();
        // LoginDetail's class loader is passed so that the class can be found when reading. A null
        // written by writeParcelable reads back as null.
        this.mLoginDetail = in.readParcelable(LoginDetail.class.getClassLoader());
        this.mPointId = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public LoginDetail getLoginDetail() {
        return mLoginDetail;
    }

    public int getPlatform() {
        return mPlatform;
    }
    
    public long getPointId() {
        return mPointId;
    }

    public void setLoginDetail(LoginDetail loginDetail) {
        this.mLoginDetail = loginDetail;
    }

    public void setPlatform(int platform) {
        this.mPlatform = platform;
    }
    
    public void setPointId(long point) {
        this.mPointId = point;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field; writing them in a
        // different order would make the reader take the wrong bytes.
        dest.writeInt(this.mPlatform);
        dest.writeParcelable(this.mLoginDetail, flags);
        dest.writeLong(this.mPointId);
    }

}
