/*
 * Hosts a WqListFragment. launch packs the title, the subject stat and the course stat into the
 * intent extras under three keys. The @Restore fields name the same keys, and onCreateFragment
 * passes their values to WqListFragment.newInstance.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.base.BaseWqSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * The wrong questions of one subject (homework) or one course.
 */
public class WqListActivity extends BaseWqSingleFragmentActivity<WqListFragment> {

    private static final String TITLE_NAME = "title_name";
    private static final String SUBJECT_TAG_STAT = "subject_tag_stat";
    private static final String TAG_STAT = "tag_stat";

    @Restore(TITLE_NAME)
    private String mTitleName;

    @Restore(SUBJECT_TAG_STAT)
    private SubjectTagStat mSubjectTagStat;

    @Restore(TAG_STAT)
    private TagStat mCourseTagStat;

    public static void launch(Context context, String titleName, SubjectTagStat subjectTagStat, TagStat courseTagStat) {
        Intent intent = new Intent(context, WqListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_NAME, titleName);
        // Either stat may be null; a Bundle stores a null Serializable as well.
        bundle.putSerializable(SUBJECT_TAG_STAT, subjectTagStat);
        bundle.putSerializable(TAG_STAT, courseTagStat);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected WqListFragment onCreateFragment() {
        return WqListFragment.newInstance(mTitleName, mSubjectTagStat, mCourseTagStat);
    }
}
