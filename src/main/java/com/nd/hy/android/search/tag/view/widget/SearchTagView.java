/*
 * A compound view that inflates a tag layout, loads a tag tree from the injected data layer on an
 * io thread, and shows it in a grid through an adapter supplied from outside. Each constructor
 * runs getView, initView, init and initEvents in that order, so the layout exists before child
 * views are looked up. setAdapter has to be called before any load, click or selection, because
 * the refresh, update and listener paths use the adapter without a null check. Selection state
 * lives in each parent's selectPos. getFilterConditions rebuilds the shared
 * tagIdsOfFilterCondition list from it, and that same list instance is handed to both listeners.
 */
package com.nd.hy.android.search.tag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.View.OnClickListener;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.inject.component.AppComponent;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchTagView extends RelativeLayout implements OnClickListener {
    private static final String TAG = SearchTagView.class.getSimpleName();

    /**
     * Filled by AppComponent injection in init; requestNetWorkData reaches the tag service through
     * it.
     */
    @Inject
    DataLayer mDataLayer;
    private OnLoadTagListener onLoadTagListener;

    private OnSelectChangeListener onSelectChangeListener;

    private Context mContext;

    private EleSearchCategoryAdapter adapter;

    private TextView mTvDisplayMoreTag;

    private GridViewForScrollView gridView;

    /**
     * Parent tags, each holding its child options and a selectPos index into them; replaced in
     * updateTagView, and taken back from the adapter whenever it is empty.
     */
    private List<SearchTag.SearchTagChild> dataList;

    /**
     * Selected-title maps, one single-entry map per parent whose chosen child title does not
     * contain the 'all' string.
     */
    private List<HashMap<String, String>> filterConditionList;

    /**
     * Tag ids of the current non-'all' selections, index-aligned with the maps from
     * getFilterConditions; cleared and refilled on every call there, so anyone holding this list
     * sees it change.
     */
    private List<String> tagIdsOfFilterCondition;

    private View mVGetMoreSpace;

    private View mBottomView;

    private String customType;

    /**
     * Result of inflate with attachToRoot true, which is this view itself, so lookups through it
     * and through findViewById search the same tree.
     */
    private View searchTagView;

    private static final String LOG_TAG = "ELE-SEARCH-TAG";

    public SearchTagView(Context context) {
        super(context);

        Logger.write(4, LOG_TAG, TAG + " SearchTagView(Context context)");
        // Inflation must come first: initView finds children in the inflated tree, and initEvents
        // needs mTvDisplayMoreTag to be set.
        getView();
        initView();
        init(context);
        initEvents();
    }

    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.write(4, LOG_TAG, TAG + " SearchTagView(Context context, AttributeSet attrs)");
        getView();
        initView();
        init(context);
        initEvents();
    }

    public SearchTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Logger.write(4, LOG_TAG, TAG + " SearchTagView(Context context, AttributeSet attrs, int defStyleAttr)");
        getView();
        initView();
        init(context);
        initEvents();
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        Logger.write(4, LOG_TAG, TAG + " init");

        mContext = context;
        tagIdsOfFilterCondition = new ArrayList<String>();
        filterConditionList = new ArrayList<HashMap<String, String>>();
        dataList = new ArrayList<SearchTag.SearchTagChild>();

        // mDataLayer stays null until this injection, after the lists above are created.
        AppComponent.Instance.get().inject(this);
    }

    private void initEvents() {
        mTvDisplayMoreTag.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        Logger.write(4, LOG_TAG, TAG + " initView");

        gridView = (GridViewForScrollView) searchTagView.findViewById(R.id.grv_search_category);
        mBottomView = searchTagView.findViewById(R.id.v_hyest_bottom);
        mVGetMoreSpace = findViewById(R.id.v_getmore_space);
        mTvDisplayMoreTag = (TextView) findViewById(R.id.tv_display_more_category);
    }

    /**
     * 刷新标签View
     */
    private void refreshConditionView() {
        // The 'more' spacer and text show only when there are parents and the adapter reports
        // hidden items; with no data the bottom view, spacer and 'more' text are all hidden.
        if (dataList != null && dataList.size() > 0) {
            mBottomView.setVisibility(VISIBLE);
            if (adapter.isHideMore()) {
                mVGetMoreSpace.setVisibility(View.VISIBLE);
                mTvDisplayMoreTag.setVisibility(View.VISIBLE);
            } else {
                mVGetMoreSpace.setVisibility(View.GONE);
                mTvDisplayMoreTag.setVisibility(View.GONE);
            }
        } else {
            mVGetMoreSpace.setVisibility(View.GONE);
            mTvDisplayMoreTag.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

        // Asks the root to lay out again so the grid is re-measured after its content changes.
        searchTagView.requestLayout();
    }

    /**
     * 加载标签数据成功后，更新view.
     *
     * @param searchTag
     */
    private void updateTagView(SearchTag searchTag) {
        // With no children, the listener still gets success with whatever the id list currently
        // holds, and the grid is left unchanged.
        if (searchTag == null || searchTag.getChildren() == null || searchTag.getChildren().isEmpty()) {
            if (onLoadTagListener != null) {
                onLoadTagListener.onLoadTagSuccess(tagIdsOfFilterCondition);
            }
            return;
        }
        for (SearchTag.SearchTagChild tagChild : searchTag.getChildren()) {
            // Each top-level child's title is run through the all-prefix format string before
            // convertParent builds the parent list from the tree.
            tagChild.setTitle(String.format(mContext.getString(R.string.hyest_search_tag_all_prefix), tagChild.getTitle()));
        }
        dataList = searchTag.convertParent(searchTag);
        getFilterConditions();
        if (dataList != null && !dataList.isEmpty()) {
            // 子标签数补齐为3的倍数
            for (SearchTag.SearchTagChild tagParent : dataList) {
                List<SearchTag.SearchTagChild> list = tagParent.getChildren();
                // Pads each child list with empty children up to a multiple of three; e.g. 7
                // children gives num 1 and n 2, and the two blanks make 9.
                int num = list.size() % 3;
                if (num != 0) {
                    int n = 3 - num;
                    for (int i = 0; i < n; i++) {
                        list.add(new SearchTag.SearchTagChild());
                    }
                }
            }
            // Rebuilds tagIdsOfFilterCondition from the padded lists before it is handed to
            // onLoadTagSuccess below.
            getFilterConditions();
        }
        if (onLoadTagListener != null) {
            onLoadTagListener.onLoadTagSuccess(tagIdsOfFilterCondition);
        }
        // The adapter receives the same list instance this view holds, so selectPos changes made
        // here are visible to it.
        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();
        refreshConditionView();
    }

    /**
     * @description: 清除所有选择的tag
     */
    public void clearSeletedTags() {
        filterConditionList.clear();
        tagIdsOfFilterCondition.clear();
        // When no load has filled dataList, the adapter's list is used instead so its selections
        // are still reset.
        if (dataList.isEmpty() && adapter != null) {
            dataList = adapter.getDataList();
        }

        for (int position = 0; position < dataList.size(); position++) {
            SearchTag.SearchTagChild tagParent = dataList.get(position);
            if (tagParent.getChildren() != null && tagParent.getChildren().size() > 0) {
                // Sets the selected child's own selectPos and then the parent's to index 0, the
                // first option of each group; the adapter is not notified, so the grid shows the
                // reset only after its next notify.
                tagParent.getChildren().get(tagParent.getSelectPos()).setSelectPos(0);
                tagParent.setSelectPos(0);
            }
        }
    }

    /**
     * @return DataLayer
     */
    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /**
     * get dataList from service.
     *
     * @return
     */
    public List<SearchTag.SearchTagChild> getDataList() {
        return dataList;
    }

    /**
     * @return 当前搜索的标签条件名称
     */
    public String getFilterConditionTitles() {
        // Each title is read through the id at the same index in tagIdsOfFilterCondition, which
        // relies on getFilterConditions adding ids and maps in lockstep. The output is
        // space-separated with a trailing space, e.g. filters A and B give "A B ".
        filterConditionList = getFilterConditions();
        StringBuffer buffer = new StringBuffer();

        int len = filterConditionList.size();
        for (int i = 0; i < len; i++) {
            HashMap<String, String> filter = filterConditionList.get(i);
            if (!filter.get(tagIdsOfFilterCondition.get(i).toString()).contains(mContext.getString(R.string.hyest_search_tag_all))) {
                buffer.append(filter.get(tagIdsOfFilterCondition.get(i)));
                buffer.append(" ");
            }
        }

        return buffer.toString();
    }

    public List<HashMap<String, String>> getFilterConditions() {
        if (tagIdsOfFilterCondition == null) {
            tagIdsOfFilterCondition = new ArrayList<String>();
        }
        // Cleared on every call so the ids mirror exactly the maps this call returns.
        tagIdsOfFilterCondition.clear();
        // This local list shadows the field, so this.dataList below refers to the parent tags.
        List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
        try {
            if (this.dataList.isEmpty() && adapter != null) {
                this.dataList = adapter.getDataList();
            }

            for (int position = 0; position < this.dataList.size(); position++) {
                HashMap<String, String> map = new HashMap<String, String>();
                SearchTag.SearchTagChild tagParent = this.dataList.get(position);
                // Parents without children add nothing, and a selected child whose title contains
                // the 'all' string is skipped, so an 'all' choice counts as no filter.
                if (tagParent.getChildren() != null && tagParent.getChildren().size() > 0) {
                    SearchTag.SearchTagChild tagChild = tagParent.getChildren().get(tagParent.getSelectPos());
                    String title = tagChild.getTitle();
                    map.put(tagChild.getTagId(), title);
                    if (!title.contains(mContext.getString(R.string.hyest_search_tag_all))) {
                        tagIdsOfFilterCondition.add(tagChild.getTagId());
                        dataList.add(map);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * get GridView from SearchTagView.
     *
     * @return
     */
    public GridViewForScrollView getGridView() {
        return gridView;
    }

    public List<String> getTagIdsOfFilterCondition() {
        return tagIdsOfFilterCondition;
    }

    public View getView() {
        // Attaches the layout to this view; each constructor calls this before initView, and a
        // second call would inflate another copy into this view.
        searchTagView = LayoutInflater.from(getContext()).inflate(R.layout.hyest_layout_search_tag_view, this, true);

        return searchTagView;
    }

    @Override
    public void onClick(View v) {
        // Reveals all tags; refreshConditionView then hides the 'more' row if the adapter no
        // longer reports hidden items.
        if (v.getId() == R.id.tv_display_more_category) {
            adapter.setShowAll(true);
            refreshConditionView();
        }
    }

    /**
     * 请求网络,加载标签数据
     *
     * @param customType
     */
    public void requestNetWorkData(final String customType) {
        Logger.write(4, LOG_TAG, TAG + " requestNetWorkData");
        this.customType = customType;

        // The fetch runs on the io scheduler and results are delivered on the main thread, where
        // updateTagView changes views.
        getDataLayer().getEleSearchTagService().getSearchTags(customType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Action1<SearchTag>() {
                    @Override
                    public void call(SearchTag searchTag) {
                        //标签加载成功
                        Logger.write(4, LOG_TAG, TAG + "标签数据加载成功");
                        updateTagView(searchTag);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Logger.write(6, LOG_TAG, TAG + "标签数据加载失败" + e.getMessage());
                        if (onLoadTagListener != null) {
                            onLoadTagListener.onLoadTagFail(e.getMessage());
                        }
                        // A message equal to the data-error string is only logged, leaving
                        // onLoadTagFail to show it; any other message is shown as a long toast.
                        if (!mContext.getString(R.string.hyest_data_error).equals(
                            e.getMessage())) {//数据异常时不给提示，外部可以自己给提示
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Logger.write(6,LOG_TAG,TAG + e.getMessage());
                        }
                    }
                }
            );
    }

    public void setAdapter(EleSearchCategoryAdapter adapter) {
        this.adapter = adapter;
        gridView.setAdapter(adapter);
    }

    /**
     * setOnLoadTagListener.
     *
     * @param onLoadTagListener
     */
    public void setOnLoadTagListener(OnLoadTagListener onLoadTagListener) {
        this.onLoadTagListener = onLoadTagListener;
    }

    /***
     * 修改选择标签
     */
    public void setOnSelectChangeListener() {
        // Bridges adapter selection events to the outer listener, which is used without a null
        // check.
        adapter.setOnSelectChangeListener(new EleSearchCategoryAdapter.OnSelectChangeListener() {
            @Override
            public void OnSelectChangeListener(String tagId) {

                // The id list is passed first, but it is the same object that
                // getFilterConditionTitles then refills, so the listener receives ids that match
                // the titles.
                onSelectChangeListener.onSelectChangeListener(tagIdsOfFilterCondition, getFilterConditionTitles(), tagId);

            }

        });

    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    /**
     * set the selected tag position;
     *
     * @param selectedTag new selected tag.
     */
    public void setTagSelectedPosition(String selectedTag) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        for (SearchTag.SearchTagChild tagParent : dataList) {
            for (int i = 0; i < tagParent.getChildren().size(); i++) {
                // The first child in any parent whose tagId equals selectedTag becomes that
                // parent's selection, the filters are rebuilt, and the method returns; with no
                // match the adapter is only refreshed.
                if (selectedTag.equals(tagParent.getChildren().get(i).getTagId())) {
                    tagParent.setSelectPos(i);
                    filterConditionList = getFilterConditions();
                    adapter.setDataList(dataList);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();
    }

    // 加载课程标签回调
    public interface OnLoadTagListener {
        public void onLoadTagFail(String message);

        /**
         * Receives the shared id list itself, which later selection changes rewrite.
         */
        public void onLoadTagSuccess(List<String> tagIdsOfFilter);
    }

    public interface OnSelectChangeListener {
        /**
         * selectedTagName is the space-separated string from getFilterConditionTitles;
         * selectedTagId is the id reported by the adapter.
         */
        public void onSelectChangeListener(List<String> selectedTagIds, String selectedTagName, String selectedTagId);
    }

}
