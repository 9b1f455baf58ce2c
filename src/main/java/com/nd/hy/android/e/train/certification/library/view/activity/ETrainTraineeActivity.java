/*
 * Shows a titled screen whose list view is bound to an adapter over a new, empty string list, so
 * it shows no rows; no intent extra is read.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.hy.android.e.train.certification.brary.R;

import java.util.ArrayList;

/**
 * The classmates of a train ("train_id").
 */
public class ETrainTraineeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the list view looked up below, or setAdapter is called on null.
        setContentView(R.layout.ele_etc_activity_train_trainee);
        setTitle(R.string.ele_etc_train_trainee_title);
        ((ListView) findViewById(R.id.lv_ele_etc_trainees)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
    }
}
