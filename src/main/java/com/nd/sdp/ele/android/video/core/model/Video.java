/*
 * Video is a serializable holder for the settings of one video to play: its addresses, title,
 * cover, language, format type, quality, hardware acceleration, audio track, length and resume
 * position. It also has an open key-value map for extra data. Most members are plain getters and
 * setters. Two setters differ: setLength ignores zero, and setLastPosition keeps the previous
 * position as a backup. The nested Type enum maps its constants to lowercase format names.
 */
package com.nd.sdp.ele.android.video.core.model;

import java.util.HashMap;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Video implements Serializable {

    private String mCoverUrl;
    private String language;
    private String mTitle;
    /**
     * 视频id
     */
    private String mVideoId;
    /**
     * 远程视频地址
     */
    private String mOriginVideoUrl;
    /**
     * video url
     */
    private String mVideoUrl;
    /**
     * video type
     */
    private Type mType = Type.unknown;
    /**
     * quality select
     */
    private Quality mQuality = Quality.Standard;
    /**
     * video length
     */
    private long mLength;
    /**
     * last play position
     */
    private long mLastPosition;
    /**
     * Holds the value mLastPosition had just before the latest setLastPosition call, and stays 0
     * until a position is first replaced.
     */
    private long mLastPositionBack;
    /**
     * last position type
     */
    private LastPositionType mLastPositionType = LastPositionType.Auto;
    /**
     * video hw accel
     */
    private HwAcceleration mHwAcceleration = HwAcceleration.HW_ACCELERATION_DISABLED;
    private int mAudioIndex = -1; // 音频索引

    /**
     * Values must be Serializable so that serializing a Video also carries its extras; putBoolean
     * stores its argument as an autoboxed Boolean here.
     */
    private HashMap<String, Serializable> mExtraData = new HashMap<String, Serializable>();

    public Video() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An existing key is overwritten, so extras and booleans stored under the same key replace
     * each other.
     */
    public void putExtra(String key, Serializable value) {
        mExtraData.put(key, value);
    }

    public Serializable getExtra(String key) {
        // A missing key gives null.
        return mExtraData.get(key);
    }

    public void putBoolean(String key, boolean value) {
        mExtraData.put(key, value);
    }

    /**
     * Returns true only when the stored value equals Boolean.TRUE; a missing key, a stored false,
     * or a non-Boolean value such as the string "true" all give false, never null.
     */
    public Boolean getBoolean(String key) {
        return Boolean.TRUE.equals(mExtraData.get(key));
    }

    /**
     * get audio index(-1表现没有音轨)
     */
    public int getAudioIndex() {
        return mAudioIndex;
    }

    /**
     * set audio index(-1表现没有音轨)
     */
    public void setAudioIndex(int audioIndex) {
        mAudioIndex = audioIndex;
    }

    /**
     * set cover url
     */
    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    /**
     * get cover url
     */
    public String getCoverUrl() {
        return mCoverUrl;
    }

    /**
     * get hw acceleration
     */
    public HwAcceleration getHwAcceleration() {
        return mHwAcceleration;
    }

    /**
     * set hw acceleration
     */
    public void setHwAcceleration(HwAcceleration hwAcceleration) {
        mHwAcceleration = hwAcceleration;
    }

    /**
     * 获取视频id，如果存在的话
     *
     * @return 视频id
     */
    public String getVideoId() {
        return mVideoId;
    }

    /**
     * 设置视频id
     *
     * @param videoId 视频id
     */
    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    /**
     * 获取远程视频地址，如果存在的话
     *
     * @return 远程视频地址
     */
    public String getOriginVideoUrl() {
        return mOriginVideoUrl;
    }

    /**
     * 设置远程视频地址
     *
     * @param originVideoUrl 远程视频地址
     */
    public void setOriginVideoUrl(String originVideoUrl) {
        mOriginVideoUrl = originVideoUrl;
    }


    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public void setType(Type type) {
        mType = type;
    }

    public void setQuality(Quality quality) {
        mQuality = quality;
    }

    /**
     * A zero length is skipped so it cannot wipe a length already known; for example
     * setLength(120000) then setLength(0) leaves 120000, while a negative value is still stored.
     */
    public void setLength(long length) {
        if (length != 0) {
            mLength = length;
        }

    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 设置播放位置，原位置保存为备份
     */
    public void setLastPosition(long lastPosition) {
        // The backup must be taken before the overwrite; starting from 0, setting 30 gives backup
        // 0 and position 30, and then setting 45 gives backup 30 and position 45.
        mLastPositionBack = mLastPosition;
        mLastPosition = lastPosition;
    }

    public void setLastPositionType(LastPositionType type) {
        mLastPositionType = type;
    }

    /**
     * The type is set first, and the position then goes through the single-argument overload, so
     * the backup rule applies here too.
     */
    public void setLastPosition(LastPositionType type, long lastPosition) {
        mLastPositionType = type;
        setLastPosition(lastPosition);
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public Type getType() {
        return mType;
    }

    public Quality getQuality() {
        return mQuality;
    }

    public long getLength() {
        return mLength;
    }

    public String getLanguage() {
        return language;
    }

    public long getLastPosition() {
        return mLastPosition;
    }

    public long getLastPositionBack() {
        return mLastPositionBack;
    }

    public LastPositionType getLastPositionType() {
        return mLastPositionType;
    }

    /**
     * 获取视频标题
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 设置视频标题
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Video type
     */
    public enum Type implements Serializable {

        /**
         * Lowercase and uppercase constants come in pairs, and getTypeName gives the same name for
         * each pair; M3U8 has no lowercase twin.
         */
        Mp4,
        flv,
        f4v,
        mp3,
        unknown,
        MP4,
        FLV,
        F4V,
        MP3,
        M3U8,
        UNKNOWN,;

        Type() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 获取Type type名称
         */
        public String getTypeName() {
            // Returns the lowercase file-extension style name, for example both Mp4 and MP4 give
            // "mp4"; unknown and UNKNOWN fall to the default and give an empty string.
            switch (this) {
                case Mp4:
                case MP4:
                    return "mp4";
                case flv:
                case FLV:
                    return "flv";
                case f4v:
                case F4V:
                    return "f4v";
                case mp3:
                case MP3:
                    return "mp3";
                case M3U8:
                    return "m3u8";
                default:
                    return "";
            }
        }
    }

    /**
     * setting last position type
     */
    public enum LastPositionType implements Serializable {
        /**
         * Manual and Auto only label how a resume position was set; the Video default is Auto, and
         * setLastPosition(type, position) changes it along with the position.
         */
        Manual,
        Auto,;

        LastPositionType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
