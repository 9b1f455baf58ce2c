package nd.sdp.android.im.core.utils;

/**
 * Emoji in message text: the full-text index can't split them, so each is turned into a space.
 */
public final class EmojiUtils {
    private EmojiUtils() {
    }

    public static String emojiChange(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int type = Character.getType(cp);
            boolean emoji = Character.isSupplementaryCodePoint(cp) && type == Character.OTHER_SYMBOL
                    || type == Character.SURROGATE || (cp >= 0x2600 && cp <= 0x27BF);
            if (emoji) {
                sb.append(' ');
            } else {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
