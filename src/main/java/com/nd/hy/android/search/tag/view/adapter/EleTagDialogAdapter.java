/*
 * Adapts a tag tree to an expandable list: each group is a top-level tag, and each child row shows
 * up to three of that group's children side by side. A tag's selectPos holds the index of its
 * selected child, or -1 for none, so a chain of selectPos values from a group downward marks one
 * selected path. Clicking a cell, or a change in the child dialog, edits those indices;
 * refreshSelectTagIds then follows each group's chain to its deepest selected tag, collects those
 * ids and passes them to the listener. Ids given to setSelectTagIds reach the tree only when
 * setSearchTagList runs afterwards, so that order matters.
 */
package com.nd.hy.android.search.tag.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.dialogfragment.ChildTagDialogFragment;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.utils.EleTagDialogUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EleTagDialogAdapter extends BaseExpandableListAdapter {
    /**
     * Cells per child row; the row count and each row's first tag index are both derived from it.
     */
    private final static int COL_MAX = 3;
    private OnSelectChangeListener onSelectChangeListener;
    private FragmentActivity mFragmentActivity;
    private LayoutInflater mLayoutInflater;
    private List<SearchTag.SearchTagChild> searchTagList;
    /**
     * Holds the id of the deepest selected tag of each group. refreshSelectTagIds replaces it with
     * a new list, so a list handed out earlier keeps its old contents.
     */
    private List<String> selectTagIds;

    public EleTagDialogAdapter(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
        mLayoutInflater = LayoutInflater.from(fragmentActivity);
        searchTagList = new ArrayList<>();
        selectTagIds = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets selectPos to -1 on every tag in the list and, recursively, on all their descendants; a
     * null list ends the recursion.
     */
    private void cleanTag(List<SearchTag.SearchTagChild> childList) {
        if (childList != null) {
            for (SearchTag.SearchTagChild searchTag : childList) {
                searchTag.setSelectPos(-1);
                cleanTag(searchTag.getChildren());
            }
        }
    }

    /**
     * Follows selectPos down from the given tag until it reaches one with -1 and returns that
     * tag's id. Example: A selects index 1, child B has -1, so B's id is returned. Each selectPos
     * other than -1 must be a valid index into a non-null children list.
     */
    private String getEndTagId(SearchTag.SearchTagChild searchTag) {
        int selectPos = searchTag.getSelectPos();
        return selectPos != -1 ? getEndTagId(searchTag.getChildren().get(selectPos)) : searchTag.getTagId();
    }

    /**
     * Linear scan comparing the tag's id with each stored selected id.
     */
    private boolean hasSelect(SearchTag searchTag) {
        if (selectTagIds != null) {
            for (String selectTagId : selectTagIds) {
                if (selectTagId.equals(searchTag.getTagId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Depth-first search for tagId below searchTag; on the way back it sets each ancestor's
     * selectPos to the index of the branch that holds the match. A direct child match returns at
     * once, but a deeper match keeps scanning the later siblings, so when an id occurs in several
     * branches the last branch reached sets the index.
     */
    private boolean initSelectPos(SearchTag.SearchTagChild searchTag, String tagId) {
        boolean result = false;
        List<SearchTag.SearchTagChild> searchTagChildList = searchTag.getChildren();
        if (searchTagChildList != null) {
            for (int i = 0, length = searchTagChildList.size(); i < length; i++) {
                SearchTag.SearchTagChild searchTagChild = searchTagChildList.get(i);
                if (searchTagChild.getTagId().equals(tagId)) {
                    searchTag.setSelectPos(i);
                    return true;
                }
                if (initSelectPos(searchTagChild, tagId)) {
                    searchTag.setSelectPos(i);
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Adds one id per group whose selectPos is a valid index into its children, starting from that
     * child and going down with getEndTagId. A group with nothing selected adds nothing, and a
     * group's own id is never added.
     */
    private void refreshSelectTagIds() {
        selectTagIds = new ArrayList<>();
        for (SearchTag.SearchTagChild searchTag : searchTagList) {
            int selectPos = searchTag.getSelectPos();
            List<SearchTag.SearchTagChild> searchTagChildList = searchTag.getChildren();
            int selectMax = searchTagChildList == null ? 0 : searchTagChildList.size();
            if (selectPos != -1 && searchTagChildList != null && selectPos < selectMax) {
                selectTagIds.add(getEndTagId(searchTagChildList.get(selectPos)));
            }
        }

        // The listener receives the newly built list, the same object getSelectTagIds returns
        // afterwards.
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChangeListener(selectTagIds);
        }
    }

    /**
     * Opens a ChildTagDialogFragment for searchTag, the cell at index under parentTag. When the
     * dialog reports a change and searchTag now has a selection, that cell becomes parentTag's
     * selection, and any other previously selected sibling is cleared along with its subtree. If
     * searchTag has no selection, parentTag's selectPos is left as it was.
     */
    private void showChildTagDialog(SearchTag.SearchTagChild parentTag, SearchTag.SearchTagChild searchTag, int index) {
        // The adapter's toString value is passed to safeShowDialogFragment together with the
        // builder.
        EleTagDialogUtil.safeShowDialogFragment(mFragmentActivity.getSupportFragmentManager(), new EleTagDialogUtil.IDialogBuilder<ChildTagDialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ChildTagDialogFragment build() {
                ChildTagDialogFragment childTagDialogFragment = new ChildTagDialogFragment();
                childTagDialogFragment.setOnSelectChangeListener(new ChildTagDialogFragment.OnSelectChangeListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void OnSelectChangeListener() {
                        int selectPos = parentTag.getSelectPos();
                        if (searchTag.getSelectPos() != -1) {
                            if (selectPos != -1 && selectPos != index) {
                                parentTag.getChildren().get(selectPos).setSelectPos(-1);
                                cleanTag(parentTag.getChildren().get(selectPos).getChildren());
                            }
                            parentTag.setSelectPos(index);
                        }

                        refreshSelectTagIds();
                        notifyDataSetChanged();
                    }
                });
                childTagDialogFragment.setSearchTag(searchTag);
                return childTagDialogFragment;
            }
        }, toString());
    }

    @Override
    public SearchTag.SearchTagChild getChild(int groupPosition, int childPosition) {
        // Returns the tag at childPosition in the group's children list, or null when the group or
        // its children list is null.
        SearchTag.SearchTagChild searchTag = searchTagList.get(groupPosition);
        if (searchTag != null) {
            List<SearchTag.SearchTagChild> searchTags = searchTag.getChildren();
            if (searchTags != null) {
                return searchTags.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Reuses the holder stored on a recycled view and hands it the whole group plus the row index;
     * the holder picks out the three tags for that row.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildrenViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.ele_tag_item_child, parent, false);
            viewHolder = new ChildrenViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildrenViewHolder) convertView.getTag();
        }
        viewHolder.populateView(getGroup(groupPosition), childPosition);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int result = 0;
        SearchTag.SearchTagChild searchTag = searchTagList.get(groupPosition);
        if (searchTag != null) {
            List<SearchTag.SearchTagChild> searchTags = searchTag.getChildren();
            if (searchTags != null) {
                int size = searchTags.size();
                // Rounds up to whole rows: 7 tags give 7/3 = 2 plus 1 for the remainder, so 3
                // rows; 6 tags give exactly 2.
                result = (size / COL_MAX) + (size % COL_MAX == 0 ? 0 : 1);
            }
        }
        return result;
    }

    @Override
    public SearchTag.SearchTagChild getGroup(int groupPosition) {
        return searchTagList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return searchTagList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.ele_tag_item_parent, parent, false);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        SearchTag.SearchTagChild searchTag = searchTagList.get(groupPosition);
        viewHolder.populateView(searchTag);
        return convertView;
    }

    public List<String> getSelectTagIds() {
        return selectTagIds;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as list items; clicks are handled by the listeners set on each
        // cell in populateView.
        return false;
    }

    /**
     * Clears selectPos on the groups and every tag beneath them, then empties the current id
     * list in place. The listener is not called.
     */
    public void reset() {
        for (SearchTag.SearchTagChild searchTag : searchTagList) {
            searchTag.setSelectPos(-1);
            List<SearchTag.SearchTagChild> children = searchTag.getChildren();
            if (children != null) {
                for (SearchTag.SearchTagChild child : children) {
                    child.setSelectPos(-1);
                    cleanTag(child.getChildren());
                }
            }
        }

        // Because the list is cleared in place rather than replaced, whoever holds this same list,
        // such as a caller of setSelectTagIds or getSelectTagIds, also sees it empty.
        selectTagIds.clear();
        notifyDataSetChanged();
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    /**
     * Keeps the given list by reference and does not clear earlier selectPos values; each stored
     * id is searched for under every group. No refresh, listener call or notifyDataSetChanged
     * follows.
     */
    public void setSearchTagList(List<SearchTag.SearchTagChild> searchTagList) {
        this.searchTagList = searchTagList;

        if (selectTagIds != null) {
            for (String selectTagId : selectTagIds) {
                for (int i = 0, iLength = searchTagList.size(); i < iLength; i++) {
                    initSelectPos(searchTagList.get(i), selectTagId);
                }
            }
        }
    }

    public void setSelectTagIds(List<String> selectTagIds) {
        // Stores the reference only; the tree's selectPos values change only when setSearchTagList
        // runs next.
        this.selectTagIds = selectTagIds;
    }

    /**
     * Holds the three cells of one child row, each made of a layout, a title and an arrow.
     */
    private class ChildrenViewHolder {
        private RelativeLayout childLayout1;
        private TextView childText1;
        private ImageView childArrow1;

        private RelativeLayout childLayout2;
        private TextView childText2;
        private ImageView childArrow2;

        private RelativeLayout childLayout3;
        private TextView childText3;
        private ImageView childArrow3;

        public ChildrenViewHolder(View convertView) {
            childLayout1 = (RelativeLayout) convertView.findViewById(R.id.ele_tag_child_layout1);
            childText1 = (TextView) convertView.findViewById(R.id.ele_tag_child_text1);
            childArrow1 = (ImageView) convertView.findViewById(R.id.ele_tag_child_arrow1);
            childLayout2 = (RelativeLayout) convertView.findViewById(R.id.ele_tag_child_layout2);
            childText2 = (TextView) convertView.findViewById(R.id.ele_tag_child_text2);
            childArrow2 = (ImageView) convertView.findViewById(R.id.ele_tag_child_arrow2);
            childLayout3 = (RelativeLayout) convertView.findViewById(R.id.ele_tag_child_layout3);
            childText3 = (TextView) convertView.findViewById(R.id.ele_tag_child_text3);
            childArrow3 = (ImageView) convertView.findViewById(R.id.ele_tag_child_arrow3);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populateView(SearchTag.SearchTagChild parentTag, int childPosition) {
            List<SearchTag.SearchTagChild> searchTags = parentTag.getChildren();
            if (searchTags != null) {
                int size = searchTags.size();
                // Row r covers tag indices 3r to 3r+2. Example: 7 tags, row 2 starts at 6; indices
                // 7 and 8 are past the end, so the second and third cells get null and are hidden.
                // The first cell's index is always in range, as the row count from
                // getChildrenCount ensures.
                int index = childPosition * COL_MAX;
                // Post-increment passes the current index and then advances it; the third cell
                // uses pre-increment to step once more.
                populateView(parentTag, searchTags.get(index), childLayout1, childText1, childArrow1, index++);
                if (index < size) {
                    populateView(parentTag, searchTags.get(index), childLayout2, childText2, childArrow2, index);
                } else {
                    populateView(null, null, childLayout2, childText2, childArrow2, index);
                }
                if (++index < size) {
                    populateView(parentTag, searchTags.get(index), childLayout3, childText3, childArrow3, index);
                } else {
                    populateView(null, null, childLayout3, childText3, childArrow3, index);
                }
            }
        }

        public void populateView(final SearchTag.SearchTagChild parentTag, final SearchTag.SearchTagChild searchTag, RelativeLayout layout,
                                 TextView text, ImageView arrow, final int index) {
            // A null tag hides the whole cell, which is how the empty slots of a short last row
            // disappear.
            if (searchTag != null) {
                layout.setVisibility(View.VISIBLE);
                text.setText(searchTag.getTitle());

                // A cell is highlighted only when it is its parent's selected index and nothing
                // below it is selected; a deeper selection shows on the arrow instead.
                if (parentTag.getSelectPos() == index && searchTag.getSelectPos() == -1) {
                    layout.setSelected(true);
                } else {
                    layout.setSelected(false);
                }

                List<SearchTag.SearchTagChild> searchTags = searchTag.getChildren();

                // Only tags with children get an arrow, and tapping it opens the child dialog for
                // that tag.
                if (searchTags != null && !searchTags.isEmpty()) {
                    arrow.setVisibility(View.VISIBLE);
                    if (searchTag.getSelectPos() != -1) {
                        arrow.setSelected(true);
                    } else {
                        arrow.setSelected(false);
                    }
                    arrow.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            showChildTagDialog(parentTag, searchTag, index);
                        }
                    });

                } else {
                    arrow.setVisibility(View.GONE);
                    // Views are recycled, so a listener from a tag that had children must be
                    // removed here.
                    arrow.setOnClickListener(null);
                }

                layout.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Tapping the selected cell first clears the selection beneath it, and a
                        // second tap deselects the cell itself. Tapping another cell clears the
                        // previously selected sibling and its subtree, then selects this one.
                        // Example: parent selectPos 2, tap index 0, so child 2 and its subtree are
                        // reset and selectPos becomes 0.
                        int selectPos = parentTag.getSelectPos();
                        if (selectPos == index) {
                            if (searchTag.getSelectPos() != -1) {
                                cleanTag(searchTag.getChildren());
                                searchTag.setSelectPos(-1);
                            } else {
                                parentTag.setSelectPos(-1);
                            }
                        } else {
                            if (selectPos != -1) {
                                parentTag.getChildren().get(selectPos).setSelectPos(-1);
                                cleanTag(parentTag.getChildren().get(selectPos).getChildren());
                            }
                            parentTag.setSelectPos(index);
                        }

                        refreshSelectTagIds();
                        notifyDataSetChanged();
                    }
                });
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Group rows show only the top-level tag's title.
     */
    private class GroupViewHolder {
        private TextView title;

        public GroupViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.ele_tag_title);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populateView(SearchTag.SearchTagChild parentTag) {
            title.setText(parentTag.getTitle());
        }
    }

    /**
     * Called with the rebuilt id list after each selection change made through a cell or the child
     * dialog.
     */
    public interface OnSelectChangeListener {
        void onSelectChangeListener(List<String> selectTagIds);
    }
}
