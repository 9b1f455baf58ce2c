/*
 * Screen for writing a new question: the user picks a title through a search dialog and types
 * content of at most 2000 characters. Posting fills the passed-in CreateQuestionVo, or a new one,
 * with the title and content and sends it through the QA service. On success it shows a message,
 * hides the keyboard, posts the sticky event "submit_question_success" and finishes the activity.
 * On failure it shows the error's message. The chosen title is kept in questionTitle, which
 * onConfirm sets from the dialog's result.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;

import rx.functions.Action1;

public class CreateQuestionFragment extends BaseFragment implements View.OnClickListener , QuestionSearchDialogFragment.OnConfirmListener{

    /**
     * Bundle key shared by newInstance, CreateAskQuestionActivity.launch and both Restore fields.
     */
    static final String CREATE_QUESTION_VO = "create_question_vo";

    @Restore(CREATE_QUESTION_VO)
    private CreateQuestionVo createQuestionVo;

    /**
     * Shared by the length filter and the too-long warning, so both act at the same count.
     */
    private static final int CONTENT_MAX_WORD = 2000;

    private ImageView mIvBack;
    private TextView mTvPost;

    private TextView mTvSource;
    private TextView mTvTitle;
    private EditText mEtContent;

    private String questionTitle;   // 问题标题



    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // The views must be looked up before initEvent attaches listeners to them.
        initView();
        initEvent();

        showTargetName();
    }

    private void showTargetName(){
        // When there is no vo or no target name, the source text keeps whatever the layout sets.
        if( createQuestionVo != null && !TextUtils.isEmpty( createQuestionVo.getTargetName() ) ){
            mTvSource.setText(  createQuestionVo.getTargetName()  );
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_create_question;
    }


    private void initView() {
        mIvBack = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        mTvPost = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_right_post);
        mTvSource = (TextView) getViewWithoutButterKnife(R.id.tv_source);
        mTvTitle = (TextView) getViewWithoutButterKnife(R.id.tv_question_title);
        mEtContent = (EditText) getViewWithoutButterKnife(R.id.et_question_content);

        //给EditText添加过滤器,控制输入长度
        InputFilter[] filters = {new InputFilter.LengthFilter(CONTENT_MAX_WORD)};
        // LengthFilter drops input past 2000 characters, so the content never grows beyond this
        // limit.
        mEtContent.setFilters(filters);

        mEtContent.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Since the filter caps the length at 2000, this check fires when an edit leaves
                // the text at exactly 2000 characters.
                if( s.length() >= CONTENT_MAX_WORD  ){
                    showMessage( getString( R.string.ele_qa_content_too_long)    );
                }
            }

        } );


    }

    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvPost.setOnClickListener( this );
        mTvTitle.setOnClickListener( this );
    }

    private CreateQuestionVo buildQuestionVo(){
        // A missing vo is replaced by a new one and kept in the field, so later posts reuse the
        // same object.
        if( createQuestionVo ==  null ){
            createQuestionVo = new CreateQuestionVo();
        }


        // Null until onConfirm receives a non-empty title; after that it holds the last non-empty
        // title chosen.
        createQuestionVo.setTitle( questionTitle );
        createQuestionVo.setContent( mEtContent.getText().toString() );

        return createQuestionVo;

    }


    /**
     * 创建问题
     */
    private void postQuestion(){
        CreateQuestionVo createQuestionVo = buildQuestionVo();

        // The first action runs when the call emits and the second runs on error, showing the
        // Throwable's message.
        bindLifecycle( getDataLayer().getQaService().createQuestion( createQuestionVo)   )
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showMessage( getString(R.string.ele_qa_submit_success)  );

                        //键盘隐藏
                        InputMethodManageUtil.hideSoftInput( getContext(), mEtContent );

                        //发送提交问题成功的粘性事件
                        EventBus.postEventSticky("submit_question_success");

                        //退出活动
                        getActivity().finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage( throwable.getMessage() );

                    }
                });

    }




    /**
     * The vo is stored as a Serializable under CREATE_QUESTION_VO for the Restore field to read
     * back.
     */
    public static  CreateQuestionFragment newInstance(CreateQuestionVo createQuestionVo){
        CreateQuestionFragment fragment = new CreateQuestionFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable( CREATE_QUESTION_VO, createQuestionVo );
        fragment.setArguments( bundle );

        return fragment;
    }

    /**
     * 创建问题  事件监听
     *
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ele_qa_iv_cancel) {       //取消
            // The keyboard is hidden before going back so it does not stay open over the previous
            // screen.
            InputMethodManageUtil.hideSoftInput( getContext(), mEtContent );

            getActivity().onBackPressed();
        } else if (i == R.id.ele_qa_tv_right_post) {    // 发布问题
            postQuestion();
        } else if (i == R.id.tv_question_title) {       // 搜索问题
            ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<QuestionSearchDialogFragment>() {
                @Override
                public QuestionSearchDialogFragment build() {
                    // The dialog opens with the current title, and this fragment receives the
                    // chosen title through onConfirm.
                    QuestionSearchDialogFragment mDialog = QuestionSearchDialogFragment.newInstance(questionTitle);
                    mDialog.setConfirmListener(CreateQuestionFragment.this);
                    return mDialog;
                }
            }, QuestionSearchDialogFragment.TAG);
        }
    }

    @Override
    public void onConfirm(String title) {
        // Example: confirming "How to X" shows it and enables posting. Confirming "" afterwards
        // brings back the hint text and colour and disables posting, but questionTitle still holds
        // "How to X".
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setText(R.string.ele_qa_question_title_hint);
            mTvTitle.setTextColor(getResources().getColor(R.color.color5));
            mTvPost.setEnabled(false);
        } else {
            questionTitle = title;
            mTvTitle.setText(title);
            mTvTitle.setTextColor(getResources().getColor(R.color.color1));
            mTvPost.setEnabled(true);
        }
    }
}
