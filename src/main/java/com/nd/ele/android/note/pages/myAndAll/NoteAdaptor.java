/*
 * Feeds a RecyclerView of notes from a PageResult whose items and count are kept apart, with an
 * optional course header row and an optional closing no-more row. The environment value decides
 * the header: in either course environment row 0 is the header and note i sits at row i+1,
 * otherwise notes start at row 0. Callers load notes through addData, addNoteAtFirtIndex or
 * replaceData and then refresh the list themselves. notifyItemChanged and notifyItemRemoved
 * instead edit one stored note found by id and notify its shifted row.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseRecyclerViewAdapter;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBinding;
import com.nd.ele.android.note.model.CourseTabHeaderViewModel;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.util.CommonUtil;

import java.util.ArrayList;

public class NoteAdaptor extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /**
     * Environment values that make a header row appear; any other value, including the default 0,
     * lays out notes only.
     */
    public static final int ENV_COURSE_NOT_START = 1;
    public static final int ENV_COURSE_START_YET = 2;
    private LayoutInflater mInflater;
    private Fragment mFragment;
    /**
     * Holds the loaded notes plus a separate count that the header shows; the count changes on
     * add-at-first, remove, clear and replace, but not in addData.
     */
    private PageResult<NoteVo> mData;
    private NotePresenter mPresenter;
    private String mBizUrl;
    private String mTargetId;
    /**
     * Joined in front of each note's bizView to form the event name passed to
     * CommonUtil.triggerBizViewEvent.
     */
    private String mTriggerEventNamePrefix;

    /**
     * 0 matches neither course environment, so by default there is no header.
     */
    private int mEnviroment = 0;

    /**
     * Row types returned by getItemViewType and switched on when creating and binding holders; a
     * type outside these makes onCreateViewHolder return null.
     */
    final int VIEW_TYPE_NORMAL_DATA = 1;
    final int VIEW_TYPE_NO_MORE = 2;
    final int VIEW_TYPE_COURSE_NOT_START = 3;
    final int VIEW_TYPE_COURSE_START_YET = 4;

    public NoteAdaptor(Fragment fragment) {
        this.mFragment = fragment;
        this.mInflater = LayoutInflater.from(mFragment.getContext());
    }

    /**
     * Returns null when position is negative or not below the number of loaded notes.
     */
    private NoteVo getDataItem(int position) {
        if (mData == null || mData.getItems() == null || position < 0 || position >= mData.getItems().size()) {
            return null;
        }

        return mData.getItems().get(position);
    }

    /**
     * Linear scan returning the first note whose id equals the given id, or -1 for a null id, no
     * data or no match.
     */
    private int locateIndex(String id) {
        if (id == null || mData == null || mData.getItems() == null) {
            return -1;
        }
        for (int index = 0; index < mData.getItems().size(); ++index) {
            if (id.equals(mData.getItems().get(index).getId())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Appends a page's items to the end; a page whose length CommonUtil.getPageResultLength
     * reports as 0 is ignored. The count is left as is and no notify is sent, so the caller
     * refreshes the list.
     */
    public void addData(PageResult<NoteVo> data) {
        if (CommonUtil.getPageResultLength(data) == 0) {
            return;
        }
        if (mData == null) {
            mData = new PageResult<>();
        }

        if (mData.getItems() == null) {
            mData.setItems(new ArrayList<NoteVo>());
        }

        mData.getItems().addAll(data.getItems());
    }

    /**
     * Puts a new note at the top and raises the count by one, creating the holder and list on
     * first use; no notify is sent here.
     */
    public void addNoteAtFirtIndex(NoteVo target) {
        if (target == null) {
            return;
        }
        if (mData == null) {
            mData = new PageResult<>();
        }

        if (mData.getItems() == null) {
            mData.setItems(new ArrayList<NoteVo>());
        }

        mData.getItems().add(0, target);
        mData.setCount(mData.getCount() + 1);
    }

    /**
     * Runs the base class reset first, then empties the list, zeroes the count and redraws every
     * row.
     */
    public void clearData() {
        reset();
        if (mData != null && mData.getItems() != null && mData.getItems().size() > 0) {
            mData.getItems().clear();
            mData.setCount(0);
        }
        notifyDataSetChanged();
    }

    public int getEnviroment() {
        return mEnviroment;
    }

    @Override
    public int getItemCount() {
        // Example: header environment, 3 notes and isNoMorePage true gives 3 + 1 + 1 = 5 rows;
        // without a header environment the same data gives 4.
        int resultTotal = 0;
        if (mData == null || mData.getItems() == null || mData.getItems().size() == 0) {
            // With no notes only the already-started course keeps its header, so the not-started
            // environment and the plain list show nothing at all, not even the no-more row.
            if (ENV_COURSE_START_YET == getEnviroment()) {
                resultTotal = 1 + (isNoMorePage() ? 1 : 0);
            }
            return resultTotal;
        }
        resultTotal += mData.getItems().size();
        resultTotal += isNoMorePage() ? 1 : 0;
        resultTotal += (ENV_COURSE_NOT_START == getEnviroment() || ENV_COURSE_START_YET == getEnviroment()) ? 1 : 0;
        return resultTotal;
    }

    @Override
    public int getItemViewType(int position) {
        // 头部
        if (ENV_COURSE_START_YET == getEnviroment() || ENV_COURSE_NOT_START == getEnviroment()) {
            if (position == 0 && ENV_COURSE_NOT_START == getEnviroment()) {
                return VIEW_TYPE_COURSE_NOT_START;
            } else if (position == 0 && ENV_COURSE_START_YET == getEnviroment()) {
                return VIEW_TYPE_COURSE_START_YET;
            } else if (position == (mData == null || mData.getItems() == null ? 0 : mData.getItems().size()) + 1) { // 尾部
                return VIEW_TYPE_NO_MORE;
            }
        } else {
            // Without a header the footer sits right after the notes, e.g. row 3 for 3 notes.
            if (mData != null && mData.getItems() != null && position == mData.getItems().size()) { // 尾部
                return VIEW_TYPE_NO_MORE;
            }
        }
        return VIEW_TYPE_NORMAL_DATA;
    }

    public int getPageResultCount() {
        return mData == null ? 0 : mData.getCount();
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void notifyItemChanged(NoteVo note) {
        if (note == null) {
            return;
        }
        // Copies the edited fields onto the stored note instead of swapping objects, so the list
        // keeps its own instance; unknown ids are ignored.
        int index = locateIndex(note.getId());
        if (index >= 0) {
            NoteVo dataNote = mData.getItems().get(index);
            dataNote.setOpen(note.getOpen());
            dataNote.setContent(note.getContent());
            dataNote.setUpdateTime(note.getUpdateTime());
            dataNote.setiExcerpted(note.getiExcerpted());
            dataNote.setiPraised(note.getiPraised());
            dataNote.setPraiseCount(note.getPraiseCount());
            dataNote.setReportCount(note.getReportCount());
            dataNote.setBizData(note.getBizData());
            dataNote.setBizView(note.getBizView());
            int updateIndex = index;
            // Shift by the header row so the adapter row matches; e.g. note index 2 is row 3 under
            // a header.
            if (ENV_COURSE_START_YET == getEnviroment() || ENV_COURSE_NOT_START == getEnviroment()) {
                updateIndex += 1;
            }
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * 删除
     *
     * @param removeNote
     */
    public void notifyItemRemoved(NoteVo removeNote) {
        if (removeNote == null) {
            return;
        }
        int index = locateIndex(removeNote.getId());
        if (index >= 0) {
            mData.getItems().remove(index);
            // Also lowers the count shown in the header, clamped at 0.
            substractPageResultCount();
            int removeIndex = index;
            if (ENV_COURSE_START_YET == getEnviroment() || ENV_COURSE_NOT_START == getEnviroment()) {
                removeIndex += 1;
            }
            notifyItemRemoved(removeIndex);
            // Once the last note goes, the row count can drop by more than the removed row
            // (outside the started environment the header and footer vanish too), and the header's
            // count needs rebinding, so the whole list is redrawn.
            if (mData.getItems().size() == 0) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        int dataPos = position;
        switch (viewType) {
            case VIEW_TYPE_COURSE_NOT_START:
            case VIEW_TYPE_COURSE_START_YET:
                NoteHeaderViewHolder headerHolder = (NoteHeaderViewHolder) holder;
                IncludeEleNoteCourseTabListHeaderBinding headerBinding = headerHolder.getBinding();
                // The header view model is rebuilt on every bind so it shows the current count and
                // target.
                CourseTabHeaderViewModel headerViewModel = new CourseTabHeaderViewModel(mFragment.getContext(), mTargetId, mBizUrl, viewType == VIEW_TYPE_COURSE_START_YET);
                headerViewModel.setNum(getPageResultCount());
                headerBinding.setCoureTab(headerViewModel);
                headerBinding.executePendingBindings();
                break;
            case VIEW_TYPE_NORMAL_DATA:
                if (ENV_COURSE_START_YET == getEnviroment() || ENV_COURSE_NOT_START == getEnviroment()) {
                    // Undo the header shift to get the note index.
                    dataPos -= 1;
                }
                NoteVo vo = getDataItem(dataPos);
                NoteDataViewHolder dataHolder = (NoteDataViewHolder) holder;
                IncludeEleNoteListItemNoteBinding dataBinding = dataHolder.getBinding();
                NoteItemViewModel itemViewModel = new NoteItemViewModel(mFragment.getContext(), vo);
                itemViewModel.setBizUrl(mBizUrl);
                dataBinding.setNoteItem(itemViewModel);
                dataBinding.setActionHandler(mPresenter);
                dataBinding.executePendingBindings();
                // A reused row drops the views raised for its earlier note, as no handler answers a note without a bizView.
                dataBinding.rlBizView.removeAllViews();
                // Hands the note's bizData and the row's rl_biz_view container to whatever answers
                // the prefixed event name.
                CommonUtil.triggerBizViewEvent(mFragment.getContext(), mTriggerEventNamePrefix + vo.getBizView(), dataHolder.getBizView(), vo.getBizData(),null);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than mInflater.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder resultHolder = null;
        switch (viewType) {
            case VIEW_TYPE_NORMAL_DATA:
                IncludeEleNoteListItemNoteBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.include_ele_note_list_item_note, parent, false);
                NoteDataViewHolder dataHolder = new NoteDataViewHolder(dataBinding.getRoot());
                dataHolder.setBinding(dataBinding);
                resultHolder = dataHolder;
                break;
            case VIEW_TYPE_NO_MORE:
                View handleView = CommonUtil.getNoMoreView(parent.getContext(), parent);
                // Clears the no-more view's own padding for this list.
                handleView.setPadding(0, 0, 0, 0);
                resultHolder = new RecyclerView.ViewHolder(handleView) {
                };
                break;
            case VIEW_TYPE_COURSE_NOT_START:
            case VIEW_TYPE_COURSE_START_YET:
                IncludeEleNoteCourseTabListHeaderBinding headerBinding = DataBindingUtil.inflate(inflater, R.layout.include_ele_note_course_tab_list_header, parent, false);
                // A view model is set at creation too; onBindViewHolder replaces it with a fresh
                // one.
                CourseTabHeaderViewModel headerViewModel = new CourseTabHeaderViewModel(parent.getContext(), mTargetId, mBizUrl, viewType == VIEW_TYPE_COURSE_START_YET);
                headerViewModel.setNum(getPageResultCount());
                headerBinding.setCoureTab(headerViewModel);
                NoteHeaderViewHolder headerHolder = new NoteHeaderViewHolder(headerBinding.getRoot());
                headerHolder.setBinding(headerBinding);
                resultHolder = headerHolder;
                break;
            default:
                break;
        }
        return resultHolder;
    }

    /**
     * Swaps in the given page by reference, count included, without notifying; a null page empties
     * the list.
     */
    public void replaceData(PageResult<NoteVo> data) {
        mData = data;
    }

    public void setBizUrl(String bizUrl) {
        this.mBizUrl = bizUrl;
    }

    public void setEnviroment(int enviroment) {
        mEnviroment = enviroment;
    }

    public void setPresenter(NotePresenter presenter) {
        this.mPresenter = presenter;
    }

    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }

    public void setTriggerEventNamePrefix(String prefix) {
        this.mTriggerEventNamePrefix = prefix;
    }

    /**
     * Lowers the count by one but never below 0; does nothing when no data is held.
     */
    public void substractPageResultCount() {
        if (mData == null) {
            return;
        }
        mData.setCount(Math.max(0, mData.getCount() - 1));
    }

    /**
     * Holds a note row's binding, set after construction by onCreateViewHolder, and the
     * rl_biz_view container found once here.
     */
    class NoteDataViewHolder extends RecyclerView.ViewHolder {

        IncludeEleNoteListItemNoteBinding binding;
        View bizView;

        public NoteDataViewHolder(View itemView) {
            super(itemView);
            bizView = itemView.findViewById(R.id.rl_biz_view);
        }

        public IncludeEleNoteListItemNoteBinding getBinding() {
            return binding;
        }

        public View getBizView() {
            return bizView;
        }

        public void setBinding(IncludeEleNoteListItemNoteBinding binding) {
            this.binding = binding;
        }
    }


    /**
     * Header row holder whose binding is set by onCreateViewHolder and reread on every bind.
     */
    class NoteHeaderViewHolder extends RecyclerView.ViewHolder {

        IncludeEleNoteCourseTabListHeaderBinding binding;

        public NoteHeaderViewHolder(View itemView) {
            super(itemView);
        }

        public IncludeEleNoteCourseTabListHeaderBinding getBinding() {
            return binding;
        }

        public void setBinding(IncludeEleNoteCourseTabListHeaderBinding binding) {
            this.binding = binding;
        }

    }

}
