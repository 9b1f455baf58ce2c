/*
 * Shows one note in an Android fragment and lets the user add, edit, delete, report, praise or
 * excerpt it; a NoteDetailPresenter does the requests and reports back through the
 * NoteDetailContract.View callbacks here. Arguments written by newInstance are restored into the
 * @Restore fields, and afterCreate copies them into a NoteItemViewModel that both the data-binding
 * layout and the presenter read. The header's right button is a save button for new or own notes
 * and a report button for other people's notes. Its enabled state is recomputed by comparing the
 * editor text and open checkbox with the stored note. Each change that succeeds is posted on the
 * EventBus under one event name, with a type string that says what changed.
 */
package com.nd.ele.android.note.pages.detail;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.MaxToastInputFilter;
import com.nd.ele.android.note.view.CommonConfirmDlg;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 笔记详细页
 */
public class NoteDetailFragment extends BaseFragment implements NoteDetailContract.View {

    /**
     * 最大文字长度
     */
    private static final int MAXLENGTH = 400;

    /**
     * 笔记Vo
     */
    @Restore("notevo")
    private NoteVo mNoteVo;

    /**
     * 笔记业务值参数
     */
    @Restore("biz_url")
    private String mBizUrl;

    /**
     * 上下文id
     */
    @Restore("context_id")
    private String mContextId;

    /**
     * 其他数据参数
     */
    @Restore("other_data")
    private String mOtherData;

    /**
     * 笔记编辑页: 触发笔记编辑加载结果事件标识
     */
    @Restore("trigger_event_name")
    private String mTriggerEventName;

    /**
     * 是否只包含 noteId
     */
    @Restore("only_contains_note_id")
    private boolean mOnlyNoteId;

    /**
     * Built in afterCreate from the view model, the note and gateway services, the schedulers and
     * this fragment as its view; every action in this page is forwarded to it.
     */
    private NoteDetailPresenter mPresenter;

    /**
     * Created with the field so afterCreate can fill in context id, context and note before the
     * presenter is built; isAddNote and isMyNote on it pick the header mode everywhere below.
     */
    private NoteItemViewModel mViewModel = new NoteItemViewModel();

    /**
     * Assigned in createView; afterCreate dereferences it, so createView must have run first.
     */
    private EleNoteFragmentNoteDetailBinding mBinding;

    private NoteSimpleHeader mHeader;

    private EditText mEtNote;

    private AppCompatCheckBox mCbNoteOpen;

    private TextView mTvPraiseForEdit;

    private LinearLayout mLLPraise;

    private LinearLayout mLLExcerpt;

    /**
     * Counter in the form "current/400", refreshed after every text change.
     */
    private TextView mTvNoteLength;

    /**
     * Set to true only after an add or update succeeds; the follow-up fetch in
     * showFetchDetailResult then shows a save-success toast and closes the activity instead of
     * refreshing the page, and a null fetch result produces no failure toast.
     */
    private boolean doFinish = false;

    /**
     * Container handed to triggerBizViewEvent, both on first setup and after each reload.
     */
    private View mBizView;

    {
        Hack.class.getClass();
    }

