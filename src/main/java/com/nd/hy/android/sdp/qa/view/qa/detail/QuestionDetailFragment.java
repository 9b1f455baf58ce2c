/*
 * Shows one question above a paged list of its replies. Users can pull to refresh, scroll to load
 * more, reply, edit or delete their own reply, and accept an answer. afterCreate builds the views,
 * then calls refreshData. refreshData resets to the first page and sends two independent requests:
 * one for the question detail, which updates the accepted answer and whether adopt buttons show,
 * and one for the reply list. Loaded replies pile up in mDatas, and after each change a fresh copy
 * is pushed to the intermediary with setDatas. isLoadMore, pageIndex and totalCount together
 * decide when scrolling may fetch another page.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.UcUserInfo;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.edit.EditOrDeleteDialog;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 提问详情
 */
public class QuestionDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, QuestionDetailIntermediary.OnItemClickListener{

    private ImageView ivBack;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;

    private RelativeLayout rlFooter;

    private TextView tvReplyQuestion;

    public static final String BUNDLE_QUESTION_INFO = "question_info";

    private final static String TAG = QuestionDetailFragment.class.getSimpleName();

    @Restore(BUNDLE_QUESTION_INFO)
    private QuestionList.QuestionItem questionInfo;
    private ImageView sdvAvatar;
    private TextView tvNickName;
    private TextView tvSource;
    private TextView tvDetail;
    private TextView tvAskTime;
    private TextView tvAnswerCount;
    /**
     * Total reply count from the latest reply-page response; it feeds the header count and stops
     * paging once mDatas holds that many.
     */
    private int totalCount;

    private View headerView;

    private static final int FIRST_INDEX = 0;

    private static final int PAGE_SIZE = 10;

    private RecyclerViewHeaderFooterAdapter mAdapter;

    private LinearLayoutManager layoutManager;

    private View footerView;

    private TextView tvFooter;

    private ProgressBar pbFooter;

    private QuestionDetailIntermediary mIntermediary;
    /**
     * All replies loaded so far. The intermediary works from its own copy, so every change here is
     * followed by setDatas before notifying the adapter.
     */
    private List<QuestionReplyList.ReplyItem> mDatas = new ArrayList<>();

    /**
     * True from loadMore until the current page's request finishes, so further scroll events
     * cannot start a second page request.
     */
    private boolean isLoadMore = false; // 加载更多

    /**
     * Next page to request; reset to FIRST_INDEX by refreshData and advanced only after a page's
     * response is applied.
     */
    private int pageIndex = FIRST_INDEX;

    public static QuestionDetailFragment newInstance(QuestionList.QuestionItem questionInfo) {
        QuestionDetailFragment fragment = new QuestionDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_QUESTION_INFO,questionInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public QuestionDetailFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_question_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the header and footer views must exist before initRecyclerView adds them
        // to the adapter, and bindListener uses mAdapter and layoutManager, so it runs after them.
        findViews();
        initHeaderView();
        initReplyBtn();
        initFooterView();
        initRecyclerView();
        bindListener();
        refreshData();
    }

