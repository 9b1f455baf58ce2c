/* Stand-in for the maker's emotion library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.decode.EmojiDecoder;
import com.nd.android.sdp.im.common.emotion.library.decode.IDecoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emotion packs and their decoders. Texts keep emotions as characters (emoji) or codes; decode
 * marks them with picture spans. No pack can be had in this build, so the packs are empty and
 * texts show as they are.
 */
public class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();
    private final Map<String, Group> mGroups = new LinkedHashMap<>();
    private List<IDecoder> mDecoders;

    public static EmotionManager getInstance() { return INSTANCE; }

    /** Loads the packs: the emoji pack "e". */
    public synchronized void initData(Context context) {
        if (!mGroups.containsKey("e")) {
            mGroups.put("e", new Group("e"));
        }
    }

    public Map<String, Group> getGroups() { return mGroups; }

    private synchronized List<IDecoder> decoders() {
        if (mDecoders == null) {
            mDecoders = new ArrayList<>();
            mDecoders.add(new EmojiDecoder());
        }
        return mDecoders;
    }

    /** The text with its emotions shown as pictures of that size. */
    public SpannableString decode(CharSequence text, int widthPixel, int heightPixel) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        for (IDecoder decoder : decoders()) {
            decoder.decode((Spannable) spannable, widthPixel, heightPixel);
        }
        return spannable;
    }

    /** The text with its emotions written as their names, such as "[smile]". */
    public String decodeToText(Context context, String text) {
        String result = text;
        for (IDecoder decoder : decoders()) {
            result = decoder.decodeToText(context, result);
        }
        return result;
    }
}