    /**
     * 系统调用
     */
    public NoteDetailFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_note_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The model is filled before the presenter is constructed, because the presenter and the
        // binding share this same instance.
        mViewModel.setContextId(mContextId);
        mViewModel.setContext(getContext());
        mViewModel.setData(mNoteVo);
        mPresenter = new NoteDetailPresenter(mViewModel, getDataLayer().getNoteService(), getDataLayer()
                .getGateWayService(), transformSchedulers(), this);
        // The presenter is also the binding's action handler, so the layout can call it directly.
        mBinding.setNoteItem(mViewModel);
        mBinding.setActionHandler(mPresenter);
        initViews();
        // A new note has nothing to load, so start is skipped and the page keeps the state set up
        // by initViews.
        if (!mViewModel.isAddNote()) {
            mPresenter.start();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        mBinding = EleNoteFragmentNoteDetailBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    /**
     * For a new note the button is enabled only when CommonUtil.isBlankNote rejects the text. For
     * an existing note it is disabled only when both the text and the checkbox match the stored
     * note. Example: stored content "abc" with open true; typing "abcd" enables it, and deleting
     * the "d" disables it again.
     */
    private void autoSetRightViewEnabledStatus() {
        if (mViewModel.isAddNote()) {
            setRightViewEnabledForce(!CommonUtil.isBlankNote(mEtNote.getText().toString()));
        } else {
            if (mEtNote.getText().toString().equals(mViewModel.getData().getContent()) && mCbNoteOpen.isChecked() ==
                    mViewModel.getData().getOpen()) {
                setRightViewEnabledForce(false);
            } else {
                setRightViewEnabledForce(true);
            }
        }
    }

    /**
     * Delete confirmation: the left button deletes and then dismisses, the right button only
     * dismisses, and the single-button callback is empty.
     */
    private CommonConfirmDlg createDelDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_del_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_del));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            {
                Hack.class.getClass();
            }

            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                // delNote disables the header buttons before it sends the request.
                delNote();
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    /**
     * Report confirmation, built the same way as the delete dialog.
     */
    private CommonConfirmDlg createReportDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_report_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_report));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            {
                Hack.class.getClass();
            }

            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                // Reports the current note's id; the result comes back through showReportResult.
                mPresenter.report(mViewModel.getNoteId());
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    /**
     * Shown by onBackKey when there are unsaved edits; the left button leaves without saving.
     */
    private CommonConfirmDlg createSaveDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_not_saved_to_exit));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_exit));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            {
                Hack.class.getClass();
            }

            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                // The null check covers a fragment that is no longer attached when the button is
                // tapped.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    /**
     * Both header buttons are disabled so the delete cannot be sent twice; on failure
     * showDeleteResult calls initHeader, which rebinds the header and enables it again.
     */
    private void delNote() {
        setRightViewEnabledForce(false);
        mHeader.getRightInsideView().setEnabled(false);
        mPresenter.deleteNote(mViewModel.getNoteId());
    }

    /**
     * Editor text and checkbox come from the screen, target and business fields from the stored
     * note, and the biz URL and context id from the arguments.
     */
    private NoteForCreate generateNoteForCreate() {
        NoteForCreate noteForCreate = new NoteForCreate();
        noteForCreate.setTargetId(mViewModel.getData().getTargetId());
        noteForCreate.setBizUrl(mBizUrl);
        noteForCreate.setOpen(mCbNoteOpen.isChecked());
        noteForCreate.setContent(mEtNote.getText().toString());
        noteForCreate.setBizView(mViewModel.getData().getBizView());
        noteForCreate.setBizParam(mViewModel.getData().getBizData());
        noteForCreate.setTargetName(mViewModel.getData().getTargetName());
        noteForCreate.setContextId(mContextId);
        return noteForCreate;
    }

    /**
     * The update body carries content, open flag, biz URL and target fields; the note id is passed
     * to updateNote separately.
     */
    private NoteForUpdate generateNoteForUpdate() {
        NoteForUpdate noteForUpdate = new NoteForUpdate();
        noteForUpdate.setContent(mEtNote.getText().toString());
        noteForUpdate.setOpen(mCbNoteOpen.isChecked());
        noteForUpdate.setBizUrl(mBizUrl);
        noteForUpdate.setTargetId(mViewModel.getData().getTargetId());
        noteForUpdate.setTargetName(mViewModel.getData().getTargetName());
        return noteForUpdate;
    }

    private String getTriggerEventName() {
        // The name is a mode prefix followed by the biz view of the restored argument note; for
        // example biz view "x" on a new note gives "add_note_top_biz_view_x".
        return (mViewModel.isAddNote() ? "add_note_top_biz_view_" : "edit_note_top_biz_view_") + mNoteVo.getBizView();
    }

    /**
     * Returns 0 before mEtNote is found; for example 37 characters gives "37/400".
     */
    private String getWordsLengthHint() {
        int length = 0;
        if (mEtNote != null) {
            length = mEtNote.getText().toString().length();
        }
        return length + "/" + MAXLENGTH;
    }

    /**
     * Sets up the header in one of three modes: new note, own note, or someone else's note. It
     * runs again after each load, after a failed save or delete, and after a report result, so
     * each branch sets every header view it relies on.
     */
    private void initHeader() {
        if (mViewModel.isAddNote()) {
            //新建笔记的时候，不显示删除按钮
            mHeader.getRightInsideView().setVisibility(View.INVISIBLE);
            //新建笔记
            setRightViewEnabledForce(true);
            // Save for a new note; this branch passes null as the label, while the own-note branch
            // passes an empty string.
            mHeader.bindRightView(R.drawable.ele_note_btn_save_selector, null, new View.OnClickListener() {
                {
                    Hack.class.getClass();
                }

                @Override
                public void onClick(View v) {
                    // Save and the editor are disabled before the add request so repeated taps
                    // cannot create duplicates; a failed save goes back through initHeader.
                    setRightViewEnabledForce(false);
                    mEtNote.setEnabled(false);
                    mPresenter.addNote(generateNoteForCreate());
                }
            });
        } else if (mViewModel.isMyNote()) {
            //保存按钮
            mHeader.bindRightView(R.drawable.ele_note_btn_save_selector, "", new View.OnClickListener() {
                {
                    Hack.class.getClass();
                }

                @Override
                public void onClick(View v) {
                    //当清空编辑的笔记时，弹提示框提示
                    if (CommonUtil.isBlankNote(mEtNote.getText().toString())) {
                        // A blank own note is not saved; the tap opens the delete dialog instead.
                        showDelDialog();
                    } else {
                        //当不为空，但是没有做编辑，保存按钮不能点击
                        if (mCbNoteOpen.isChecked() != mViewModel.getData().getOpen() || !mEtNote.getText()
                                .toString().equals(mViewModel.getData().getContent())) {
                            //更新按钮不能连续点击
                            setRightViewEnabledForce(false);
                            mHeader.getRightInsideView().setEnabled(false);
                            // The update is sent only when the checkbox or the text differs from
                            // the stored note, so a tap with no changes does nothing.
                            mPresenter.updateNote(mViewModel.getData().getId(), generateNoteForUpdate());
                        }
                    }
                }
            });
            // Rebinding replaces the button, so its enabled state is worked out again from the
            // current edits.
            autoSetRightViewEnabledStatus();
            //我的笔记展示删除按钮
            mHeader.getRightInsideView().setVisibility(View.VISIBLE);
            mHeader.bindRightInsideView(R.drawable.ele_note_btn_del_selector, "", new View.OnClickListener() {
                {
                    Hack.class.getClass();
                }

                @Override
                public void onClick(View v) {
                    showDelDialog();
                }
            });
            // initViews disables this button again right after its first call to initHeader; later
            // calls, after loading, leave it enabled.
            mHeader.getRightInsideView().setEnabled(true);
        } else {
            mHeader.getRightInsideView().setVisibility(View.INVISIBLE);
            // The reported flag picks both the label and whether a click listener is attached;
            // once reported, the button gets no listener.
            boolean iReported = mViewModel.getData().getiReported();
            /**
             * 举报按钮点击后，举报按钮后的文字
             */
            mHeader.bindRightView(0, getResources().getString((iReported ? R.string.ele_note_report_yet : R.string
                    .ele_note_report)), iReported ?
                    null : new View.OnClickListener() {
                {
                    Hack.class.getClass();
                }

                @Override
                public void onClick(View v) {
                    // The report dialog opens only when CommonUtil.needLogin returns false.
                    if (!CommonUtil.needLogin(getContext())) {
                        showReportDialog();
                    }
                }
            });
        }
    }

    /**
     * Finds the views, fills the editor and checkbox from the model, wires the listeners, then
     * calls initHeader. The editor starts disabled, and only setViewStatusCompleted enables it,
     * and only for own notes.
     */
    private void initViews() {
        mBizView = findView(R.id.rl_biz_view);
        mHeader = findView(R.id.header);
        mEtNote = findView(R.id.et_note);
        mCbNoteOpen = findView(R.id.cb_note_open);
        mTvNoteLength = findView(R.id.tv_content_length);
        mTvPraiseForEdit = findView(R.id.tv_praise_for_edit);
        mLLExcerpt = findView(R.id.ll_excerpt);
        mLLPraise = findView(R.id.ll_praise);
        // The cursor is placed after the loaded text.
        mEtNote.setText(mViewModel.getContent());
        mEtNote.setSelection(mEtNote.getText().toString().length());
        // The checkbox is set before its listener is attached, so this first setting does not run
        // autoSetRightViewEnabledStatus.
        mCbNoteOpen.setChecked(mViewModel.getData().getOpen());
        mCbNoteOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                Hack.class.getClass();
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only own notes compare against stored data; for other notes, toggling the
                // checkbox leaves the button as it is.
                if (mViewModel.isMyNote()) {
                    autoSetRightViewEnabledStatus();
                }
            }
        });
        mTvPraiseForEdit.setOnClickListener(new View.OnClickListener() {
            {
                Hack.class.getClass();
            }

            @Override
            public void onClick(View v) {
                if (!CommonUtil.needLogin(getContext())) {
                    // The tapped control stays disabled until showPraiseResult or
                    // showCancelPraiseResult enables both praise controls again; the presenter
                    // decides whether this is a praise or a cancel.
                    mTvPraiseForEdit.setEnabled(false);
                    mPresenter.doOrCancelPraise(mViewModel);
                }
            }
        });
        mLLPraise.setOnClickListener(new View.OnClickListener() {
            {
                Hack.class.getClass();
            }

            @Override
            public void onClick(View v) {
                if (!CommonUtil.needLogin(getContext())) {
                    // Same guard as the other praise control, so the two cannot send overlapping
                    // requests from the same tap.
                    mLLPraise.setEnabled(false);
                    mPresenter.doOrCancelPraise(mViewModel);
                }
            }
        });
        mLLExcerpt.setOnClickListener(new View.OnClickListener() {
            {
                Hack.class.getClass();
            }

            @Override
            public void onClick(View v) {
                // An excerpted note ignores taps. Excerpt and praise are both disabled until
                // showExcerptResult enables them again.
                if (!CommonUtil.needLogin(getContext()) && !mViewModel.getData().getiExcerpted()) {
                    mLLExcerpt.setEnabled(false);
                    mLLPraise.setEnabled(false);
                    mPresenter.doNoteExcerpt(mViewModel);
                }
            }
        });
        mHeader.getCenterView().setText(R.string.ele_note_header_title);
        mHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
            {
                Hack.class.getClass();
            }

            @Override
            public void onClick(View v) {
                // The header's back arrow goes through the same unsaved-changes check as the back
                // key.
                onBackKey();
            }
        });

        // initHeader may enable the delete button, and the next statement disables it again until
        // data has loaded.
        initHeader();
        //暂时禁用右侧删除按钮
        mHeader.getRightInsideView().setEnabled(false);
        // The input limit uses the same MAXLENGTH as the counter text.
        mEtNote.setFilters(new InputFilter[]{new MaxToastInputFilter(getContext(), MAXLENGTH)});
        mEtNote.addTextChangedListener(new TextWatcher() {
            {
                Hack.class.getClass();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 字符串长度变化时
             */
            @Override
            public void afterTextChanged(Editable s) {
                // The counter is refreshed first. When isMyNote is false, the right button is
                // simply enabled; for own notes it is compared with the stored data.
                mTvNoteLength.setText(getWordsLengthHint());
                if (!mViewModel.isMyNote()) {
                    setRightViewEnabledForce(true);
                } else if (mViewModel.isMyNote()) {
                    autoSetRightViewEnabledStatus();
                }
            }
        });
        // Sets the counter once for the loaded text, since the watcher was attached after setText.
        mTvNoteLength.setText(getWordsLengthHint());
        // Leaves the editor read-only until setViewStatusCompleted runs.
        mEtNote.setEnabled(false);
        // For a new note, a blank editor disables save, delete stays disabled, and the editor is
        // focused. For an own note, save stays disabled until something is edited.
        if (mViewModel.isAddNote()) {
            autoSetRightViewEnabledStatus();
            mHeader.getRightInsideView().setEnabled(false);
            letEditTextGetFocus(mEtNote);
        } else if (mViewModel.isMyNote()) {
            setRightViewEnabledForce(false);
        }
        // Puts the business view into mBizView with the mode-specific event name;
        // showFetchDetailResult repeats this after a reload.
        CommonUtil.triggerBizViewEvent(getActivity(), getTriggerEventName(), mBizView, mViewModel.getData()
                .getBizData(), mOtherData);
    }

    /**
     * Makes the editor focusable and requests focus, including touch focus; a null editor is
     * ignored.
     */
    private void letEditTextGetFocus(EditText et) {
        if (et != null) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            et.requestFocusFromTouch();
            AndroidUtil.hideIME(getActivity(), false);
        }
    }

    /**
     * 创建实例
     *
     * @param noteVo             笔记对象
     * @param bizUrl             业务值参数
     * @param contextId          上下文id
     * @param otherData          其他参数
     * @param triggerEventName   触发事件名称
     * @param onlyContainsNoteId 是否只包含 noteId
     * @return Fragment
     */
    public static NoteDetailFragment newInstance(NoteVo noteVo, String bizUrl, String contextId, String otherData,
                                                 String triggerEventName, boolean onlyContainsNoteId) {
        // The keys are the same strings as the @Restore names on the fields, which is how these
        // values reach the instance.
        Bundle bundle = new Bundle();
        bundle.putSerializable("notevo", noteVo);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("context_id", contextId);
        bundle.putString("other_data", otherData);
        bundle.putString("trigger_event_name", triggerEventName);
        bundle.putBoolean("only_contains_note_id", onlyContainsNoteId);
        NoteDetailFragment fragment = new NoteDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * For own notes the icon also switches between the save selector and the not-enabled save
     * icon; in other modes only the enabled flag changes.
     */
    private void setRightViewEnabledForce(boolean enabled) {
        mHeader.getRightView().setEnabled(enabled);
        if (mViewModel.isMyNote()) {
            if (enabled) {
                mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                        .ele_note_btn_save_selector, 0);
            } else {
                mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                        .ele_note_ic_save_not_enabled, 0);
            }
        }
    }

    private void showDelDialog() {
        // The dialog is created through the builder callback and shown with its own tag.
        // getActivity() is dereferenced here, so the fragment must be attached.
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil
                .IDialogBuilder<CommonConfirmDlg>() {
            {
                Hack.class.getClass();
            }

            @Override
            public CommonConfirmDlg build() {
                return createDelDialog();
            }
        }, "tag_del_dialog");
    }

    private void showReportDialog() {
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil
                .IDialogBuilder<CommonConfirmDlg>() {
            {
                Hack.class.getClass();
            }

            @Override
            public CommonConfirmDlg build() {
                return createReportDialog();
            }
        }, "tag_report_dialog");
    }

    private void showSaveDialog() {
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil
                .IDialogBuilder<CommonConfirmDlg>() {
            {
                Hack.class.getClass();
            }

            @Override
            public CommonConfirmDlg build() {
                return createSaveDialog();
            }
        }, "tag_save_dialog");
    }

    /**
     * Others' notes close at once. Own notes close at once only when both the checkbox and the
     * text match the stored note. Example: if stored open is false and the user ticks the box, the
     * save dialog appears.
     */
    public void onBackKey() {
        if (!mViewModel.isMyNote()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (mViewModel.getData().getOpen() == mCbNoteOpen.isChecked() && mEtNote.getText().toString().equals
                (mViewModel.getData().getContent())) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            showSaveDialog();
        }
    }

    @Override
    public void setViewStatusCompleted() {
        // The editor becomes writable only for own notes, then the header is rebuilt for the
        // loaded state.
        if (mViewModel.isMyNote()) {
            mEtNote.setEnabled(true);
        }
        initHeader();
    }

    @Override
    public void showAddOrUpdateResult(Note note, boolean isAdd) {
        // The returned note is merged into the model before the null check. On success, the add or
        // edit type is posted, doFinish is set and the note is fetched again by id, so the page
        // closes only once fresh data arrives. On failure, the header and bindings are restored.
        mViewModel.mergeData(note);
        if (note != null) {
            //发送改变后的数据
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new
                    NoteEvent().setNote(mViewModel.getData()).setType(isAdd ? "ele_note_cmp.add_note" :
                    "ele_note_cmp.edit_note"));
            doFinish = true;
            mPresenter.getNoteByNoteId(mViewModel.getNoteId());
        } else {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_save_failure));
            initHeader();
            mViewModel.notifyPropertyChanged();
        }
    }

    @Override
    public void showCancelPraiseResult(boolean success) {
        if (success) {
            // The praised flag and count are updated in the model without fetching the note again.
            mViewModel.setIPraisedAndUpdateNum(false);
            //发送已改变的数据
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType
                    ("ele_note_cmp.edit_note"));
        } else {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_cancel_praise_failure));
        }
        // Both praise controls are enabled again whatever the result, since a tap on either one
        // disables it.
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    @Override
    public void showDeleteResult(boolean success) {
        if (success) {
            //向列表发送删除的通知
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType
                    ("ele_note_cmp.del_note"));
            // Reports the edit result with null content and the deleted note's id.
            CommonUtil.triggerNoteEditResultEvent(getContext(), mTriggerEventName, null, mViewModel.getData().getId()
                    , mOtherData);
            //删除成功后关闭页面
            getActivity().finish();
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_del_success));
        } else {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_del_failure));
            // initHeader rebinds the own-note header, so delete and save are usable again.
            initHeader();
        }
    }

    @Override
    public void showExcerptResult(Note note) {
        if (note != null) {
            // Marks the note excerpted in the model, so the excerpt tap check ignores later taps.
            mViewModel.getData().setiExcerpted(true);
            mViewModel.notifyPropertyChanged();
            //发送已改变的数据
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType
                    ("ele_note_cmp.edit_note"));
        } else {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_excerpt_failure));
        }
        mLLExcerpt.setEnabled(true);
        mLLPraise.setEnabled(true);
    }

    @Override
    public void showFetchDetailResult(NoteVo note) {
        // When the page was opened with only a note id, a failed fetch leaves nothing to show, so
        // it shows a toast and closes.
        if (note == null && mOnlyNoteId) {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string
                    .ele_note_fetch_note_detail_failure));
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (mViewModel.isMyNote()) {
                letEditTextGetFocus(mEtNote);
            }
            // A null result with no save pending keeps the current data and only shows a toast. A
            // null result after a save carries on with the merged model data so the page can
            // finish.
            if (note == null && !doFinish) {
                CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_fetch_note_detail_failure));
            } else {
                if (note != null) {
                    mViewModel.setData(note);
                    // Once full data has loaded, a later failed fetch no longer closes the page.
                    mOnlyNoteId = false;
                }
                //在进行刷新后需要重新弹出输入法
                if (mViewModel.isMyNote()) {
                    letEditTextGetFocus(mEtNote);
                }
                //发送改变后的数据
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType
                        (mViewModel.isMyNoteAndReportedMoreThanFour() ? "ele_note_cmp.my_note_reported_4_times"
                                : "ele_note_cmp.edit_note"));
                //触发笔记编辑请求事件
                CommonUtil.triggerNoteEditResultEvent(getContext(), mTriggerEventName, mViewModel.getData()
                        .getContent(), mViewModel.getData().getId(), mOtherData);
                // The change event posted above uses type my_note_reported_4_times when
                // isMyNoteAndReportedMoreThanFour is true, otherwise edit_note. After a save the
                // page closes with a success toast; after a plain load, the header, bindings and
                // business view are refreshed.
                if (doFinish) {
                    CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_save_success));
                    if (getActivity() != null) {
                        AndroidUtil.hideIME(getActivity(), true);
                        getActivity().finish();
                    }
                } else {
                    initHeader();//加载完数据后重置Header样式
                    mViewModel.notifyPropertyChanged();//通知条目数据变化RefreshUI
                    CommonUtil.triggerBizViewEvent(getActivity(), getTriggerEventName(), mBizView, mViewModel
                            .getData().getBizData(), mOtherData);
                }
            }
        }
    }

    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
    }

    @Override
    public void showPraiseResult(boolean success) {
        if (success) {
            mViewModel.setIPraisedAndUpdateNum(true);
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType
                    ("ele_note_cmp.edit_note"));
        } else {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_praise_failure));
        }
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    @Override
    public void showReportResult(boolean success) {
        // The result is stored as the reported flag before initHeader, so a success turns the
        // button into the "reported" label with no listener, and a failure leaves it clickable.
        mViewModel.getData().setiReported(success);
        initHeader();
        if (!success) {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_report_failure));
        } else {
            CommonUtil.makeToast(getContext(), getResources().getString(R.string.ele_note_report_success));
            // A successful report posts the del_note type, the same type showDeleteResult posts
            // after a delete.
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType
                    ("ele_note_cmp.del_note"));
        }
    }
}
