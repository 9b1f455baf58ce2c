/*
 * Serializable record describing one video file: its type code, quality level, size, duration,
 * candidate URLs and an audio track index and language. Every field is package-private with a
 * plain getter and setter, so instances can be filled through the four-argument constructor,
 * through setters, or by same-package code; nothing is validated or derived.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class VideoFileItem implements Serializable {

    public final static String TYPE_FLASH = "1";
    public final static String TYPE_MP4 = "2";
    public final static String TYPE_MP3 = "3";

    public final static String QUALITY_SMOOTH = "";
    public static final String QUALITY_DEFAULT = "";
    public final static String QUALITY_STANDARD = "";
    public final static String QUALITY_HIGHDEFINITION = "";
    public final static String QUALITY_ULTRADEFINITION ="";
    /* @definition: 视频类型*/
    String mType;

    /*@definition: 视频清晰度*/
    int mQuality;

    /*@definition: 视频文件大小*/
    long mFileSize;

    /*@definition: 视频时长*/
    long mDuration;

    /*@definition: 视频地址数组*/
    List<String> mUrls;

    int mAudioIndex;

    String mAudioLanguage;

    /**
     * Leaves every field at its Java default (null, 0); the guarded statement never runs, because
     * Boolean.FALSE unboxes to false.
     */
    public VideoFileItem(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * File size, audio index and audio language are not set here, so they stay 0, 0 and null until
     * their setters are called.
     */
    public VideoFileItem(String type, int quality, long duration, List<String> urls) {
        this.mType = type;
        this.mQuality = quality;
        this.mDuration = duration;
        this.mUrls = urls;
    }

    public int getAudioIndex() {
        return mAudioIndex;
    }

    public String getAudioLanguage() {
        return mAudioLanguage;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public int getQuality() {
        return mQuality;
    }

    public String getType() {
        return mType;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are seen by this item,
     * and by anything else holding that list.
     */
    public List<String> getUrls() {
        return mUrls;
    }

    public void setAudioIndex(int audioIndex) {
        mAudioIndex = audioIndex;
    }

    public void setAudioLanguage(String audioLanguage) {
        mAudioLanguage = audioLanguage;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public void setQuality(int quality) {
        mQuality = quality;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Stores the caller's list reference without copying it; serialization only succeeds if the
     * list's runtime class is serializable.
     */
    public void setUrls(List<String> urls) {
        mUrls = urls;
    }
}
