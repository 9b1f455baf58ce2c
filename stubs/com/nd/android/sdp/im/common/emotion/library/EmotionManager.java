/* Stand-in for the maker's emotion library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.decode.EmojiDecoder;
import com.nd.android.sdp.im.common.emotion.library.decode.IDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emotion packs and their decoders. Texts keep emotions as characters (emoji) or codes; decode
 * marks them with spans. No picture pack can be had in this build: the emoji pack "e" holds plain
 * Unicode emoji, which show as themselves.
 */
public class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();
    private static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F618, 0x1F60E, 0x1F622, 0x1F621, 0x1F62E, 0x1F634, 0x1F914, 0x1F605,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F44C, 0x2764, 0x1F389, 0x1F339, 0x2615, 0x1F525, 0x2B50};
    private static final String[] EMOJI_NAMES = ("grinning,tears of joy,smiling,heart eyes,kiss,sunglasses,crying,angry,open mouth,sleeping,thinking,sweat smile,"
            + "thumbs up,thumbs down,clapping,folded hands,strong,OK,heart,party,rose,coffee,fire,star").split(",");
    private final Map<String, Group> mGroups = new LinkedHashMap<>();
    private List<IDecoder> mDecoders;

    public static EmotionManager getInstance() { return INSTANCE; }

    /** Loads the packs: the emoji pack "e", each emoji under its code point in decimal, named, with no picture. */
    public synchronized void initData(Context context) {
        if (!mGroups.containsKey("e")) {
            Group emoji = new Group("e");
            for (int i = 0; i < EMOJI.length; i++) {
                String id = String.valueOf(EMOJI[i]);
                emoji.getEmotions().put(id, new Emotion(id, Collections.singletonMap("en", EMOJI_NAMES[i]), null));
            }
            mGroups.put("e", emoji);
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
