/*
 * Shows every child of each group in dataList as one flat sequence of cells in group order, and
 * records one chosen child per group in that group's selectPos. getSearchTagInfo maps a flat
 * position to its group and to an index within that group, and getItem and the ViewHolder both go
 * through this mapping. Unless showAll is set, getCount caps the cells at MAXROW rows of three,
 * and isHideMore reports when that cap hides children. A cell tap sets its group's selectPos,
 * refreshes the list and passes the child's tag id to the OnSelectChangeListener.
 */
package com.nd.hy.android.search.tag.view.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.model.SearchTag.SearchTagChild;
import com.nd.hy.android.search.tag.utils.LayoutDirectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * a general category filter adapter, mostly for search. <br>
 */
public class EleSearchCategoryAdapter extends BaseAdapter {

    /**
     * This is the row limit when showAll is false. Rows are counted as three cells, so the cap is
     * 18 cells.
     */
    private static final int MAXROW = 6;

    /** The m layout inflater. */
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /** list data */
    private List<SearchTagChild> dataList;

    /**
     * Pairs a group with a child index inside it, as resolved from a flat position by
     * getSearchTagInfo.
     */
    class SearchTagInfo {
        private SearchTagChild searchTagItem;
        private int index;

        public SearchTagInfo(SearchTagChild searchTagItem, int index) {
            super();
            this.searchTagItem = searchTagItem;
            this.index = index;
        }

        /**
         * @return index
         */
        public int getIndex() {
            return index;
        }

        /**
         * @return searchTagItem
         */
        public SearchTagChild getSearchTagItem() {
            return searchTagItem;
        }

    }

    /**
     * new ViewHolder to deal with each gridView item.
     * 
     */
    public class ViewHolder {
        /** The tv category name. */
        private TextView tvCategoryName;

        private View mVBottomLine;

        /**
         * 
         * Instantiates a new ViewHolder.
         * 
         * @param view
         *            the view
         */
        public ViewHolder(View view) {

            // The holder is stored as the view tag, so getView can pick it back up when the view
            // is recycled.
            view.setTag(this);

            tvCategoryName = (TextView) view.findViewById(R.id.tv_paper_seach_category_name);
            //如果是rtl的情况下，强制显示方向从右向左
            if (LayoutDirectionUtil.isLayoutDirectionRtl(mContext)) {
                // setTextDirection exists only from API 17, so older versions keep the default
                // direction.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    tvCategoryName.setTextDirection(View.TEXT_DIRECTION_RTL);
                }
            }

            mVBottomLine = view.findViewById(R.id.v_hyeec_bottom_divider);

        }

