/*
 * Base image view for icon particles that stores the user info record, its info key and a creation
 * id behind the IParticle accessors. It sizes itself as a square whose side Util.getIconSize
 * derives from the current info, and it carries all three values through view state saving.
 * Subclasses supply data through setDbUserInfo and read it from mInfo. SavedState writes and reads
 * the three fields in one fixed order, so a restored view gets back the values it had.
 */
package com.nd.sdp.userinfoview.single.internal.view.types.s;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.ViewIdGenerator;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

/**
 * UIVIconView的抽象类
 */
public abstract class ISupper extends AppCompatImageView implements IParticle {

    /**
     * 当前最新的数据
     */
    @Nullable
    protected DBUserInfo mInfo;
    private   InfoKey    mInfoKey;
    private   long       mCreateId;


    public ISupper(Context context) {
        super(context);
        // A generated id is set because Android only saves and restores state for views that have
        // an id; without one, these state callbacks would not be used for this view.
        setId(ViewIdGenerator.generateViewId());
    }

    @Override
    public long getCreateId() {
        return mCreateId;
    }

    @Override
    public void setCreateId(long createId) {
        mCreateId = createId;
    }

    @Override
    public DBUserInfo getDbUserInfo() {
        return mInfo;
    }

    @Override
    @CallSuper
    public void setDbUserInfo(@Nullable DBUserInfo info) {
        // Subclasses overriding this must call super so that mInfo, which measuring and the flag
        // checks read, stays current.
        mInfo = info;
    }

    @Override
    public InfoKey getInfoKey() {
        return mInfoKey;
    }

    @Override
    public void setInfoKey(InfoKey infoKey) {
        mInfoKey = infoKey;
    }

    @Override
    public boolean isAuto() {
        // Both flags read as false while no info is set.
        return mInfo != null && mInfo.isAuto();
    }

    @Override
    public boolean isMono() {
        return mInfo != null && mInfo.isMono();
    }

    @Override
    public void reset() {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getType() {
        // Returns -1 for any subclass that does not override it.
        return -1;
    }

    @Override
    public void setMaxWidth(final float max) {
        // 放不下图标时, 将宽度压缩为 0
        if (max < Util.getIconSize(getContext(), mInfo)) {
            final int widthMeasure = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            // Keeps the height from the last measure pass and requests an exact width of zero.
            final int heightMeasure = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            measure(widthMeasure, heightMeasure);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int heightMeasure;
        final int widthMeasure;
        // Before info arrives, normal ImageView measuring applies; afterwards the view is a
        // wrapSize square whatever the parent's specs allow, so an icon size of 48 px gives 48 by
        // 48.
        if (mInfo == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int wrapSize = Util.getIconSize(getContext(), mInfo);
            widthMeasure = MeasureSpec.makeMeasureSpec(wrapSize, MeasureSpec.EXACTLY);
            heightMeasure = MeasureSpec.makeMeasureSpec(wrapSize, MeasureSpec.EXACTLY);
            setMeasuredDimension(wrapSize, wrapSize);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State from other sources is passed straight to the superclass. Restored fields are
        // assigned directly, so setDbUserInfo overrides do not run on restore.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            mInfo = savedState.mDBUserInfo;
            mInfoKey = savedState.mInfoKey;
            mCreateId = savedState.mCreateId;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.mDBUserInfo = mInfo;
        state.mInfoKey = mInfoKey;
        state.mCreateId = mCreateId;
        return state;
    }

    /**
     * Parcel form of the view state: the fields follow the superclass state in the order info,
     * key, create id. The Parcel constructor must read them in that same order or the values are
     * misread.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private DBUserInfo mDBUserInfo;
        private InfoKey    mInfoKey;
        private long       mCreateId;

        private SavedState(Parcel in) {
            super(in);
            // Class loaders for the two Parcelable types are passed so they can be instantiated
            // when the parcel is read.
            mDBUserInfo = in.readParcelable(DBUserInfo.class.getClassLoader());
            mInfoKey = in.readParcelable(InfoKey.class.getClassLoader());
            mCreateId = in.readLong();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(mDBUserInfo, flags);
            dest.writeParcelable(mInfoKey, flags);
            dest.writeLong(mCreateId);
        }
    }
}
