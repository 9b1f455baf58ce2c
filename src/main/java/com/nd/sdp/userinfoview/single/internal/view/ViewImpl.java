/*
 * A FrameLayout that shows one user-info particle, built by the injected factory from the
 * DBUserInfo it is given. setDbUserInfo stores the info and then rebuilds or reshows the child
 * particle, while a null info hides it. The view registers itself with the injected manager while
 * attached to a window. Its key, info and creation id survive instance-state save and restore
 * through SavedState.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.ViewIdGenerator;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import javax.inject.Inject;

public class ViewImpl extends FrameLayout implements IUserInfoViewInternal {

    @Inject
    IUserInfoViewManagerInternal mManager;

    @Inject
    IFactory mIFactory;

    private InfoKey mInfoKey;

    private DBUserInfo mInfo;

    private long mCreateId;

    /**
     * Source of the current child view; kept after reset so update can reuse it.
     */
    private IParticle mIParticle;

    public ViewImpl(Context context) {
        super(context);
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        // A view id is set because Android saves and restores a view's instance state only when it
        // has an id.
        setId(ViewIdGenerator.generateViewId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void update() {
        if (mInfo == null) {
            reset();
        } else {
            // The factory gets the current particle so it can return it unchanged for reuse; a
            // different object means the child must be replaced.
            IParticle iParticle = mIFactory.get(getContext(), mInfo, mIParticle);
            if (iParticle != mIParticle) {
                // The old child is dropped before the new particle's view is added, so the layout
                // holds at most one child.
                removeAllViews();
                mIParticle = iParticle;
                addView(mIParticle.getView(), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                // A reused particle may have been hidden by reset, so it is shown again.
                mIParticle.getView().setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public long getCreateId() {
        return mCreateId;
    }

    @Override
    public DBUserInfo getDbUserInfo() {
        return mInfo;
    }

    @Override
    public InfoKey getInfoKey() {
        return mInfoKey;
    }

    @Override
    public int getType() {
        // Returns -1 when no particle has been built yet.
        return mIParticle != null ? mIParticle.getType() : -1;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isAuto() {
        return mIParticle != null && mIParticle.isAuto();
    }

    @Override
    public boolean isMono() {
        return mIParticle != null && mIParticle.isMono();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the view is registered only while
        // attached.
        mManager.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mManager.remove(this);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not written by this class go straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Fields are restored directly without calling update, so this call builds no
            // particle.
            mInfo = savedState.mDBUserInfo;
            mInfoKey = savedState.mInfoKey;
            mCreateId = savedState.mCreateId;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.mDBUserInfo = mInfo;
        savedState.mInfoKey = mInfoKey;
        savedState.mCreateId = mCreateId;
        return savedState;
    }

    @Override
    public void reset() {
        // Hides the particle view but keeps it, so a later update with info can reuse and reshow
        // it; does nothing before the first particle exists.
        if (mIParticle != null) {
            mIParticle.getView().setVisibility(GONE);
        }
    }

    @Override
    public void setCreateId(long createId) {
        mCreateId = createId;
    }

    @Override
    public void setDbUserInfo(DBUserInfo info) {
        mInfo = info;
        update();
    }

    @Override
    public void setInfoKey(InfoKey infoKey) {
        mInfoKey = infoKey;
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        // Ignored until a particle exists; the width is not stored for later.
        if (mIParticle != null) {
            mIParticle.setMaxWidth(maxWidth);
        }
    }

    /**
     * writeToParcel and the Parcel constructor use the same order (user info, key, creation id),
     * so both must change together.
     */
    public static class SavedState extends BaseSavedState {
        private DBUserInfo mDBUserInfo;
        private InfoKey mInfoKey;
        private long mCreateId;

        private SavedState(Parcel in) {
            super(in);
            mDBUserInfo = in.readParcelable(DBUserInfo.class.getClassLoader());
            mInfoKey = in.readParcelable(InfoKey.class.getClassLoader());
            mCreateId = in.readLong();
        }

        SavedState(Parcelable superState) {
            super(superState);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(mDBUserInfo, flags);
            dest.writeParcelable(mInfoKey, flags);
            dest.writeLong(mCreateId);
        }

        /**
         * Android uses this creator to rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
