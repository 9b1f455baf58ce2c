/*
 * Holds the values a study-card row shows and the page commands its clicks send. The fields are
 * filled only through the Builder, which writes into the one instance it owns. Getters are read on
 * each bind; text and commands left unset stay null, progress stays 0 and tags stay empty.
 */
package com.nd.sdp.android.view.template.vm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Display data for one template A row: a study card with cover, tags, progress, status, a line
 * below and an action. Text fields are CharSequence, so styled text can be passed through.
 */
public class TempAModel implements TempViewModel {
    private CharSequence mTitle;
    private String mCover;
    /**
     * Final, so the unmodifiable view from getTags always wraps this same list.
     */
    private final List<CharSequence> mTags = new ArrayList<CharSequence>();
    private int mProgress;
    private CharSequence mStatus;
    private CharSequence mDescBottom;
    private CharSequence mAction;
    private CharSequence mActionTitle;
    private String mItemClickCmd;
    private String mContinueClickCmd;
    private String mItemLongClickCmd;

    public CharSequence getTitle() {
        return mTitle;
    }

    public String getCover() {
        return mCover;
    }

    public List<CharSequence> getTags() {
        // A read-only view, not a copy: tags that the Builder adds later still show through it.
        return Collections.unmodifiableList(mTags);
    }

    public int getProgress() {
        return mProgress;
    }

    public CharSequence getStatus() {
        return mStatus;
    }

    public CharSequence getDescBottom() {
        return mDescBottom;
    }

    public CharSequence getAction() {
        return mAction;
    }

    public CharSequence getActionTitle() {
        return mActionTitle;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    public String getContinueClickCmd() {
        return mContinueClickCmd;
    }

    public String getItemLongClickCmd() {
        return mItemLongClickCmd;
    }

    public static class Builder {
        /**
         * Every setter writes straight into this one instance, which createTempAModel hands out;
         * calls made on the builder afterwards change a model already handed out.
         */
        private final TempAModel mModel = new TempAModel();

        public Builder setTitle(CharSequence title) {
            mModel.mTitle = title;
            return this;
        }

        public Builder setCover(String cover) {
            mModel.mCover = cover;
            return this;
        }

        /** Adds a tag; an empty one is left out. */
        public Builder addTag(CharSequence tag) {
            // Null and zero-length tags are dropped so the joined tag line has no empty entries.
            if (tag != null && tag.length() > 0) {
                mModel.mTags.add(tag);
            }
            return this;
        }

        public Builder setProgress(int progress) {
            mModel.mProgress = progress;
            return this;
        }

        public Builder setStatus(CharSequence status) {
            mModel.mStatus = status;
            return this;
        }

        public Builder setDescBottom(CharSequence descBottom) {
            mModel.mDescBottom = descBottom;
            return this;
        }

        public Builder setAction(CharSequence action) {
            mModel.mAction = action;
            return this;
        }

        public Builder setActionTitle(CharSequence actionTitle) {
            mModel.mActionTitle = actionTitle;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mModel.mItemClickCmd = itemClickCmd;
            return this;
        }

        public Builder setContinueClickCmd(String continueClickCmd) {
            mModel.mContinueClickCmd = continueClickCmd;
            return this;
        }

        public Builder setItemLongClickCmd(String itemLongClickCmd) {
            mModel.mItemLongClickCmd = itemLongClickCmd;
            return this;
        }

        public TempAModel createTempAModel() {
            // Returns the same instance on every call, not a copy, so use a new Builder for each
            // model.
            return mModel;
        }
    }
}
