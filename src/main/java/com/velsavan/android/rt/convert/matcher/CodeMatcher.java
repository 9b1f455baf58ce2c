/*
 * Finds HTML code tags in a string and pairs each opening tag with its closing tag. A regex scan
 * records every tag with its offsets, and a stack pairs them in order, with each closing tag
 * matched to the latest unclosed opening tag. When the outermost group closes, the inner groups
 * collected so far are emitted before it, except those the outer group's isContain accepts.
 */
package com.velsavan.android.rt.convert.matcher;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找到元素
 */
public class CodeMatcher {
    private static final String TAG_REGEX = "<code[^>]*>|</code>";
    private static final Pattern PATTERN = Pattern.compile(TAG_REGEX);

    /**
     * 将开始/结束标签配对成标签组
     */
    private static List<TagGroup> findCodeGroups(List<HtmlTag> htmlTags) {
        List<TagGroup> startTagIndexs = new ArrayList<>();
        if (htmlTags != null && !htmlTags.isEmpty()) {
            List<TagGroup> deepTagGroups = new ArrayList<>();
            Stack<HtmlTag> stack = new Stack<>();
            for (HtmlTag t : htmlTags) {
                if (t.isEnd) {
                    handleEndTag(startTagIndexs, deepTagGroups, stack, t);
                } else {
                    stack.push(t);
                }
            }
        }
        return startTagIndexs;
    }

    /**
     * 处理结束的标签
     */
    private static void handleEndTag(List<TagGroup> startTagIndexs,
                                     List<TagGroup> deepTagGroups, Stack<HtmlTag> stack, HtmlTag t) {
        // A closing tag with no open tag is ignored, and opening tags still on the stack at the
        // end are never grouped.
        if (!stack.isEmpty()) {
            TagGroup group = new TagGroup(stack.pop(), t);
            deepTagGroups.add(group);
            if (stack.isEmpty()) {
                // The loop also visits the outer group itself, since it was added to deepTagGroups
                // just before.
                for (TagGroup ta : deepTagGroups) {
                    //深度优先原则
                    if (!group.isContain(ta)) {
                        startTagIndexs.add(ta);
                    }
                }
                startTagIndexs.add(group);
                deepTagGroups.clear();
            }
        }
    }

    @NonNull
    public static List<TagGroup> matchCodeTagGroups(String html){
        List<HtmlTag> htmlTags = new ArrayList<>();
        Matcher matcher = PATTERN.matcher(html);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String tag = matcher.group();
            // Any tag text other than exactly "</code>" counts as an opening tag, whatever
            // attributes it has.
            htmlTags.add(new HtmlTag(start, end, "code", tag.equals("</code>")));
        }
        return findCodeGroups(htmlTags);
    }
}
