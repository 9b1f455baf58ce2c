/* Stand-in for the maker's emotion library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.im.common.emotion.library.bean;

import java.util.Locale;
import java.util.Map;

/** One emotion of a pack: its id, its names by language and its picture file. */
public class Emotion {
    private final String mId;
    private final Map<String, String> mLangTexts;
    private final String mImagePath;

    public Emotion(String id, Map<String, String> langTexts, String imagePath) {
        mId = id;
        mLangTexts = langTexts;
        mImagePath = imagePath;
    }

    public String getId() { return mId; }

    public String getImagePath() { return mImagePath; }

    /** The name in the locale's language, else in any language, else the id. */
    public String getLangText(Locale locale) {
        String text = mLangTexts.get(locale.getLanguage());
        if (text == null && !mLangTexts.isEmpty()) {
            text = mLangTexts.values().iterator().next();
        }
        return text == null ? mId : text;
    }
}
