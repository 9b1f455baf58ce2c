package utils;

import java.util.Locale;

/** The app's current language, for texts written right to left. */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }
}
