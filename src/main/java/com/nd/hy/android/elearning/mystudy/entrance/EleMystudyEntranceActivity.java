/*
 * Test launcher screen with twelve buttons and one text field. onCreate binds the views and
 * registers the activity as the single click listener, and onClick routes each view id to one
 * action. Buttons one to six open study screens, and seven and eight apply or restore a skin
 * package from external storage, toasting each loader callback. Nine fires an app event, and ten
 * to twelve open component pages by cmp URL, with eleven adding the field's text as headerTitle.
 */
package com.nd.hy.android.elearning.mystudy.entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

public class EleMystudyEntranceActivity extends Activity implements View.OnClickListener {

    /**
     * These views are bound in onCreate only to attach the listener; onClick tells clicks apart by
     * view id, not by these references.
     */
    private Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10, btn11, btn12;
    private EditText et;

    /**
     * Computed once when the class loads, from the external storage root plus app-debug.apk, and
     * then fixed for the life of the process.
     */
    private static String sSkinApkPath =
            Environment.getExternalStorageDirectory().toString() + File.separator + "app-debug.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_mystudy_activity_entrance);

        // findViewById returns null for an id the layout lacks, so every id here must exist in
        // ele_mystudy_activity_entrance, or the setOnClickListener calls below throw.
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);
        btn4 = (Button) findViewById(R.id.btn4);
        btn5 = (Button) findViewById(R.id.btn5);
        btn6 = (Button) findViewById(R.id.btn6);
        btn7 = (Button) findViewById(R.id.btn7);
        btn8 = (Button) findViewById(R.id.btn8);
        btn9 = (Button) findViewById(R.id.btn9);
        btn10 = (Button) findViewById(R.id.btn10);
        btn11 = (Button) findViewById(R.id.btn11);
        btn12 = (Button) findViewById(R.id.btn12);
        et = (EditText) findViewById(R.id.et1);

        // The activity itself is the listener, so all twelve clicks arrive in onClick.
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn10.setOnClickListener(this);
        btn11.setOnClickListener(this);
        btn12.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are checked in order and at most one branch runs; a click from a view with any other
        // id does nothing.
        int id = v.getId();
        if (id == R.id.btn1) {
            // Opens the main study screen through its start helper, passing true as the flag.
            EleMyStudyActivity.start(this, true);
        } else if (id == R.id.btn2) {
            EleMyStudyLearningActivity.start(this);
        } else if (id == R.id.btn3) {
            EleMyStudyCompletedActivity.start(this);
        } else if (id == R.id.btn4) {
            // Launches the exam center with an explicit Intent and no extras, instead of a start
            // helper.
            Intent intentExam = new Intent(this, EleMyStudyExamCenterActivity.class);
            startActivity(intentExam);

        } else if (id == R.id.btn5) {
            ActivityUtils.toStartQaActivity(this);
        } else if (id == R.id.btn6) {
            EleKeywordSearchActivity.start(this);
        } else if (id == R.id.btn7) {
            // Loads the skin package at sSkinApkPath. Each of the three callbacks only shows a
            // short toast naming its stage, so a failure is reported but not handled further.
            Skin.changeSkin(this, sSkinApkPath, new ILoaderListener() {
                @Override
                public void onFailed() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "changeSkin onFailed", Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onStart() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "changeSkin onStart", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "changeSkin onSuccess", Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else if (id == R.id.btn8) {
            // Switches back to the default skin and reports each loader stage by toast in the same
            // way.
            Skin.restore(this, new ILoaderListener() {
                @Override
                public void onFailed() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "restore onFailed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "restore onStart", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "restore onSuccess", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (id == R.id.btn9) {
            // Raises the named event through AppFactory with null as its parameter data.
            AppFactory.instance().triggerEvent(this, "show_continue_study_remind_dialog", null);
        } else if (id == R.id.btn10) {
            // Opens the signup page by its cmp URL with no query parameters.
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.component.ele-my-study/signup");
        } else if (id == R.id.btn11) {
            String url = "cmp://com.nd.sdp.component.ele-my-study/signup" + "?headerTitle=" + et.getText();
            AppFactory.instance().goPage(this, url);
        } else if (id == R.id.btn12) {
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.component.ele-my-study/mine");
        }
    }
}
