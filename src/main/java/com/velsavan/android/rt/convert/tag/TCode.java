/*
 * Renders code elements in a smaller monospace face on a light grey background. Before the markup
 * is parsed, onPreProcess URL-encodes the body of each code tag group that CodeMatcher finds, so
 * characters inside it are not read as markup. When the tag closes, rebuildOutput decodes the
 * enclosed text in place, and the three spans are laid over the decoded range. The converter acts
 * as its own tag processor.
 */
package com.velsavan.android.rt.convert.tag;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.convert.matcher.CodeMatcher;
import com.velsavan.android.rt.convert.matcher.TagGroup;
import com.velsavan.android.rt.convert.process.ITagProcessor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class TCode extends BaseConverter<TCode.TagHolder> implements ITagProcessor {

    private static final float CODE_FONT_SIZE = 0.8f;
    private static final int CODE_BG_COLOR = 0xffeeeeee;
    private static final String CHAR_SET = "UTF-8";

    public TCode() {
        super("code", TagHolder.class);
    }

    @Override
    protected TagHolder createMarkObject() {
        return new TagHolder();
    }

    @Override
    protected Object[] createReplaces(String tag) {
        return new Object[]{
                new TypefaceSpan("monospace"),
                new RelativeSizeSpan(CODE_FONT_SIZE),
                new BackgroundColorSpan(CODE_BG_COLOR)
        };
    }

    @Override
    public ITagProcessor getTagProcessor() {
        return this;
    }

    @Override
    public String onPreProcess(String raw) {
        String result = raw;

        List<TagGroup> tagGroups = CodeMatcher.matchCodeTagGroups(raw);
        if (!tagGroups.isEmpty()) {
            int size = tagGroups.size();
            // Groups are rewritten from last to first, so the offsets of earlier groups stay valid
            // while later bodies change length.
            for (int i = size - 1; i >= 0; i--) {
                TagGroup group = tagGroups.get(i);

                try {
                    String part = result.substring(group.getLeftEnd(), group.getRightStart());
                    String encoded = URLEncoder.encode(part, CHAR_SET);
                    result = result.substring(0, group.getLeftEnd())
                            + encoded
                            + result.substring(group.getRightStart());
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, that group keeps its original text.
                    Logger.e(e);
                }
            }
        }

        return result;
    }

    @Override
    public Spanned onSufProcess(Spanned spanned) {
        return spanned;
    }

    @Override
    protected boolean rebuildOutput(String tag, Editable output, int start, int end) {
        // Decodes the range between the marker and the end. On success the output length changes,
        // and returning true tells end to read it again; for example "a%3Cb" becomes "a<b",
        // shrinking five characters to three.
        CharSequence url = output.subSequence(start, end);
        try {
            String decode = URLDecoder.decode(url.toString(), CHAR_SET);
            output.replace(start, end, decode);
            Logger.v("decode str:" + output);

            return true;
        } catch (UnsupportedEncodingException e) {
            Logger.e(e);
        }
        return false;
    }

    static class TagHolder implements ITagHolder {
    }
}
