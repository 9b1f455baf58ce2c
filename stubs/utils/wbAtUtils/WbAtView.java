/* Stand-in for the microblog @-mention helper of the social library (not served). */
package utils.wbAtUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.EditText;

import java.util.List;
import java.util.regex.Matcher;

/**
 * Mentions in text (see WbRegexUtils): makes the tag of a user, turns tags into plain "@Name"
 * text, and shows the tags of an edit text as their "@Name".
 */
public class WbAtView {
    private EditText mEditText;

    public WbAtView(Context context, EditText editText) {
        mEditText = editText;
    }

    public void onDestroy() {
        mEditText = null;
    }

    public static String getMTagString(String name, long uid) {
        return "<m uid=\"" + uid + "\">@" + (name == null ? "" : name.replace("<", "")) + "</m>";
    }

    /** The text with every mention tag replaced by its "@Name". */
    public static String getOnlyAtContent(String text) {
        return text == null ? null : replace(text, null, false);
    }

    /**
     * The text with mentions filtered: with keep true only the users of uids stay mentioned, with
     * keep false those users become plain "@Name" text; the other mentions are kept as tags.
     */
    public static String getOnlyAtContent(String text, List<Long> uids, boolean keep) {
        return text == null ? null : replace(text, uids, keep);
    }

    private static String replace(String text, List<Long> uids, boolean keep) {
        Matcher m = WbRegexUtils.AT_M_TAG_PATTERN.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String tag = m.group();
            Matcher uid = WbRegexUtils.AT_UID_PATTERN.matcher(tag);
            Matcher name = WbRegexUtils.AT_USER_PATTERN.matcher(tag);
            boolean listed = uids != null && uid.find() && uids.contains(Long.parseLong(uid.group()));
            boolean plain = uids == null || (keep ? !listed : listed);
            m.appendReplacement(sb, Matcher.quoteReplacement(plain && name.find() ? name.group() : tag));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Inserts a mention tag at the cursor of the edit text. */
    public static void insertAtName(Context context, String mTag, EditText editText) {
        Editable editable = editText.getEditableText();
        int at = Math.max(0, editText.getSelectionStart());
        editable.insert(at, mTag);
        setSpanAtName(context, editable, (int) editText.getTextSize());
    }

    /** Shows each mention tag of the text as its "@Name" (the tag stays in the text). */
    public static void setSpanAtName(Context context, Editable editable, int textSize) {
        Matcher m = WbRegexUtils.AT_M_TAG_PATTERN.matcher(editable);
        while (m.find()) {
            if (editable.getSpans(m.start(), m.end(), NameSpan.class).length == 0) {
                Matcher name = WbRegexUtils.AT_USER_PATTERN.matcher(m.group());
                editable.setSpan(new NameSpan(name.find() ? name.group() : ""), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Draws a mention tag as its name. */
    static class NameSpan extends ReplacementSpan {
        private final String mName;

        NameSpan(String name) {
            mName = name;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return (int) Math.ceil(paint.measureText(mName));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(mName, x, y, paint);
        }
    }
}
