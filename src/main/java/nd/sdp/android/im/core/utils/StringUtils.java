package nd.sdp.android.im.core.utils;

/**
 * String helpers of the IM SDK.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The number in the text, 0 when it holds none. */
    public static long getLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Replaces each emotion code, written as [name], by the given text. */
    public static String replaceEmotion(String text, String replacement) {
        return text == null ? null : text.replaceAll("\\[[^\\[\\]\\s]{1,16}\\]", replacement);
    }
}