    private void initReplyBtn() {
        // The reply button is made visible only for a logged-in user who is not the asker. The
        // numeric uid is turned into a string to compare with the user id. Nothing here hides it,
        // so otherwise the layout's own visibility applies.
        if(UCManagerUtil.isUserLogin() && !String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())){
            tvReplyQuestion.setVisibility(View.VISIBLE);
        }
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // lastVisibleItem counts the header as position 0, and totalItemCount is the
                // position of the last reply row. Example: one header and 10 replies give 10 + 1 -
                // 1 = 10, so paging can start once row 10 is visible.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount() - 1;
                // Only downward scrolls may trigger paging, and only when no load is running and
                // the server total exceeds what is loaded.
                if (dy > 0) {
                    if (lastVisibleItem >= totalItemCount && !isLoadMore && totalCount > mDatas.size()) {
                        loadMore();
                    }
                }
            }
        });

        tvReplyQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built through ViewUtil's builder and carries only the question id
                // from buildReplyVo.
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
                    @Override
                    public CreateAndEditReplyDialogFragment build() {
                        return CreateAndEditReplyDialogFragment.newInstance(buildReplyVo());
                    }
                }, CreateAndEditReplyDialogFragment.TAG);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so the back press is skipped
                // then.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        }

    /**
     * index is the reply's position in mDatas when it was long-pressed; it travels in the VO so
     * onDeleteReplySuccess can remove that row.
     */
    private EditReplyVo buildEditReplyVo(QuestionReplyList.ReplyItem replyItem,int index){
        EditReplyVo editReplyVo = new EditReplyVo();
        editReplyVo.setReplyId(replyItem.getReplyId());
        editReplyVo.setContent(replyItem.getContent());
        editReplyVo.setQuestionId(replyItem.getQuestionId());
        editReplyVo.setIndex(index);
        return editReplyVo;
    }

    private CreateReplyVo buildReplyVo(){
        CreateReplyVo result = new CreateReplyVo();
        result.setQuestionId(questionInfo.getQuestionId());
        return result;
    }

    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.ele_qa_srl_question_detail);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.ele_qa_rv_question_detail);
        tvReplyQuestion = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_reply_question);
        ivBack = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
    }

    private void getAnswerList() {
        // Captures the page at request time, because refreshData may reset pageIndex before this
        // response arrives.
        final int requestPage = pageIndex;
        bindLifecycle(getDataLayer().getQaService().getReplyList(questionInfo.getQuestionId(), requestPage , PAGE_SIZE))
                .subscribe(new Action1<QuestionReplyList>() {
                    @Override
                    public void call(QuestionReplyList list) {
                        // Drops a stale response. Example: a load for page 1 is still running when
                        // a refresh sets pageIndex to 0; when page 1 comes back, 1 != 0, so it is
                        // ignored.
                        if (requestPage != pageIndex) {
                            return;
                        }
                        // Each response refreshes the total, which updates the header count and
                        // the no-more check.
                        totalCount = list.getTotal();
                        tvAnswerCount.setText(String.valueOf(totalCount));
                        onRefreshComplete();
                        // The first page replaces the list instead of being appended, so a refresh
                        // does not duplicate rows.
                        if (requestPage == FIRST_INDEX) {
                            mDatas.clear();
                            mIntermediary.setDatas(mDatas);
                        }
                        if(list.getReplyList() != null){
                            mDatas.addAll(list.getReplyList());
                            mIntermediary.setDatas(mDatas);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Set from requestPage, not incremented, so the next request always asks
                        // for the page after the one just applied.
                        pageIndex = requestPage + 1;
                        // Runs after onRefreshComplete has hidden the footer, so the no-more
                        // message, if needed, is the final footer state.
                        showNoMoreViewIfNeed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        // On failure pageIndex is unchanged, so the next qualifying scroll asks
                        // for the same page again. Loading state is cleared only if no refresh has
                        // taken over meanwhile.
                        if (requestPage == pageIndex) {
                            onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * Copies only the accepted answer id and reply count into questionInfo. The header text is not
     * redrawn here; the count shown comes from the reply list's total.
     */
    private void getQuestionDetail() {
        bindLifecycle(getDataLayer().getQaService().getQuestion(questionInfo.getQuestionId()))
                .subscribe(new Action1<QuestionList.QuestionItem>() {
                    @Override
                    public void call(QuestionList.QuestionItem itemQuestion) {
                        questionInfo.setAcceptedAnswerId(itemQuestion.getAcceptedAnswerId());
                        questionInfo.setReplyCount(itemQuestion.getReplyCount());
                        // Recomputed after the accepted id changes, so adopt buttons disappear
                        // from all rows once an answer has been accepted.
                        mIntermediary.setShowAccepted(isShowAdopt());
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Handles the submit_reply_success event by reloading from the first page, so the new reply
     * appears in server order.
     */
    @ReceiveEvents(name = "submit_reply_success")
    private void onCreateReplySuccess() {
        refreshData();
    }

    @ReceiveEvents(name = "delete_reply_success")
    private void onDeleteReplySuccess(EditReplyVo editReplyVo) {
            // Removes the row at the position carried in the VO from buildEditReplyVo, then pushes
            // a fresh copy to the intermediary before notifying.
            mDatas.remove(editReplyVo.getIndex());
            mIntermediary.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }


    /**
     * Inflated with no parent because the header/footer adapter places it. It is filled from the
     * passed-in item before any network response arrives.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_item_question_detail_header, null);
        sdvAvatar = (ImageView) headerView.findViewById(R.id.ele_qa_sdv_user_avatar);
        tvNickName = (TextView) headerView.findViewById(R.id.ele_qa_tv_user_name);
        tvSource = (TextView) headerView.findViewById(R.id.ele_qa_tv_question_source);
        tvDetail = (TextView) headerView.findViewById(R.id.ele_qa_tv_detail);
        tvAskTime = (TextView) headerView.findViewById(R.id.tv_adk_time);
        tvAnswerCount = (TextView) headerView.findViewById(R.id.tv_answer_count);
        updateHeaderView();
    }

    private void initRecyclerView() {

        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        // The intermediary copies mDatas here. isShowAdopt uses the item from arguments until
        // getQuestionDetail supplies the current accepted answer.
        mIntermediary = new QuestionDetailIntermediary(getActivity(), mDatas,this, isShowAdopt());
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(headerView);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.ele_qa_pull_to_refresh);
    }

    private boolean isShowAdopt(){
        // Adopt is offered only while no answer is accepted and the current user asked the
        // question. Example: an empty accepted id, user id "42" and uid 42 give true.
        return TextUtils.isEmpty(questionInfo.getAcceptedAnswerId()) && UCManagerUtil.getUserId().equals(String.valueOf(questionInfo.getUid()));
    }

    private void loadMore() {
        // Set before the request so scroll events arriving meanwhile fail the !isLoadMore check.
        isLoadMore = true;
        showFooterLoading();
        getAnswerList();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Clears the paging flag, the footer spinner and the pull-to-refresh indicator; used on
     * success and on failure of the current page.
     */
    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void refreshData() {
        // Reset first, so getAnswerList requests page 0 and any older page response fails the
        // requestPage check.
        pageIndex = FIRST_INDEX;
        swipeRefreshLayout.setRefreshing(true);
        getQuestionDetail();
        getAnswerList();
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void showNoMoreViewIfNeed() {
        // Shown only when everything is loaded and at least one reply exists. Example: totalCount
        // 23 with 23 loaded shows it; 20 of 23 does not; 0 of 0 keeps the footer hidden.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void updateHeaderView() {
        // Name and avatar are set only when user info exists; the remaining fields come straight
        // from the item.
        UcUserInfo userInfo = questionInfo.getUserInfo();

        if(userInfo != null){
            tvNickName.setText(userInfo.getUcName());
            Glide.with(getActivity())
                    .load(FixedEbpUrl.from(userInfo.getIcon()))
                    .placeholder(R.drawable.ele_qa_default_user_avatar)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(sdvAvatar);
        }
        tvAskTime.setText(DateUtil.transferDate(questionInfo.getCreateTime()));
        tvSource.setText(questionInfo.getTargetName());
        tvDetail.setText(questionInfo.getContent());
        tvAnswerCount.setText(String.valueOf(questionInfo.getReplyCount()));
    }

    @Override
    public void onLongItemClick(final QuestionReplyList.ReplyItem replyItem, final int index) {
        // Only the reply's author gets the edit/delete dialog, and only while that reply is not
        // the accepted answer.
        if(replyItem.getUid() == Long.valueOf(UCManagerUtil.getUserId()) && !replyItem.isAnswerAccepted()){
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<EditOrDeleteDialog>() {
                @Override
                public EditOrDeleteDialog build() {
                    return EditOrDeleteDialog.newInstance(buildEditReplyVo(replyItem, index));
                }
            }, CreateAndEditReplyDialogFragment.TAG);
        }
    }

    @Override
    public void adoptAnswer(QuestionReplyList.ReplyItem replyItem) {
        // Marks this reply as accepted, then reloads everything on success so the accepted badge
        // and the adopt buttons update together.
        bindLifecycle(getDataLayer().getQaWebService().adopteAnswer(replyItem.getReplyId(), true))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                    @Override
                    public void call(QuestionReplyList.ReplyItem replyItem) {
                        refreshData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });

    }
}
