/* Stand-in for the microblog @-mention and hashtag patterns of the social library (not served). */
package utils.wbAtUtils;

import java.util.regex.Pattern;

/**
 * A mention is kept in text as an m tag: {@code <m uid="123">@Name</m>}; a hashtag as {@code #topic#}.
 */
public class WbRegexUtils {
    /** A whole mention tag. */
    public static final Pattern AT_M_TAG_PATTERN = Pattern.compile("<m uid=\"\\d+\">@[^<]*</m>");
    /** The opening part of a mention tag. */
    public static final Pattern M_TAG_BEGIN_PATTERN = Pattern.compile("<m uid=\"\\d+\">");
    /** The uid inside an opening tag. */
    public static final Pattern AT_UID_PATTERN = Pattern.compile("(?<=uid=\")\\d+");
    /** The shown "@Name" of a mention tag. */
    public static final Pattern AT_USER_PATTERN = Pattern.compile("@[^<]+");
    public static final Pattern HASHTAGS_PATTERN = Pattern.compile("#[^#\\s]+#");
}
