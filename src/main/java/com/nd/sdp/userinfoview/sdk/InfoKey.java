/*
 * Cache key made of a component, a uid and an extra-params map, with equals comparing all three
 * and a hash computed once at construction. It travels through a Parcel as component, uid, map
 * size, then each key and value. The Parcel constructor reads them back in that order into a new
 * HashMap.
 */
package com.nd.sdp.userinfoview.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * uivs缓存key
 */
public class InfoKey implements Parcelable{

    private final String mComponent;
    private final long mUid;
    private final Map<String, String> mExtraParams;
    /**
     * Cached hash. The map is kept by reference, so changing it after construction leaves this
     * value stale and hash-based lookups can miss the key.
     */
    private int mHashCode;

    public InfoKey(String component, long uid, Map<String, String> extraParams) {
        super();
        mComponent = component;
        mUid = uid;
        mExtraParams = extraParams;
        mHashCode = hashCodeInternal();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int hashCodeInternal() {
        int result = 0;
        result = 31 * result + (mComponent != null ? mComponent.hashCode() : 0);
        long _uid = mUid;
        // Folds the long into an int by XORing its two halves. A uid of 5 gives 5, and a uid of
        // 4294967297 (2^32 + 1) gives 0x100000000, which casts to 0.
        result = 31 * result + (int) (_uid ^ (_uid >>> 32));
        result = 31 * result + (mExtraParams != null ? mExtraParams.hashCode() : 0);
        return result;
    }

    public String getComponent() {
        return mComponent;
    }

    public long getUid() {
        return mUid;
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InfoKey that = (InfoKey) o;

        return mUid == that.mUid
                && EntStringUtil.equal(mComponent, that.mComponent)
                && UIVSUtil.equal(mExtraParams, that.mExtraParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mComponent);
        dest.writeLong(mUid);

        // Writing needs a non-null map because size() is called on it, although hashing and
        // equality accept a null one.
        dest.writeInt(mExtraParams.size());

        for (Map.Entry<String, String> entry: mExtraParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Parcelable.Creator<InfoKey> CREATOR = new Parcelable.Creator<InfoKey>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public InfoKey createFromParcel(Parcel source) {
            return new InfoKey(source);
        }

        @Override
        public InfoKey[] newArray(int size) {
            return new InfoKey[size];
        }
    };

    protected InfoKey(Parcel in) {
        mComponent = in.readString();
        mUid = in.readLong();
        int count = in.readInt();
        // Equal contents give an equal hash after the round trip even if the writer used another
        // Map type, because Map.hashCode sums the entry hashes and ignores order.
        mExtraParams = new HashMap<>(count);
        for (int i = 0; i < count; i++) {
            mExtraParams.put(in.readString(), in.readString());
        }
        mHashCode = hashCodeInternal();
    }
}
