/*
 * A test hub that reads a target ID, business URL and note ID from text fields and opens different
 * note screens from five buttons. onCreate binds the fields and registers this activity as the one
 * click listener for every button. onClick then picks the action by comparing the clicked view's
 * ID. Edit and my-note open component pages through AppFactory with a URI built from the fields,
 * add-note starts AddNoteTestActivity, and course-tab and search pass the target ID and business
 * URL to the launch helpers of MockCourseActivity and NoteSearchActivity.
 */
package com.nd.ele.android.note.pages.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.pages.course.MockCourseActivity;
import com.nd.ele.android.note.pages.search.NoteSearchActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class NoteTestActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout parent;

    private EditText etTargetId;
    private EditText etBizUrl;
    private EditText etNoteId;

    public NoteTestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_note_activity_test);
        parent = (RelativeLayout) findViewById(R.id.ll);
        etTargetId = (EditText) findViewById(R.id.et_target_id);
        etBizUrl = (EditText) findViewById(R.id.et_biz_url);
        etNoteId = (EditText) findViewById(R.id.et_note_id);
        findViewById(R.id.btn_my_note).setOnClickListener(this);
        findViewById(R.id.btn_add_note).setOnClickListener(this);
        findViewById(R.id.btn_course_tab).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
    }


    /**
     * Inputs are read and trimmed at click time, so each press uses the current text. An empty
     * field yields an empty string in the URI or launch call, and a view ID matching no branch
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if (R.id.btn_edit == v.getId()) {
            // Builds the component page URI with the note ID as id and the business URL as
            // biz_url, concatenated exactly as typed.
            String editIntent = "cmp://com.nd.sdp.component.ele-note/edit_note?id=" +
                etNoteId.getText().toString().trim()
                + "&biz_url=" + etBizUrl.getText().toString().trim();
            AppFactory.instance().goPage(this, editIntent);
        } else if (R.id.btn_my_note == v.getId()) {
            String myNoteIntent = "cmp://com.nd.sdp.component.ele-note/my_note?target_id=" +
                etTargetId.getText().toString().trim()
                + "&biz_url=" + etBizUrl.getText().toString().trim();
            AppFactory.instance().goPage(this, myNoteIntent);
        } else if (R.id.btn_add_note == v.getId()) {
            // Add-note uses none of this screen's fields; the opened screen collects its own
            // input.
            startActivity(new Intent(this, AddNoteTestActivity.class));
        } else if (R.id.btn_course_tab == v.getId()) {
            MockCourseActivity.launch(this, etTargetId.getText().toString().trim(),
                etBizUrl.getText().toString().trim());
        } else if (R.id.btn_search == v.getId()) {
            NoteSearchActivity.launch(
                this
                , etTargetId.getText().toString().trim()
                , etBizUrl.getText().toString().trim()
                );
        }
    }
}
