/*
 * Defines a search tag that is read from JSON and stored as a database row, with its nested child
 * tags kept as one JSON text column through SearchTagListConverter and EleTagConvertUtil.
 * SearchTagChild carries the same fields and the same recursion, so a tag tree of any depth
 * round-trips through that one column. The convertParent and convertChildren methods turn the tree
 * into flat lists; they work on the tag passed in, not on this, and add the existing child objects
 * rather than copies.
 */
package com.nd.hy.android.search.tag.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SearchTag extends BaseModel {

    /**
     * Bridges the List<SearchTagChild> field and its TEXT column; a null list or a failed write
     * gives null text, and empty, null or unparsable text gives a null list.
     */
    public static class SearchTagListConverter extends TypeConverter<String, List<SearchTagChild>> {

        @Override
        public String getDBValue(List<SearchTagChild> model) {
            return EleTagConvertUtil.getDBValue(model);
        }

        @Override
        public List<SearchTagChild> getModelValue(String data) {
            return EleTagConvertUtil.getModelListValue(data, SearchTagChild.class);
        }
    }

    @JsonProperty("parent_id")
    private String         parentId;
    /**
     * Starts at -1 until a setter runs; neither this field nor backSelectPos is among the columns
     * the adapter binds or loads.
     */
    private int            selectPos = -1;
    private int            backSelectPos;

    /**
     * Has no JSON name and is the only column the adapter's primary key clause matches on, so it
     * needs a value before the tag is saved.
     */
    private String         customId;

    /**
     * Read from the JSON key "id" but stored in the "_id" column.
     */
    @JsonProperty("id")
    private String         tagId;
    @JsonProperty("title")
    private String         title;
    @JsonProperty("sort_number")
    private int            sortNumber;
    @JsonProperty("children")
    private List<SearchTagChild> children;

    /**
     * For each direct child of tag, makes a new wrapper whose children are that child followed by
     * all its descendants in depth-first order. Example: children A (holding A1, which holds A1a)
     * and B give two wrappers, [A, A1, A1a] and [B]. The wrappers have no id or title and keep
     * selectPos -1. A null tag or a null or empty child list gives an empty list.
     */
    public List<SearchTagChild> convertParent(SearchTag tag) {
        List<SearchTagChild> searchTagChildren = new ArrayList<>();

        if (tag != null && tag.getChildren() != null && !tag.getChildren().isEmpty()) {
            for (SearchTagChild child : tag.getChildren()) {
                List<SearchTagChild> breadth = new ArrayList<>();
                SearchTagChild searchTagChild = new SearchTagChild();
                breadth.add(child);
                breadth.addAll(child.convertChildren(child));
                searchTagChild.setChildren(breadth);
                searchTagChildren.add(searchTagChild);
            }
        }

        return searchTagChildren;
    }

    /**
     * Flattens every descendant of tag into one list in depth-first pre-order, each node before
     * its own children, leaving out tag itself; for the example above it gives [A, A1, A1a, B].
     * Null or empty input gives an empty list.
     */
    public List<SearchTagChild> convertChildren(SearchTag tag) {

        List<SearchTagChild> depthTags = new ArrayList<>();

        if (tag != null && tag.getChildren() != null && !tag.getChildren().isEmpty()) {
            for (SearchTagChild child : tag.getChildren()) {
                depthTags.add(child);
                depthTags.addAll(child.convertChildren(child));
            }
        }

        return depthTags;
    }

    public int getBackSelectPos() {
        return backSelectPos;
    }

    public List<SearchTagChild> getChildren() {
        return children;
    }

    public String getCustomId() {
        return customId;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setBackSelectPos(int backSelectPos) {
        this.backSelectPos = backSelectPos;
    }

    public void setChildren(List<SearchTagChild> children) {
        this.children = children;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Nested tag node with the same JSON names as SearchTag; it is a plain class, not a database
     * model, and is stored only inside its parent's children column.
     */
    public static class SearchTagChild {
        @JsonProperty("parent_id")
        private String       parentId;
        private int          selectPos = -1;
        private int          backSelectPos;

        private String       customId;
        @JsonProperty("id")
        private String       tagId;
        @JsonProperty("title")
        private String       title;
        @JsonProperty("sort_number")
        private int          sortNumber;
        @JsonProperty("children")
        private List<SearchTagChild> children;

        /**
         * Same wrapping as SearchTag.convertParent, applied to a child node passed in.
         */
        public List<SearchTagChild> convertParent(SearchTagChild tag) {
            List<SearchTagChild> searchTagChildren = new ArrayList<>();

            if (tag != null && tag.getChildren() != null && !tag.getChildren().isEmpty()) {
                for (SearchTagChild child : tag.getChildren()) {
                    List<SearchTagChild> breadth = new ArrayList<>();
                    SearchTagChild searchTagChild = new SearchTagChild();
                    breadth.add(child);
                    breadth.addAll(child.convertChildren(child));
                    searchTagChild.setChildren(breadth);
                    searchTagChildren.add(searchTagChild);
                }
            }

            return searchTagChildren;
        }

        /**
         * Same pre-order flattening as SearchTag.convertChildren; the recursion descends through
         * each child's own children until it reaches a node with none.
         */
        public List<SearchTagChild> convertChildren(SearchTagChild tag) {

            List<SearchTagChild> depthTags = new ArrayList<>();

            if (tag != null && tag.getChildren() != null && !tag.getChildren().isEmpty()) {
                for (SearchTagChild child : tag.getChildren()) {
                    depthTags.add(child);
                    depthTags.addAll(child.convertChildren(child));
                }
            }

            return depthTags;
        }

        public int getBackSelectPos() {
            return backSelectPos;
        }

        public List<SearchTagChild> getChildren() {
            return children;
        }

        public String getCustomId() {
            return customId;
        }

        public String getParentId() {
            return parentId;
        }

        public int getSelectPos() {
            return selectPos;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public String getTagId() {
            return tagId;
        }

        public String getTitle() {
            return title;
        }

        public void setBackSelectPos(int backSelectPos) {
            this.backSelectPos = backSelectPos;
        }

        public void setChildren(List<SearchTagChild> children) {
            this.children = children;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setSelectPos(int selectPos) {
            this.selectPos = selectPos;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
