/*
 * Lets the user write or edit the note for one course and save it to the server. The course id and
 * any existing note come in through the arguments built by newInstance and are restored into
 * mCourseId and mCourseNote. The header's save button sends the text to the update store when the
 * note already has an id, and to the create store otherwise. On success the returned note replaces
 * mCourseNote. The back button runs checkNoteChage, which asks for confirmation only when
 * non-empty text differs from the stored note.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.course.widget.MaxToastInputFilter;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;
import com.nd.hy.android.elearning.course.data.store.CourseChangeNoteStore;
import com.nd.hy.android.elearning.course.data.store.CourseNewNoteStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseNoteFragment extends BaseCourseFragment {
    private CourseCommonHeaderView mCchvHead;
    private EditText mEtNote;
    /**
     * The key matches the one put by newInstance. It is null when the fragment opens for a new
     * note.
     */
    @Restore("course_note")
    private CourseNote mCourseNote;
    @Restore("course_id")
    private String mCourseId;

    /**
     * Length limit handed to MaxToastInputFilter for the note field.
     */
    private static final int MAXLENGTH = 400;

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_note;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkNoteChage();
            }
        });
        mCchvHead.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveNote(mEtNote.getText().toString());
            }
        });
        // Save starts disabled. The watcher below enables it only while the trimmed text is
        // non-empty, so text made only of spaces keeps it disabled.
        mCchvHead.setRightState(false);
        mEtNote.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCchvHead.setRightState(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
    }

    private void finish() {
        getActivity().finish();
    }

    /**
     * Decides whether leaving needs confirmation. With no stored note and text "abc", the dialog
     * appears. With a stored note whose content is "abc", unchanged text finishes at once.
     * Clearing the text to "" also finishes, because empty text never prompts.
     */
    public void checkNoteChage() {
        // A missing or hidden editor holds nothing to lose, so the page closes directly.
        if (mEtNote == null || mEtNote.getVisibility() != View.VISIBLE) {
            finish();
            return;
        }
        String curContent = mEtNote.getText().toString();
        if (mCourseNote != null && curContent.equals(mCourseNote.getContent())) {
            finish();
            return;
        }
        if (curContent != null && curContent.length() > 0) {
            showMakeSureDialog();
        } else {
            finish();
        }
    }

    private void showMakeSureDialog() {
        // The dialog is built through the builder callback and shown under CommonConfirmDlg.TAG.
        CourseViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getSaveConfirmDlg();
            }
        }, CommonConfirmDlg.TAG);
    }

    private CommonConfirmDlg getSaveConfirmDlg() {
        final CommonConfirmDlg saveConfirmDlg = new CommonConfirmDlg();
        saveConfirmDlg.setContent(R.string.ele_course_note_metion);
        saveConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            // The left button only closes the dialog and leaves the user on the page with the text
            // intact. The right button drops the edit by closing the page.
            @Override
            public void OnLeftClickListener() {
                saveConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                saveConfirmDlg.dismiss();
                finish();
            }
        });

        return saveConfirmDlg;
    }

    /**
     * A note with a non-null id is updated. A null note, or one without an id, is created as new.
     */
    private void saveNote(String content) {
        if (mCourseNote != null) {
            String noteId = mCourseNote.getId();
            if (noteId != null) {
                changeNoteStore(noteId, content);
                return;
            }
        }
        newNoteStore(content);
    }

    private void changeNoteStore(String id, String content) {
        CourseNoteForUpdate changeNote = new CourseNoteForUpdate();
        changeNote.setContent(content);
        changeNote.setOpen(true);
        changeNote.setTargetId(mCourseId);
        changeNote.setTargetName("");
        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the field update and the toast happen. On failure, the throwable's message is shown as a
        // toast.
        CourseChangeNoteStore.get(id, changeNote).network().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseNote>() {
                    @Override
                    public void call(CourseNote courseNote) {
                        // Keeping the server's copy makes checkNoteChage treat the saved text as
                        // unchanged.
                        mCourseNote = courseNote;
                        ToastUtil.showSignToast(R.string.ele_course_note_save_success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }


    private void newNoteStore(String content) {
        CourseNoteForUpdate newNote = new CourseNoteForUpdate();
        newNote.setContent(content);
        newNote.setOpen(true);
        newNote.setTargetId(mCourseId);
        newNote.setTargetName("");
        CourseNewNoteStore.get(newNote).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseNote>() {
                    @Override
                    public void call(CourseNote courseNote) {
                        // After a create, mCourseNote holds the returned note. A later save takes
                        // the update path whenever that note carries an id.
                        mCourseNote = courseNote;
                        ToastUtil.showSignToast(R.string.ele_course_note_save_success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }


    private void initView() {
        mCchvHead = findViewCall(R.id.e_course_head);
        mEtNote = findViewCall(R.id.e_course_note);
    }

    private void setView() {
        if (mCchvHead != null) {
            mCchvHead.setTitle(R.string.course_notes);
        }
        mCchvHead.setRightText(R.string.ele_course_save);
        mEtNote.setFilters(new InputFilter[]{new MaxToastInputFilter(MAXLENGTH)});
        // The text watcher is already attached in initListener, so this setText fires
        // afterTextChanged. That enables Save when the loaded note has non-blank text.
        if (mCourseNote != null && mCourseNote.getContent() != null) {
            mEtNote.setText(mCourseNote.getContent());
        }
    }

    public static CourseNoteFragment newInstance(String courseId, CourseNote courseNote) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putSerializable("course_note", courseNote);
        CourseNoteFragment courseNoteFragment = new CourseNoteFragment();
        courseNoteFragment.setArguments(bundle);
        return courseNoteFragment;
    }

}
