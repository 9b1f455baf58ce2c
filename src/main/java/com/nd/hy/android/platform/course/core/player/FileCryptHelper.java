package com.nd.hy.android.platform.course.core.player;

/**
 * Readies a downloaded file for its player. The download library here stores files as they come,
 * so a file is already plain and there is nothing to decode.
 */
public class FileCryptHelper {

    public static void decode(String path) {
    }
}
