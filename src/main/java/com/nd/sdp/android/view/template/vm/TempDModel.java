/*
 * Holds the display data for one item of this template: texts as CharSequence, a cover string,
 * icon resource ints, click commands and a periodic-exam flag. The fields are set only through the
 * twelve-argument constructor, and isPeriodicExam is the only one with a setter. Builder collects
 * values through chained setters, and create() passes them to that constructor in its order.
 * Anything left unset stays null, 0 or false. TempDViewBuilder.Holder reads the model through the
 * getters.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

public class TempDModel implements TempViewModel {
    /**
     * 标题
     */
    CharSequence mTitle;

    /**
     * 封面图片
     */
    String mCover;
    /**
     * 状态
     */
    CharSequence mStatus;
    /**
     * 时长
     */
    CharSequence mDuration;
    /**
     * 分数
     */
    CharSequence mScore;
    /**
     * 用户数
     */
    CharSequence mUserCount;
    /**
     * 用户数的图标
     */
    int mUserCountIcon;
    /**
     * 结束时间
     */
    CharSequence mEndTime;
    /**
     * 结束时间的图标
     */
    int mEndTimeIcon;

    /**
     * item点击事件
     */
    String mItemClickCmd;
    /**
     * item长按事件
     */
    String mItemLongClickCmd;
    /**
     * 是否为周期考试
     */
    boolean isPeriodicExam;

    /**
     * All twelve arguments are positional and several neighbours are CharSequence, so swapping two
     * of them, such as title and status, still compiles and only shows up on screen. The icons are
     * drawable resource ids, where 0 means no icon.
     */
    public TempDModel(CharSequence title, String cover, CharSequence status, CharSequence duration, CharSequence
            score, CharSequence userCount, int userCountIcon, CharSequence endTime, int endTimeIcon, String itemClickCmd, String mItemLongClickCmd, boolean isPeriodicExam) {
        mTitle = title;
        mCover = cover;
        mStatus = status;
        mDuration = duration;
        mScore = score;
        mUserCount = userCount;
        mUserCountIcon = userCountIcon;
        mEndTime = endTime;
        mEndTimeIcon = endTimeIcon;
        mItemClickCmd = itemClickCmd;
        // The parameter has the same name as the field, so this is needed to assign the field.
        this.mItemLongClickCmd = mItemLongClickCmd;
        this.isPeriodicExam = isPeriodicExam;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCover() {
        return mCover;
    }

    public CharSequence getDuration() {
        return mDuration;
    }

    public CharSequence getEndTime() {
        return mEndTime;
    }

    /**
     * The view treats 0 as no icon and otherwise draws it at the start of the end-time text.
     */
    public int getEndTimeIcon() {
        return mEndTimeIcon;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    /**
     * When this is null or empty, the view leaves long presses unconsumed.
     */
    public String getItemLongClickCmd() {
        return mItemLongClickCmd;
    }

    public CharSequence getScore() {
        return mScore;
    }

    public CharSequence getStatus() {
        return mStatus;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getUserCount() {
        return mUserCount;
    }

    public int getUserCountIcon() {
        return mUserCountIcon;
    }

    /**
     * When true, the view shows the periodic-exam tip and hides the score.
     */
    public boolean isPeriodicExam() {
        return isPeriodicExam;
    }

    /**
     * A change here reaches the screen only at the next populateView of a holder showing this
     * model.
     */
    public void setPeriodicExam(boolean periodicExam) {
        isPeriodicExam = periodicExam;
    }

    /**
     * Every field starts as null, 0 or false until its setter is called, and each setter returns
     * this for chaining.
     */
    public static class Builder {
        private CharSequence mTitle;
        private String mCover;
        private CharSequence mStatus;
        private CharSequence mDuration;
        private CharSequence mScore;
        private CharSequence mUserCount;
        private int mUserCountIcon;
        private CharSequence mEndTime;
        private int mEndTimeIcon;
        private String mItemClickCmd;
        String mItemLongClickCmd;
        private boolean isPeriodicExam;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Each call builds a new model from the current values, so the builder can be reused and
         * further changed afterwards.
         */
        public TempDModel create() {
            return new TempDModel(mTitle, mCover, mStatus, mDuration, mScore, mUserCount, mUserCountIcon, mEndTime,
                    mEndTimeIcon, mItemClickCmd, mItemLongClickCmd, isPeriodicExam);
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setDuration(CharSequence duration) {
            mDuration = duration;
            return this;
        }

        public Builder setEndTime(CharSequence endTime) {
            mEndTime = endTime;
            return this;
        }

        /**
         * Pass 0 for no icon; the view then clears any drawable beside the end time.
         */
        public Builder setEndTimeIcon(int endTimeIcon) {
            mEndTimeIcon = endTimeIcon;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
            return this;
        }

        public Builder setItemLongClickCmd(String mItemLongClickCmd) {
            this.mItemLongClickCmd = mItemLongClickCmd;
            return this;
        }

        public Builder setScore(CharSequence score) {
            mScore = score;
            return this;
        }

        public Builder setStatus(CharSequence status) {
            mStatus = status;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setUserCount(CharSequence userCount) {
            mUserCount = userCount;
            return this;
        }

        public Builder setUserCountIcon(int userCountIcon) {
            mUserCountIcon = userCountIcon;
            return this;
        }

        /**
         * Only this setter is named with the isPeriodicExam field spelling; it sets the flag that
         * decides tip versus score in the view.
         */
        public Builder setisPeriodicExam(boolean isPerExam) {
            isPeriodicExam = isPerExam;
            return this;
        }
    }


}
