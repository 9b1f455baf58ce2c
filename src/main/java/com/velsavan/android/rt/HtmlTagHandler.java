/*
 * Handles the tags that Html.fromHtml does not recognise on its own. An opening img tag pads the
 * text with spaces, and every other tag, along with every closing tag including img, is passed to
 * ConvertManager.
 */
package com.velsavan.android.rt;

import android.text.Editable;
import android.text.Html;

import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.convert.ConvertManager;
import com.velsavan.android.rt.convert.tag.ITagHolder;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    /**
     * The same map is passed on every call, so whatever ConvertManager stores at an opening tag is
     * still there at the matching closing tag.
     */
    private final Map<String, ITagHolder> holders;

    public HtmlTagHandler() {
        holders = new HashMap<>();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (output == null) return;

        String str = output.toString();

        if (opening) {
            Logger.v("opening, <" + tag + "> output: " + str);

            // img 开始标签: 前后各补一个空格
            if (tag.equalsIgnoreCase("img")) {
                // This puts a space before the last character and another after it. For example,
                // "ab" becomes "a b ".
                output.insert(output.length() - 1, " ");
                output.append(" ");
            } else {
                ConvertManager.handleTag(true, tag, output, holders);
            }
        } else {
            Logger.v("closing, output: " + tag);
            ConvertManager.handleTag(false, tag, output, holders);
        }
    }


}