        /**
         * Binds the tag at the given position.
         * 
         * @param position
         *            the position
         */
        public void populateView(int position) {
            // count is the possibly capped cell count from getCount, and the bottom divider check
            // below uses it.
            int count = getCount();
            SearchTagInfo searchTagInfo = getSearchTagInfo(position);
            // This is null for a position at or past the last child; the cell then keeps whatever
            // a recycled view last showed.
            if (searchTagInfo != null) {
                final SearchTagChild searchTagItem = searchTagInfo.getSearchTagItem();
                final int index = searchTagInfo.getIndex();
                List<SearchTagChild> childItem = searchTagItem.getChildren();
                if (childItem != null) {
                    int childSize = childItem.size();
                    if (index < childSize) {
                        SearchTagChild child = childItem.get(index);
                        if (child != null) {
                            String title = child.getTitle();
                            if (title == null) {
                                // A null title hides the text but keeps its space in the layout.
                                tvCategoryName.setVisibility(View.INVISIBLE);
                            } else {
                                tvCategoryName.setVisibility(View.VISIBLE);
                                tvCategoryName.setText(title);
                                // Only the group's chosen index is highlighted, and choices in
                                // different groups are independent of each other.
                                if (searchTagItem.getSelectPos() == index) {
                                   
                                    tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.hyest_blue_fifthly_select));
                                } else {
                                    tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.ele_font_black_blue_change_selector));
                                }
                                tvCategoryName.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Tapping the already chosen cell does nothing, so a tap
                                        // can move a group's choice but never clears it.
                                        if (searchTagItem.getSelectPos() != index) {
                                            searchTagItem.setSelectPos(index);
                                            notifyDataSetChanged();
                                            if (onSelectChangeListener != null) {
                                                if (searchTagItem.getChildren() != null
                                                        && index < searchTagItem.getChildren()
                                                                .size()) {
                                                    onSelectChangeListener
                                                            .OnSelectChangeListener(searchTagItem
                                                                    .getChildren().get(index)
                                                                    .getTagId());
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        // The divider shows under cells that are among the last three children of
                        // their group, except in the last three cells of the list. Example: groups
                        // of 4 and 5 children give count 9; positions 1 to 3 (indexes 1 to 3 of
                        // the first group) get it, while position 0 and positions 6 to 8 do not.
                        if (position < count - 3 && index >= childSize - 3) {
                            mVBottomLine.setVisibility(View.VISIBLE);
                        } else {
                            mVBottomLine.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            }
        }
    }

    /**
     * There is a single listener, called only when a tap changes a group's choice.
     */
    private OnSelectChangeListener onSelectChangeListener;

    public interface OnSelectChangeListener {

        /**
         * @param selectValue
         */
        void OnSelectChangeListener(String selectValue);
    }

    /**
     * Walks the groups while adding up their child counts; the first group whose running sum
     * passes position owns it, at index position minus the children before that group. Example:
     * with sizes 4 and 5 and position 6, sum 4 fails, sum 9 passes, and the index is 6 - 9 + 5 =
     * 2. Returns null when position is at or past the total, and each group must have a non-null
     * child list.
     */
    private SearchTagInfo getSearchTagInfo(int position) {
        SearchTagInfo result = null;
        int sum = 0;
        for (SearchTagChild item : dataList) {
            int childCount = item.getChildren().size();
            sum += childCount;
            if (position < sum) {
                result = new SearchTagInfo(item, position - sum + childCount);
                break;
            }
        }
        return result;
    }

    /**
     * @param onSelectChangeListener
     *            onSelectChangeListener
     */
    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    /**
     * Defaults to false, which caps the cell count.
     */
    private boolean showAll = false;

    /**
     * new an EleSearchCategoryAdapter instance,
     * 
     * @param context
     *            context
     */
    public EleSearchCategoryAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        dataList = new ArrayList<SearchTagChild>();
    }

    /**
     * @return the count
     */
    @Override
    public int getCount() {
        // Example with showAll false: 25 children give row 25 / 3 + 1 = 9, which is over 6, so 18
        // cells are reported; 17 children give row 6, so all 17 are shown.
        int count = 0;
        for (SearchTagChild item : dataList) {
            count += item.getChildren().size();
        }
        if (!showAll) {
            int row = count / 3 + 1;
            if (row > MAXROW) {
                count = 3 * MAXROW;
            }
        }

        return count;
    }

    /**
     * @return the dataList
     */
    public List<SearchTagChild> getDataList() {
        return dataList;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        SearchTagInfo info = getSearchTagInfo(position);
        // Resolves the flat position to the child tag itself, or returns null past the end.
        return info == null ? null : info.getSearchTagItem().getChildren().get(info.getIndex());
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder catectoryCoursewareDetailViewHolder;
        View retView = null;
        if (convertView == null) {

            retView = mLayoutInflater.inflate(R.layout.hyest_list_item_search_category, null);
            // For a new view, the holder constructor stores itself as the tag, and the recycled
            // branch reads it back.
            catectoryCoursewareDetailViewHolder = new ViewHolder(retView);
        } else {
            retView = convertView;
            catectoryCoursewareDetailViewHolder = (ViewHolder) convertView.getTag();
        }
        catectoryCoursewareDetailViewHolder.populateView(position);
        return retView;

    }

    /**
     * @return isHideMore
     */
    public boolean isHideMore() {
        // True only when showAll is false and there are at least 19 children, because that is when
        // the rows needed, (count + 2) / 3, exceed 6.
        boolean isHideMore = false;
        int count = 0;
        for (SearchTagChild item : dataList) {
            count += item.getChildren().size();
        }
        int row = (count + 2) / 3;
        if (!showAll && row > MAXROW) {
            isHideMore = true;
        }
        return isHideMore;
    }

    /**
     * @return showAll
     */
    public boolean isShowAll() {
        return showAll;
    }

    /**
     * @param dataList
     *            dataList
     */
    public void setDataList(List<SearchTagChild> dataList) {
        // Keeps the caller's list itself, so later changes to that list show on the next bind.
        this.dataList = dataList;
    }

    /**
     * set show all--if you rollback,also set again
     * 
     * @param showAll
     *            show all
     */
    public void setShowAll(boolean showAll) {
        // getCount and isHideMore read this on their next call.
        this.showAll = showAll;
    }

}
