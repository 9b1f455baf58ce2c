/*
 * Base text view for text particles, holding the same user info, info key and creation id as the
 * icon base and saving them across state restore. It is fixed to one line with an ellipsis at the
 * end, leaves measuring to the TextView, and treats width limits as a no-op.
 */
package com.nd.sdp.userinfoview.single.internal.view.types.s;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.ViewIdGenerator;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

/**
 * UIVTextView的抽象类
 */
public abstract class TSupper extends AppCompatTextView implements IParticle {

    /**
     * 当前最新的数据
     */
    @Nullable
    protected DBUserInfo mInfo;
    private   InfoKey    mInfoKey;
    private   long       mCreateId;


    public TSupper(Context context) {
        super(context);
        // An id is needed so the framework saves and restores this view's state; one line with an
        // end ellipsis truncates long values instead of wrapping them.
        setId(ViewIdGenerator.generateViewId());
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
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
        // Overrides must call super, otherwise the flags and the saved state keep the old info.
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
        // Both flags are false until info is set.
        return mInfo != null && mInfo.isAuto();
    }

    @Override
    public boolean isMono() {
        return mInfo != null && mInfo.isMono();
    }

    @Override
    public void reset() {
    }

    @Override
    public void setMaxWidth(final float max) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getType() {
        // Returns -1 for subclasses that don't override it.
        return -1;
    }

    @Override
    @CallSuper
    protected void onAttachedToWindow() {
        // @CallSuper obliges subclasses to chain to these overrides so the TextView's attach and
        // detach handling still runs.
        super.onAttachedToWindow();
    }

    @Override
    @CallSuper
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a matching SavedState is unwrapped; its three fields are assigned directly, without
        // going through setDbUserInfo.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            TSupper.SavedState savedState = (TSupper.SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            mInfo = savedState.mDBUserInfo;
            mInfoKey = savedState.mInfoKey;
            mCreateId = savedState.mCreateId;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        TSupper.SavedState state = new TSupper.SavedState(superState);
        state.mDBUserInfo = mInfo;
        state.mInfoKey = mInfoKey;
        state.mCreateId = mCreateId;
        return state;
    }

    /**
     * Same layout as the icon base's state: superclass state, then info, key and create id,
     * written and read in that order.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<TSupper.SavedState> CREATOR = new Creator<TSupper.SavedState>() {
            @Override
            public TSupper.SavedState createFromParcel(Parcel in) {
                return new TSupper.SavedState(in);
            }

            @Override
            public TSupper.SavedState[] newArray(int size) {
                return new TSupper.SavedState[size];
            }
        };
        private DBUserInfo mDBUserInfo;
        private InfoKey    mInfoKey;
        private long       mCreateId;

        private SavedState(Parcel in) {
            super(in);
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
