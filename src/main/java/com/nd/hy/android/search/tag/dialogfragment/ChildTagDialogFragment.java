/*
 * Shows the children of one SearchTagChild as a vertical, divided RecyclerView list inside a
 * dialog. Tapping the return view or the root view closes the dialog. When the adapter reports a
 * selection change, the change goes to the registered listener and then the dialog dismisses
 * itself. setSearchTag must be called before the base class runs afterCreate, because initView
 * hands searchTag to the adapter only once.
 */
package com.nd.hy.android.search.tag.dialogfragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.base.BaseTagDialogFragment;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.view.DividerItemDecoration;
import com.nd.hy.android.search.tag.view.adapter.EleChildTagDialogAdapter;

public class ChildTagDialogFragment extends BaseTagDialogFragment {

    private OnSelectChangeListener onSelectChangeListener;

    private TextView               dialogReturn;
    private RecyclerView           tagList;

    private SearchTag.SearchTagChild searchTag;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_tag_dialog_child;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findView must run first, because initListener and initView use the views it assigns.
        findView();
        initListener();
        initView();
    }

    private void findView() {
        dialogReturn = (TextView) mRootView.findViewById(R.id.ele_tag_return);
        tagList = (RecyclerView) mRootView.findViewById(R.id.ele_tag_list);
    }

    private void initListener() {
        dialogReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps on the root view outside the list also dismiss, so the backdrop works as a cancel
        // area.
        mRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        FragmentActivity activity_ = getActivity();
        tagList.addItemDecoration(new DividerItemDecoration(activity_, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity_);
        EleChildTagDialogAdapter adapter = new EleChildTagDialogAdapter(activity_);
        adapter.setOnSelectChangeListener(new EleChildTagDialogAdapter.OnSelectChangeListener() {

            @Override
            public void OnSelectChangeListener() {
                // The host listener is optional. The dialog dismisses after every selection,
                // whether or not a listener is set.
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.OnSelectChangeListener();
                }
                dismiss();
            }
        });
        // The value is passed exactly as set, including null if setSearchTag was never called.
        adapter.setSearchTag(searchTag);
        tagList.setLayoutManager(layoutManager);
        tagList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter callback reads this field when a selection happens, so setting it after creation
     * still takes effect.
     */
    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public interface OnSelectChangeListener {
        void OnSelectChangeListener();
    }

    public void setSearchTag(SearchTag.SearchTagChild searchTag) {
        this.searchTag = searchTag;
    }

}
