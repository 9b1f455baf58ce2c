/*
 * Shows the tag groups for customType in an ExpandableListView, with every group expanded and held
 * open. EleTagDialogAdapter tracks the picks and reports them as a list of selected tag ids. On
 * creation the dialog shows a loading state and subscribes to both the local store query and the
 * network request. isLoadSuccess is shared between the two: the first non-null result renders,
 * later store results are ignored, and network results always re-render. setCustomType and
 * setSelectTagIds must be called before afterCreate.
 */
package com.nd.hy.android.search.tag.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.base.BaseTagDialogFragment;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.store.SearchTagStore;
import com.nd.hy.android.search.tag.view.TagCommonStateView;
import com.nd.hy.android.search.tag.view.adapter.EleTagDialogAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TagDialogFragment extends BaseTagDialogFragment {

    private OnSelectChangeListener onSelectChangeListener;

    private RelativeLayout         main;

    private View                   reset;

    private View                   finish;

    private TagCommonStateView     commonState;
    private ExpandableListView     tagList;

    private String         customType;
    /**
     * Starts empty, so the adapter gets a valid list even if setSelectTagIds is never called.
     */
    private List<String>   selectTagIds        = new ArrayList<String>();
    /**
     * Becomes true on the first non-null result, whether it has content or is empty. It then
     * blocks later store results and suppresses the load-fail view.
     */
    private boolean        isLoadSuccess;
    private EleTagDialogAdapter eleTagDialogAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_tag_main_dialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView();
        initListener();
        initView();
    }

    private void findView() {
        main = (RelativeLayout) mRootView.findViewById(R.id.ele_tag_dialog_main);
        reset = mRootView.findViewById(R.id.ele_tag_reset);
        finish = mRootView.findViewById(R.id.ele_tag_finish);
        tagList = (ExpandableListView) mRootView.findViewById(R.id.ele_tag_list);
        commonState = (TagCommonStateView) mRootView.findViewById(R.id.ele_tag_common_state);
    }

    private void initListener() {
        mRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Reset clears the adapter's selection and reports the resulting id list to the host. The
        // dialog stays open.
        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (eleTagDialogAdapter != null) {
                    eleTagDialogAdapter.reset();
                    if (onSelectChangeListener != null) {
                        onSelectChangeListener.onSelectChangeListener(eleTagDialogAdapter.getSelectTagIds());
                    }
                }
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Returning true consumes group clicks, so the groups expanded in updateSearchTag can
        // never be collapsed by the user.
        tagList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 点击事件不要折叠，所以return true 并不执行
                return true;
            }
        });
        // Retry re-runs only the network request; the store query is not repeated.
        commonState.setmLoadFailViewOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commonState.showLoading();
                request();
            }
        });
    }

    private void initView() {
        commonState.showLoading();
        eleTagDialogAdapter = new EleTagDialogAdapter(getActivity());
        eleTagDialogAdapter.setOnSelectChangeListener(new EleTagDialogAdapter.OnSelectChangeListener() {

            @Override
            public void onSelectChangeListener(List<String> selectTagIds) {
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChangeListener(selectTagIds);
                }
            }
        });
        // The adapter receives the list once, here, so setSelectTagIds calls made after creation
        // never reach it.
        eleTagDialogAdapter.setSelectTagIds(selectTagIds);
        tagList.setAdapter(eleTagDialogAdapter);
        // 先查询数据库获取数据，再进行网络添加
        query();
        request();

    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public interface OnSelectChangeListener {
        void onSelectChangeListener(List<String> selectTagIds);
    }

    private void updateSearchTag(SearchTag searchTag) {
        // Only a tag with a non-empty group list is rendered; otherwise the adapter and the list
        // are left untouched.
        if (searchTag != null && (searchTag.getChildren() != null && !searchTag.getChildren().isEmpty())) {
            List<SearchTag.SearchTagChild> searchTagGroupList = searchTag.getChildren();
            for (SearchTag.SearchTagChild searchTagGroup : searchTagGroupList) {
                // This local tagList hides the ExpandableListView field inside the loop. After the
                // loop, tagList refers to the field again.
                List<SearchTag.SearchTagChild> tagList = searchTagGroup.getChildren();
                if (tagList == null) {
                    tagList = new ArrayList<>();
                }
                // Prepends an "all" entry that carries the group's own tag id. For example, a
                // group G with children [A, B] becomes [all(G), A, B]. The SearchTag's lists are
                // changed in place.
                SearchTag.SearchTagChild searchTagChild = new SearchTag.SearchTagChild();
                searchTagChild.setTitle(getString(R.string.hyest_search_tag_all));
                searchTagChild.setTagId(searchTagGroup.getTagId());
                tagList.add(0, searchTagChild);
            }
            eleTagDialogAdapter.setSearchTagList(searchTagGroupList);
            // Every group is expanded, and the group click listener keeps them open.
            for (int i = 0; i < searchTagGroupList.size(); i++) {
                tagList.expandGroup(i);
            }
            eleTagDialogAdapter.notifyDataSetChanged();
        }
    }

    public void setSelectTagIds(List<String> selectTagIds) {
        // Copies the ids so later changes to the caller's list do not affect the dialog. A null
        // argument makes addAll throw NullPointerException.
        this.selectTagIds = new ArrayList<String>();
        this.selectTagIds.addAll(selectTagIds);
    }

    /**
     * 查询数据库获取数据
     */
    private void query() {
        Observable<SearchTag> query = SearchTagStore.get(customType).query();
        observableCourse(query, false);
    }

    /**
     * 网络请求
     */
    private void request() {
        Observable<SearchTag> query = SearchTagStore.get(customType).network();
        observableCourse(query, true);
    }

    /**
     * 请求结果观察者
     * @param observable
     * @param isNetwork 是否是网络请求
     */
    private void observableCourse(Observable<SearchTag> observable, boolean isNetwork) {
        // Work runs on the io scheduler, and results come back on the main thread, where the views
        // may be touched.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SearchTag>() {

            @Override
            public void call(SearchTag searchTag) {
                if (searchTag != null) {
                    // 如果已经加载成功并且数据不是由网络获取，则不继续更新
                    if (!isLoadSuccess || isNetwork) {
                        if (searchTag.getChildren() != null && !searchTag.getChildren().isEmpty()) {
                            // 数据不为空，显示listView
                            main.setVisibility(View.VISIBLE);
                            commonState.showContent();
                            updateSearchTag(searchTag);
                        } else {
                            // 数据为空，显示empty布局
                            main.setVisibility(View.GONE);
                            commonState.showEmpty();
                        }
                        // An empty result also counts as loaded, so a later network error will not
                        // replace the empty view with the fail view.
                        if (!isLoadSuccess) {
                            isLoadSuccess = true;
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                // Errors after any success are ignored. Before success, a store error shows
                // nothing and leaves the loading view until the network outcome.
                if (!isLoadSuccess) {
                    // 数据更新失败并且数据库没有相应数据时显示networkFail布局
                    if (isNetwork) {
                        commonState.showLoadFail();
                    }
                }
            }
        });
    }
}
