/*
 * Shows the full list of wrong reasons for one wrong question and acts as the view half of
 * SelectReasonContract, passing user actions to SelectReasonPresenter and showing its results. The
 * question ID and preselected tags arrive as fragment arguments and are handed to the presenter,
 * which then edits that same selected list. Add and edit go through an EditTextDialog whose
 * results come back as bus events, and the fragment checks them before calling the presenter.
 * Header back and the back bus event both start the submit, and dismissing the progress dialog
 * cancels all pending requests.
 */
package com.nd.ele.android.exp.wq.selectreason;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.nd.ele.android.exp.common.utils.ExamPlayerViewUtil;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.WrongReason;
import com.nd.ele.android.exp.wq.model.WrongReasonItem;
import com.nd.ele.android.exp.wq.widget.EditTextDialog;
import com.nd.ele.android.exp.wq.widget.ProgressDialog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部易错原因列表的Fragment
 */
public class SelectReassonFragment extends BaseWqFragment implements SelectReasonContract.View {

    private static final String WRONG_QUESTION_ID = "wrong_question_id";
    private static final String SELECTED_WRONG_REASONS = "selected_wrong_reasons";

    @Restore(WRONG_QUESTION_ID)
    private String mWrongQuestionId;
    @Restore(SELECTED_WRONG_REASONS)
    private ArrayList<UserTag> mSelectedWrongReasons;
    /**
     * 标题栏
     */
    private ExpComSimpleHeader mExpComSimpleHeader;
    /**
     * 下拉刷新容器
     */
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    /**
     * 列表
     */
    private RecyclerView mRvList;
    /**
     * 适配器
     */
    private SelectReasonAdapter mAdapter;

    /**
     * P层相关接口
     */
    private SelectReasonContract.Presenter mPresenter;

    /**
     * Shows the loading spinner and, on load failure, a tip view with a retry click.
     */
    private LoadingAndTipView mLoadingAndTipView;
    /**
     * Built once in initViews and reused for every show and hide.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Android needs a public no-argument constructor to recreate fragments; data goes through
     * newInstance arguments instead.
     */
    public SelectReassonFragment() {
    }

