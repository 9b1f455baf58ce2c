/*
 * Formats ul, ol and li elements as indented bulleted or numbered lines. One holder keeps a stack
 * of open list tags and, for each open ordered list, the next number. Opening li reads the
 * innermost list, drops an Ol or Ul marker and, for ordered lists, writes the number. Closing li
 * turns that marker into indentation, plus a bullet for unordered items, with margins scaled by
 * nesting depth; closing ul or ol pops the stacks.
 */
package com.velsavan.android.rt.convert.tag;

import android.text.Editable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.Stack;

public class TList extends BaseConverter<TList.TagHolder> {

    /**
     * Each nesting level adds listItemIndent (20) to an item's leading margin.
     */
    private static final int indent = 10;
    private static final int listItemIndent = indent * 2;
    private static final BulletSpan bullet = new BulletSpan(indent);
    private static final float CODE_FONT_SIZE = 0.7f;

    /**
     * Distinct marker classes: end looks up the last marker of a given class, so Ol and Ul markers
     * never pair with each other.
     */
    private static class Ol {
    }

    private static class Ul {
    }

    public TList() {
        super("li", TagHolder.class);
    }

    @Override
    protected TagHolder createMarkObject() {
        return new TagHolder();
    }

    @Override
    public boolean interceptTag(String tag) {
        return "ul".equalsIgnoreCase(tag) ||
                "ol".equalsIgnoreCase(tag) ||
                "li".equalsIgnoreCase(tag);
    }

    @Override
    public TagHolder onHandleTagClose(String tag, Editable output, TagHolder holder) {


        if (holder == null) {
            return null;
        }

        if (tag.equalsIgnoreCase("ul")) {
            holder.lists.pop();
        } else if (tag.equalsIgnoreCase("ol")) {
            holder.lists.pop();
            holder.olNextIndex.pop();
        } else if (tag.equalsIgnoreCase("li")) {
            if (holder.lists.peek().equalsIgnoreCase("ul")) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                // Nested BulletSpans increase distance between BulletSpan midpoint
                // and text indent.
                int bulletMargin = indent;
                // At depth 3, bulletMargin is 10 minus the bullet's own margin minus 20, while the
                // item's leading margin is 2 * 20 = 40.
                if (holder.lists.size() > 1) {
                    bulletMargin = indent - bullet.getLeadingMargin(true);
                    if (holder.lists.size() > 2) {
                        // This gets more complicated when we add a LeadingMarginSpan into the same line:
                        // we have to counter its effect on the BulletSpan too
                        bulletMargin -= (holder.lists.size() - 2) * listItemIndent;
                    }
                }

                end(output, tag, Ul.class,
                        false,
                        new LeadingMarginSpan.Standard((holder.lists.size() - 1) * listItemIndent),
                        new BulletSpan(bulletMargin)
                );
            } else if (holder.lists.peek().equalsIgnoreCase("ol")) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                // At depth 2 numMargin is 20; at depth 3 it is 40 - 20 = 20, so from depth 2 on it
                // stays 20.
                int numMargin = (holder.lists.size() - 1) * listItemIndent;
                if (holder.lists.size() > 2) {
                    // Same as in unordered lists: counter the effect of nested Spans
                    numMargin -= (holder.lists.size() - 2) * listItemIndent;
                }

                end(output, tag, Ol.class,
                        false,
                        new LeadingMarginSpan.Standard(numMargin)
                );
            }
        }

        return holder;
    }

    @Override
    public TagHolder onHandleTagOpen(String tag, Editable output, TagHolder holder) {
        if (holder == null) {
            holder = createMarkObject();
        }

        if (tag.equalsIgnoreCase("ul")) {
            holder.lists.push(tag);
        } else if (tag.equalsIgnoreCase("ol")) {
            holder.lists.push(tag);
            holder.olNextIndex.push(1);
        } else if (tag.equalsIgnoreCase("li")) {
            // Each item starts on its own line; the check avoids a blank line when the output is
            // empty or already ends in a newline.
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append("\n");
            }
            String parentList = holder.lists.peek();
            if (parentList.equalsIgnoreCase("ol")) {
                start(output, new Ol());
                // The number is written after the marker so the Ol span covers it; the top of
                // olNextIndex is then replaced by its successor, numbering items 1, 2, 3.
                output.append(holder.olNextIndex.peek().toString()).append(". ");//start with 1
                holder.olNextIndex.push(holder.olNextIndex.pop() + 1);//update next
            } else if (parentList.equalsIgnoreCase("ul")) {
                start(output, new Ul());
            }
        }

        return holder;
    }

    static class TagHolder implements ITagHolder {
        /**
         * lists holds the open list tag names with the innermost on top; olNextIndex has one entry
         * for each open ol.
         */
        Stack<String> lists = new Stack<>();
        Stack<Integer> olNextIndex = new Stack<>();
    }
}
