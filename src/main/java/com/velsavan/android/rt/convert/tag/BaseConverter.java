/*
 * Turns an HTML-like tag pair into Android spans over the text written between the tags. On open,
 * onHandleTagOpen takes the holder passed in, or one from createMarkObject if none was passed, and
 * start places it as a zero-width SPAN_MARK_MARK marker at the current end of the output. On
 * close, end finds the last such marker of the converter's class and removes it. It then lets a
 * subclass rewrite the enclosed text through rebuildOutput, and lays the replacement spans from
 * the marker position to the end of the output.
 */
package com.velsavan.android.rt.convert.tag;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;

import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.convert.process.ITagProcessor;

public abstract class BaseConverter<T extends ITagHolder> implements ITagConverter<T> {

    private final Class<T> mClazz;

    @NonNull
    private final String mMatchTag;

    BaseConverter(@NonNull String markTag, Class<T> clazz) {
        mMatchTag = markTag;
        mClazz = clazz;
    }

    /**
     * Walks the array from its last element down and returns the first span still flagged as a
     * point mark, so a close pairs with the latest matching marker; returns null when there is
     * none.
     */
    private static Object getLast(Editable text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        }
        for (int i = objs.length; i > 0; i--) {
            if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                return objs[i - 1];
            }
        }
        return null;
    }

    protected abstract T createMarkObject();

    protected Object[] createReplaces(String tag) {
        return null;
    }

    protected Object[] createReplacesAfterRebuild(String tag, Editable output, int where, int thisLen) {
        return null;
    }

    protected void end(Editable output,
                       @Nullable String tag, Class mark,
                       boolean isParagraphStyle, Object... replaces) {
        Object obj = getLast(output, mark);
        if (obj == null) {
            return;
        }
        // where is the position at which the tag opened and len is the text end at close time, so
        // an element with no text (where == len) gets no spans.
        int where = output.getSpanStart(obj);
        int len = output.length();

        output.removeSpan(obj);

        if (where != len) {
            boolean rebuilded = rebuildOutput(tag, output, where, len);
            if (rebuilded) {
                len = output.length();
            }
            // For paragraph styles a newline is appended and the spans reach past it: opened at 3
            // and ending at 8 after rebuild, the spans cover 3 to 9.
            int thisLen = len;

            if (isParagraphStyle) {
                output.append("\n");
                thisLen = len + 1;
            }

            // Spans passed in by the caller take precedence; only when none are given does the
            // subclass build them, and it then sees the rebuilt text.
            if (replaces == null) {
                replaces = createReplacesAfterRebuild(tag, output, where, len);
            }
            if (replaces != null) {
                int size = replaces.length;
                for (int i = 0; i < size; i++) {
                    output.setSpan(replaces[i], where, thisLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            Logger.v("where: " + where);
            Logger.v("thisLen: " + thisLen);
        }
    }

    @Override
    public ITagProcessor getTagProcessor() {
        return null;
    }

    @Override
    public boolean interceptTag(String tag) {
        return mMatchTag.equalsIgnoreCase(tag);
    }

    boolean isParagraphStyle() {
        return false;
    }

    @NonNull
    @Override
    public String markKey() {
        return mMatchTag;
    }

    @Override
    public T onHandleTagClose(String tag, Editable output, T holder) {
        end(output, tag, mClazz, isParagraphStyle(), createReplaces(tag));
        return holder;
    }

    @Override
    public T onHandleTagOpen(String tag, Editable output, T holder) {
        if (holder == null) {
            holder = createMarkObject();
        }
        if (holder != null) {
            start(output, holder);
        }
        return holder;
    }

    protected boolean rebuildOutput(String tag, Editable output, int start, int end) {
        return false;
    }

    void start(Editable text, Object mark) {
        int len = text.length();
        text.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);

        Logger.v("len: " + len);
    }
}
