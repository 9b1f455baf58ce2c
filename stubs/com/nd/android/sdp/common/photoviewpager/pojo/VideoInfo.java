/* Stand-in for VideoInfo of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.sdp.common.photoviewpager.pojo;

public class VideoInfo {
}
