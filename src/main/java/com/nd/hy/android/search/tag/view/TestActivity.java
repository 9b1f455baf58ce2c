/*
 * Hosts a SearchTagView for a manual check of the tag picker. onCreate wires the view to an
 * EleSearchCategoryAdapter with showAll on, logs each chosen tag id and each load result, and then
 * starts a network load for CUSTOM_TYPE. A button opens a TagDialogFragment seeded with
 * mSelectTagIds, and the dialog's change callback replaces that list, so the next dialog opens
 * with the latest selection.
 */
package com.nd.hy.android.search.tag.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.dialogfragment.TagDialogFragment;
import com.nd.hy.android.search.tag.utils.EleTagDialogUtil;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends FragmentActivity implements SearchTagView.OnLoadTagListener {

    private SearchTagView testStv;

    private Button tagDialog;

    private EleSearchCategoryAdapter adapter;

    /**
     * Holds the tag ids chosen in the dialog. It is created empty in onCreate before the button
     * listener is set, so the first dialog gets a non-null list, and each dialog change callback
     * replaces it wholesale.
     */
    private List<String> mSelectTagIds;

    /**
     * The same value is passed to the network load and to each dialog.
     */
    private static String CUSTOM_TYPE = "auxo-train";

    private void showTagDialog() {
        // The fragment is created inside build(), which reads mSelectTagIds at the moment it is
        // called, and the activity's toString() is passed as the third argument.
        EleTagDialogUtil.safeShowDialogFragment(getSupportFragmentManager(),
                new EleTagDialogUtil.IDialogBuilder<TagDialogFragment>() {

                    @Override
                    public TagDialogFragment build() {
                        TagDialogFragment dialogFragment = new TagDialogFragment();
                        dialogFragment.setSelectTagIds(mSelectTagIds);
                        dialogFragment
                                .setOnSelectChangeListener(new TagDialogFragment.OnSelectChangeListener() {

                                    @Override
                                    public void onSelectChangeListener(
                                            List<String> selectTagIds) {
                                        mSelectTagIds = selectTagIds;
                                    }
                                });
                        dialogFragment.setCustomType(CUSTOM_TYPE);
                        return dialogFragment;
                    }
                }, TestActivity.this.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activiyt);

        testStv = (SearchTagView) findViewById(R.id.test_stv);
        tagDialog = (Button) findViewById(R.id.ele_tag_dialog);
        mSelectTagIds = new ArrayList<>();
        tagDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTagDialog();
            }
        });

        adapter = new EleSearchCategoryAdapter(this);
        // With showAll true, getCount in the adapter skips its 18-cell cap, so every child tag is
        // counted.
        adapter.setShowAll(true);
        testStv.setBackgroundColor(getResources()
                .getColor(android.R.color.transparent));
        testStv.setAdapter(adapter);
        testStv.setOnSelectChangeListener();
        testStv.setOnLoadTagListener(this);

        testStv.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {

            @Override
            public void onSelectChangeListener(List<String> selectId, String tagId, String selectTitle) {

                Log.i("tagtest", tagId + "");
            }
        });

        // Started only after the adapter and both listeners are attached to the view.
        testStv.requestNetWorkData(CUSTOM_TYPE);
    }

    @Override
    public void onLoadTagSuccess(List<String> selectId) {
        Log.i("tagtest", selectId + "");
    }

    @Override
    public void onLoadTagFail(String errorMessage) {

    }
}
