/*
 * Lets the user view or pick the choices of one enrolment form row passed in as a Serializable
 * extra. afterCreate reads the row's options, sets single or multiple choice, and pre-checks the
 * options that match the row's current value. On done it writes the checked texts back into the
 * row and posts the row as a sticky event_form_item_change before closing. With justShow the list
 * is disabled and done is hidden, so nothing is sent back.
 */
package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a radio, select or check box row of the enrolment form (the row's extra
 * "options"); done gives the row its value (one text, or the list of texts for check boxes).
 */
public class EnrollChoiceActivity extends BaseEnrollActivity {

    private static final String KEY_ITEM = "key_form_item";
    private static final String KEY_MULTIPLE = "key_multiple";
    private static final String KEY_JUST_SHOW = "key_just_show";

    /**
     * The row goes into the intent as a Serializable, so this page edits its own deserialised copy
     * and hands it back through the event bus.
     */
    public static void start(Context context, EnrollFormItem item, boolean multiple, boolean justShow) {
        context.startActivity(new Intent(context, EnrollChoiceActivity.class).putExtra(KEY_ITEM, item)
                .putExtra(KEY_MULTIPLE, multiple).putExtra(KEY_JUST_SHOW, justShow));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_activity_choice;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void afterCreate(Bundle savedInstanceState) {
        final EnrollFormItem item = (EnrollFormItem) getIntent().getSerializableExtra(KEY_ITEM);
        final boolean multiple = getIntent().getBooleanExtra(KEY_MULTIPLE, false);
        boolean justShow = getIntent().getBooleanExtra(KEY_JUST_SHOW, false);
        // A missing extra or options entry gives an empty list; the cast assumes the options are
        // texts.
        final List<String> options = item.getExtra() == null || item.getExtra().get("options") == null
                ? new ArrayList<String>() : (List<String>) item.getExtra().get("options");

        EnrollHeaderView header = findViewCall(R.id.e_enroll_head);
        header.setTitle(R.string.e_enroll_choose);
        header.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView list = findViewCall(R.id.e_enroll_choice_list);
        // Choice mode follows the multiple flag, and the row layout draws check boxes or radio
        // buttons to match.
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, options));
        // In show-only mode the list is disabled, so its checks cannot change.
        list.setEnabled(!justShow);
        Object value = item.getValue();
        for (int i = 0; i < options.size(); i++) {
            // A List value checks every option it contains, e.g. value [A, C] with options [A, B,
            // C] checks positions 0 and 2; any other value checks the option equal to it, and null
            // checks none.
            list.setItemChecked(i, value instanceof List ? ((List<String>) value).contains(options.get(i)) : options.get(i).equals(value));
        }
        Button done = findViewCall(R.id.e_enroll_choice_done);
        done.setVisibility(justShow ? View.GONE : View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> chosen = new ArrayList<>();
                // Positions are read from 0 to options.size()-1; positions never checked read as
                // false.
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < options.size(); i++) {
                    if (checked.get(i)) {
                        chosen.add(options.get(i));
                    }
                }
                // Nothing checked clears the value; otherwise check-box rows get the list and
                // single-choice rows get the one checked text.
                if (chosen.isEmpty()) {
                    item.setValue(null);
                } else {
                    item.setValue(multiple ? chosen : chosen.get(0));
                }
                // Posted sticky so a receiver that subscribes after this page closes still gets
                // the changed row.
                EventBus.postEventSticky("event_form_item_change", item);
                finish();
            }
        });
    }
}
