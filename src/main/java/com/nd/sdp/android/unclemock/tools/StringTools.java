package com.nd.sdp.android.unclemock.tools;

import java.util.ArrayList;
import java.util.List;

/** Text helpers for the statements written in the tester's annotations. */
public class StringTools {

    /**
     * Splits at each separator that stands outside brackets, type arguments and quotes, trimming the parts:
     * "a.b(c.d).e" by "." gives a, b(c.d), e. An empty text gives one empty part.
     */
    public static List<String> splitString(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return parts;
        }
        int depth = 0;
        int generic = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && (c == '(' || c == '[' || c == '{')) {
                depth++;
            } else if (!quoted && (c == ')' || c == ']' || c == '}')) {
                depth--;
            } else if (!quoted && c == '<' && i + 1 < text.length() && Character.isUpperCase(text.charAt(i + 1))) {
                generic++;
                depth++;
            } else if (!quoted && c == '>' && generic > 0) {
                generic--;
                depth--;
            } else if (!quoted && depth == 0 && text.startsWith(separator, i)) {
                parts.add(text.substring(start, i).trim());
                start = i + separator.length();
                i = start - 1;
            }
        }
        parts.add(text.substring(start).trim());
        return parts;
    }

    /** What stands between a call's first "(" and its matching ")": "f(a, g(b))" gives "a, g(b)"; "" without one. */
    public static String getParam(String call) {
        int open = call.indexOf('(');
        if (open < 0) {
            return "";
        }
        int depth = 0;
        for (int i = open; i < call.length(); i++) {
            char c = call.charAt(i);
            if (c == '(') {
                depth++;
            } else if (c == ')' && --depth == 0) {
                return call.substring(open + 1, i).trim();
            }
        }
        return call.substring(open + 1).trim();
    }

    /** The text without white space, except the single space that "new" needs: " new  Foo( a )" gives "new Foo(a)". */
    public static String keepNew(String text) {
        String marked = text.replaceAll("\\bnew\\s+", "new\u0000");
        return marked.replaceAll("\\s+", "").replace('\u0000', ' ');
    }

    /** How often the piece stands in the text. */
    public static int characterCount(String text, String piece) {
        int count = 0;
        for (int i = text.indexOf(piece); i >= 0; i = text.indexOf(piece, i + piece.length())) {
            count++;
        }
        return count;
    }

    public static String concatString(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    /**
     * Every true/false pattern of n conditions as a text of '1' (holds) and '0' (fails), from all
     * failing to all holding: for 2, "00", "01", "10", "11".
     */
    public static String[] getAllMatchCase(int n) {
        String[] cases = new String[1 << n];
        for (int i = 0; i < cases.length; i++) {
            StringBuilder sb = new StringBuilder(Integer.toBinaryString(i));
            while (sb.length() < n) {
                sb.insert(0, '0');
            }
            cases[i] = sb.toString();
        }
        return cases;
    }

    /** A pattern of getAllMatchCase as booleans. */
    public static boolean[] getCaseDetail(String pattern) {
        boolean[] detail = new boolean[pattern.length()];
        for (int i = 0; i < detail.length; i++) {
            detail[i] = pattern.charAt(i) == '1';
        }
        return detail;
    }

    /** A number, a character or a number's text as a double, for comparing. */
    public static double castValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return (Character) value;
        }
        return Double.parseDouble(String.valueOf(value));
    }

    /** Equal values; numbers of different classes are equal when their values are. */
    public static boolean isEqual(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.equals(b);
    }
}