    /**
     * 初始化
     * @param wrongQuestionId 错题ID
     * @param selectReasons   第一次进入本界面时，已经选中的易错原因列表
     * @return 新的Fragment实例
     */
    public static SelectReassonFragment newInstance(String wrongQuestionId, ArrayList<UserTag> selectReasons) {
        Bundle args = new Bundle();  // Bundle携带数据
        args.putString(WRONG_QUESTION_ID, wrongQuestionId);
        // Stored as a parcelable list, so UserTag must be Parcelable for this call to compile.
        args.putParcelableArrayList(SELECTED_WRONG_REASONS, selectReasons);
        SelectReassonFragment fragment = new SelectReassonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void addWrongReason(UserTag userTag) {

    }

    /**
     * 生命周期回调
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views come first because initEvents attaches listeners to the adapter and refresh
        // layout, and the presenter comes last because its start call immediately uses the loading
        // view.
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();
        initPresenter();
    }

    @Override
    public void deleteWrongReason(UserTag userTag) {
        // Skipped when called before initViews has built the adapter.
        if (mAdapter != null) {
            mAdapter.deleteData(userTag);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        // Ends the hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_select_reason;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void setProgressDialogVisible(boolean visible) {
        // The same dialog instance is shown each time under ProgressDialog.TAG.
        if (visible) {
            ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ExamPlayerViewUtil
                    .IDialogBuilder<DialogFragment>() {
                @Override
                public DialogFragment build() {
                    return mProgressDialog;
                }
            }, ProgressDialog.TAG);

        } else {
            // Called even when the dialog was never shown, for example on a failed request after a
            // cancel.
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setRefreshing(boolean refresh) {
        mSwipeRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void showEditTextDialog(final String userTagId, final boolean isEdit,final String wrongReason) {
        // A new dialog is built on each call; isEdit false with a null ID means adding a reason.
        ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ExamPlayerViewUtil
                .IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return EditTextDialog.newInstance(isEdit, userTagId, wrongReason);
            }
        }, EditTextDialog.TAG);
    }

    @Override
    public void showErrorIndicator(String message) {
        // Retry calls start so the loading view shows again and the list reloads.
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_wq_ic_empty, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToastMessage(int msgId) {
        showMessage(msgId);
    }

    @Override
    public void showToastMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showWrongReasons(List<WrongReasonItem> wrongReasons) {
        // The adapter gets the presenter's list and redraws everything.
        mAdapter.setData(wrongReasons);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateItemSeleted(WrongReasonItem wrongReasonItem) {
        mAdapter.updateSelected(wrongReasonItem);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateWrongReason(UserTag userTag) {
        if (mAdapter != null) {
            mAdapter.updateData(userTag);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化监听器
     */
    private void initEvents() {
        // Pull-to-refresh reloads without the loading view; the presenter clears the spinner in
        // both outcomes.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadWrongReasonTags();
            }
        });

        mAdapter.setAddReasonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding opens an empty dialog with no tag ID; its text comes back as the add
                // event below.
                showEditTextDialog(null, false, "");
            }
        });

        mAdapter.setEditWrongReasonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is read as a UserTag; a null tag opens no dialog.
                UserTag userTag = (UserTag) v.getTag();
                if (userTag != null) {
                    showEditTextDialog(userTag.getUserTagId(), true, userTag.getTagValue());
                }
            }
        });

        mAdapter.setDeleteWrongReasonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserTag userTag = (UserTag) v.getTag();
                // A null tag is passed on and the presenter ignores it.
                mPresenter.deleteWrongReasonTag(userTag);
            }
        });

        mAdapter.setmWrongReasonItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row's tag is read as the list item, whose selected state the
                // presenter toggles in place.
                WrongReasonItem tag = (WrongReasonItem) v.getTag();
                mPresenter.updateSeletedReason(tag);
            }
        });
    }

    /**
     * 初始化P层
     */
    private void initPresenter() {
        // The presenter gets this fragment's list object, so its selection changes act on the
        // restored list.
        mPresenter = new SelectReasonPresenter(getDataLayer(), mSelectedWrongReasons, mWrongQuestionId, this);
        mPresenter.start();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        mExpComSimpleHeader = (ExpComSimpleHeader) findView(R.id.esh_header);

        mExpComSimpleHeader.setCenterText(R.string.ele_exp_wq_title_select_reason);
        // The header's back button submits the selection the same way the back event does.
        mExpComSimpleHeader.bindLeftView(R.drawable.ele_exp_com_header_back_selector, "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.handleBackPressed();
                    }
                });

        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);

        mRvList = (RecyclerView) findView(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SelectReasonAdapter();
        mRvList.setAdapter(mAdapter);

        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        // Created with an empty message.
        mProgressDialog = ProgressDialog.newInstance("");
    }

    /**
     * 返回键被点击或back键被按下
     */
    @ReceiveEvents(name = "ele_exp_wq_event_select_reason_back")
    private void onPressBack() {
        // Finishing happens only if the presenter's update call succeeds.
        mPresenter.handleBackPressed();    // P层处理返回键被点击
    }

    /**
     * ProgressDialog被关闭时取消订阅
     */
    @ReceiveEvents(name = "ele_exp_wq_event_dismiss_progress_dialog")
    private void onProgressDialogDismiss() {
        // Cleared first so the sticky dismiss event is not delivered again to a later receiver.
        EventBus.clearStickyEvents("ele_exp_wq_event_dismiss_progress_dialog");
        if (mPresenter != null) {
            // Cancels every pending request, so closing the dialog abandons add, edit, delete or
            // submit in progress.
            mPresenter.unSubscribe();   // 取消订阅
        }
    }

    /**
     * 接收增加易错原因事件
     * @param editable 易错原因
     */
    @ReceiveEvents(name = "ele_exp_wq_event_add_wrong_reason")
    private void addWrongReason(Editable editable) {
        // Blank text is rejected with a toast and no request is made.
        if (!TextUtils.isEmpty(editable.toString())) {
            mPresenter.addUserTag(editable.toString()); // 添加易错原因到服务器并展现UI界面
        } else {
            this.showToastMessage(R.string.ele_exp_wq_wrong_reason_empty);
        }
    }

    /**
     * 接收修改易错原因事件
     * @param result 易错原因
     */
    @ReceiveEvents(name = "ele_exp_wq_event_edit_wrong_reason")
    private void editWrongReason(WrongReason result) {
        // A null result is ignored; an empty reason text gets the same toast as adding.
        if (result != null) {
            String wrongReason = result.getWrongReason();
            if (!TextUtils.isEmpty(wrongReason)) {
                mPresenter.updateWrongReasonTag(result.getUserTagId(), wrongReason);
            } else {
                this.showToastMessage(R.string.ele_exp_wq_wrong_reason_empty);
            }
        }
    }

}
