/*
 * Lists the children of one SearchTagChild in a RecyclerView and keeps their selection state in
 * the model objects. The parent's selectPos is the chosen row, and a row's own selectPos other
 * than -1 means a tag deeper inside it is chosen. Tapping a row changes these fields, and the
 * recursive cleanTag clears the subtree of any row that loses its choice. Rows with children show
 * an arrow that opens a ChildTagDialogFragment for that row, whose callback moves the choice here
 * when the row gained a deeper selection. Each change refreshes the whole list and then notifies
 * the single OnSelectChangeListener.
 */
package com.nd.hy.android.search.tag.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.dialogfragment.ChildTagDialogFragment;
import com.nd.hy.android.search.tag.model.SearchTag.SearchTagChild;
import com.nd.hy.android.search.tag.utils.EleTagDialogUtil;

import java.util.List;

public class EleChildTagDialogAdapter
        extends RecyclerView.Adapter<EleChildTagDialogAdapter.TagViewHolder> {

    private LayoutInflater mLayoutInflater;

    /**
     * This is the parent whose children are the rows. It must be set through setSearchTag before
     * the list asks for getItemCount, which dereferences it.
     */
    private SearchTagChild searchTag;

    private FragmentActivity mFragmentActivity;

    private OnSelectChangeListener onSelectChangeListener;

    public class TagViewHolder extends RecyclerView.ViewHolder {

        private ImageView childArrow;

        private TextView titleText;

        public TagViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.ele_tag_title);
            childArrow = (ImageView) itemView.findViewById(R.id.ele_tag_child_arrow);
        }

        /**
         * tagPos and childPos are read at bind time. The click handlers below rely on
         * notifyDataSetChanged rebinding every row after each change, so these captured values
         * stay current.
         */
        public void populateView(final SearchTagChild searchTag, final int position) {

            final List<SearchTagChild> thirdChilds = searchTag.getChildren();
            final SearchTagChild secondaryChild = thirdChilds.get(position);
            final List<SearchTagChild> secondaryChilds = secondaryChild.getChildren();
            final int tagPos = searchTag.getSelectPos();
            final int childPos = secondaryChild.getSelectPos();
            String title = secondaryChild.getTitle();
            if (titleText != null) {
                titleText.setText(title);
            }
            // A row title is marked selected only when it is the chosen row and nothing below it
            // is chosen; when there is a deeper choice, the arrow carries the selected state
            // instead.
            if (tagPos == position && childPos == -1) {
                titleText.setSelected(true);
            } else {
                titleText.setSelected(false);
            }

            // The arrow is shown only for rows that have a non-empty child list.
            if (secondaryChilds != null && !secondaryChilds.isEmpty()) {

                childArrow.setVisibility(View.VISIBLE);

                if (childPos != -1) {
                    childArrow.setSelected(true);
                } else {
                    childArrow.setSelected(false);
                }
                childArrow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showChildTagDialog(secondaryChild, position);
                    }
                });
            } else {
                childArrow.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Tapping the chosen row while it has a deeper choice clears that choice and
                    // leaves the row itself chosen; tapping it without one clears the choice at
                    // this level. Tapping another row first resets the old row and its whole
                    // subtree. Example: rows A, B and C with parent selectPos 0 and A.selectPos 2;
                    // tapping B sets A to -1, clears all of A's descendants, then sets the parent
                    // to 1.
                    if (tagPos == position) {
                        if (childPos != -1) {
                            cleanTag(secondaryChilds);
                            secondaryChild.setSelectPos(-1);
                        } else {
                            searchTag.setSelectPos(-1);
                        }
                    } else {
                        if (tagPos != -1) {
                            thirdChilds.get(tagPos).setSelectPos(-1);
                            cleanTag(thirdChilds.get(tagPos).getChildren());
                        }
                        searchTag.setSelectPos(position);
                    }
                    notifyDataSetChanged();
                    if (onSelectChangeListener != null) {
                        onSelectChangeListener.OnSelectChangeListener();
                    }
                }
            });
        }
    }

    public EleChildTagDialogAdapter(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
        mLayoutInflater = LayoutInflater.from(fragmentActivity);
    }

    /**
     * Works depth-first, setting every node in the list and every node below it to -1; a null
     * child list ends that branch.
     */
    private void cleanTag(List<SearchTagChild> tagChilds) {
        if (tagChilds != null) {
            for (SearchTagChild child : tagChilds) {
                child.setSelectPos(-1);
                cleanTag(child.getChildren());
            }
        }
    }

    private void showChildTagDialog(final SearchTagChild tagChild, final int position) {
        EleTagDialogUtil.safeShowDialogFragment(mFragmentActivity.getSupportFragmentManager(),
                new EleTagDialogUtil.IDialogBuilder<ChildTagDialogFragment>() {

                    @Override
                    public ChildTagDialogFragment build() {
                        ChildTagDialogFragment dialogFragment = new ChildTagDialogFragment();
                        dialogFragment
                                .setOnSelectChangeListener(new ChildTagDialogFragment.OnSelectChangeListener() {

                                    @Override
                                    public void OnSelectChangeListener() {
                                        // Runs after the dialog has changed tagChild's subtree. If
                                        // tagChild now holds a deeper choice, it becomes this
                                        // level's chosen row, and a different previously chosen
                                        // row loses its choice and its subtree; otherwise this
                                        // level's selectPos is left as it was.
                                        final int selectPos = searchTag.getSelectPos();
                                        if (tagChild.getSelectPos() != -1) {
                                            if (selectPos != -1 && selectPos != position) {
                                                searchTag.getChildren().get(selectPos).setSelectPos(-1);
                                                cleanTag(searchTag.getChildren()
                                                        .get(selectPos).getChildren());
                                            }
                                            searchTag.setSelectPos(position);
                                        }
                                        notifyDataSetChanged();

                                        if (onSelectChangeListener != null) {
                                            onSelectChangeListener.OnSelectChangeListener();
                                        }
                                    }
                                });
                        dialogFragment.setSearchTag(tagChild);
                        return dialogFragment;
                    }
                }, toString());
    }

    @Override
    public int getItemCount() {
        // There is one row per child of searchTag.
        return searchTag.getChildren().size();
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.populateView(searchTag, position);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater
                .inflate(R.layout.ele_tag_item_secondary_child, parent, false);
        return new TagViewHolder(view);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public void setSearchTag(SearchTagChild searchTag) {
        this.searchTag = searchTag;
    }

    /**
     * Carries no data; the new state exists only in the selectPos fields of the model objects.
     */
    public interface OnSelectChangeListener {
        void OnSelectChangeListener();
    }
}
