package utils;

import android.text.TextPaint;
import android.widget.TextView;

/** Cuts a search result's text so that the searched word shows in the room of the view. */
public final class SearchUtil {
    private static final String ELLIPSIS = "...";

    private SearchUtil() {
    }

    /**
     * Gives the text as it is when it fits in width, or when the keyword's end fits; else the text
     * from a little before the keyword, led by "...".
     */
    public static String getFilterRichText(TextView view, int width, String text, String keyword) {
        if (text == null || keyword == null || keyword.isEmpty()) {
            return text;
        }
        TextPaint paint = view.getPaint();
        int index = text.toLowerCase().indexOf(keyword.toLowerCase());
        if (index <= 0 || paint.measureText(text) <= width
                || paint.measureText(text, 0, index + keyword.length()) <= width) {
            return text;
        }
        int start = index;
        float room = width - paint.measureText(ELLIPSIS) - paint.measureText(keyword);
        while (start > 0 && paint.measureText(text, start - 1, index) <= room / 2) {
            start--;
        }
        return ELLIPSIS + text.substring(start);
    }
}
