/*
 * A test screen that collects note fields from seven text inputs and hands them to the note detail
 * flow. onCreate inflates the layout before initViews binds the inputs and the create button, so
 * the click handler can only read fields after that order has run. On click, the trimmed inputs
 * fill a new NoteVo, while the business URL and context ID go to CommonUtil.jumpToNoteDetail as
 * separate arguments, and then the activity finishes itself.
 */
package com.nd.ele.android.note.pages.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.sdp.imapp.fix.Hack;

public class AddNoteTestActivity extends AppCompatActivity {

    private EditText mEtContent;
    private EditText mEtTargetId;
    private EditText mEtBizUrl;
    private EditText mEtBizParam;
    private EditText mEtBizView;
    private EditText mEtTargetName;
    private EditText mEtContextId;
    private Button btnCreate;

    public AddNoteTestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_note_activity_add_note_test);

        initViews();
    }

    /**
     * The view IDs skip et_4, and the assignment order differs from the field order; each input
     * feeds exactly one NoteVo setter or one jumpToNoteDetail argument.
     */
    private void initViews() {
        mEtContent = (EditText) findViewById(R.id.et_1);
        mEtTargetId = (EditText) findViewById(R.id.et_2);
        mEtTargetName = (EditText) findViewById(R.id.et_3);
        mEtBizUrl = (EditText) findViewById(R.id.et_5);
        mEtBizParam = (EditText) findViewById(R.id.et_6);
        mEtContextId = (EditText) findViewById(R.id.et_7);
        mEtBizView = (EditText) findViewById(R.id.et_8);
        btnCreate = (Button) findViewById(R.id.btn_create);
        btnCreate.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                NoteVo note = new NoteVo();
                // Notes created from this screen are always passed with open set to true, whatever
                // the inputs hold.
                note.setOpen(true);
                note.setTargetId(mEtTargetId.getText().toString().trim());
                note.setBizView(mEtBizView.getText().toString().trim());
                note.setBizData(mEtBizParam.getText().toString().trim());
                note.setTargetName(mEtTargetName.getText().toString().trim());//实际使用时从业务获取
                note.setContent(mEtContent.getText().toString().trim());
                // The business URL and context ID are not set on the note itself. The two nulls
                // and false are passed as they stand, and empty inputs arrive as empty strings
                // rather than null.
                CommonUtil.jumpToNoteDetail(AddNoteTestActivity.this
                    , note
                    , mEtBizUrl.getText().toString().trim()
                    , mEtContextId.getText().toString().trim()
                    , null
                    , null
                    , false);
                // Finishing right after the jump means this form does not stay on the back stack
                // behind the next screen.
                AddNoteTestActivity.this.finish();
            }
        });
    }
}
