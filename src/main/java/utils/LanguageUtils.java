package utils;

import java.util.Locale;

/** The app's display language. */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /** True when the default locale is Arabic (text runs right to left). */
    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }
}
