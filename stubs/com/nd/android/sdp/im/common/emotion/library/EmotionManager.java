/* Stand-in for EmotionManager of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.sdp.im.common.emotion.library;

public class EmotionManager {
}
