/*
 * Ranks video variants by quality and dubbing track using map keys of the form
 * "qualityId_audioIndex", such as "3_1". It also keeps the selected quality id and audio index in
 * static fields shared by all callers.
 */
package com.nd.sdp.ele.android.video.tools;

import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频 画质、配音 分类辅助类
 */
public class VideoCategoryHelper {


    /**
     * -1 until it is set; curQualityId starts at 0.
     */
    private static int curAudioIndex = -1;
    private static int curQualityId;

    public VideoCategoryHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds a quality weight and an audio weight for each key and returns -1 when key1 weighs more,
     * so an ascending sort puts the heaviest key first. Two keys of the same quality with audio
     * indexes 1 and 2 weigh W+99 and W+96, so index 1 comes first. A non-numeric part makes
     * parseInt throw.
     */
    public static int compare(String key1, String key2) {
        final int quality1 = Integer.parseInt(getQualityIdFromKey(key1));
        final int audio1 = Integer.parseInt(getAudioIndexFromKey(key1));
        int weight1 = getQualityWeight(Quality.map(quality1)) + getAudioWeight(audio1);
        final int quality2 = Integer.parseInt(getQualityIdFromKey(key2));
        final int audio2 = Integer.parseInt(getAudioIndexFromKey(key2));
        int weight2 = getQualityWeight(Quality.map(quality2)) + getAudioWeight(audio2);
        return (weight1 == weight2) ? 0 : ((weight1 > weight2) ? -1 : 1);
    }

    /**
     * With no underscore, indexOf gives -1 and the whole key is returned.
     */
    public static String getAudioIndexFromKey(@NonNull String key) {
        return key.substring(key.indexOf("_") + 1);
    }

    /**
     * Index 1 gets the top weight, 99; every other index gets 98 minus the index, so 0 gives 98
     * and 3 gives 95. For indexes 0 to 98 this stays below the 100-point steps between quality
     * weights, so quality is compared first.
     */
    public static int getAudioWeight(int index) {
        return (1 == index) ? 99 : (98 - index);
    }

    public static int getCurAudioIndex() {
        return curAudioIndex;
    }

    public static int getCurQualityId() {
        return curQualityId;
    }

    public static String getMapKey(int qualityId, int audioIndex) {
        return String.format("%s_%s", qualityId, audioIndex);
    }

    public static String getMapKey(@NonNull Video video) {
        return getMapKey(video.getQuality().getId(), video.getAudioIndex());
    }

    /**
     * With no underscore, substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    public static String getQualityIdFromKey(@NonNull String key) {
        return key.substring(0, key.indexOf("_"));
    }

    /**
     * Qualities not listed here weigh 0, so they sort after FREE.
     */
    public static int getQualityWeight(Quality qualityEnum) {
        int weight = 0;
        switch (qualityEnum) {
            case HD_INNER:
                weight = 500;
                break;
            case HD:
                weight = 400;
                break;
            case HD2:
                weight = 300;
                break;
            case SD:
                weight = 200;
                break;
            case FREE:
                weight = 100;
                break;
            default:
                weight = 0;
        }
        return weight;
    }

    public static void setCurAudioIndex(int curAudioIndex) {
        VideoCategoryHelper.curAudioIndex = curAudioIndex;
    }

    public static void setCurQualityId(int curQualityId) {
        VideoCategoryHelper.curQualityId = curQualityId;
    }
}
