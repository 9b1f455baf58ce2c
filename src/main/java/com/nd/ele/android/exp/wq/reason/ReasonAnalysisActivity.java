/*
 * Starts the wrong-answer reason statistics screen. launch packs the filter tag lists, the
 * mastered, marked-key and chapter tags and a title into intent extras. onCreateFragment passes
 * the fields annotated with those same keys to ReasonAnalysisFragment.newInstance. The key strings
 * are shared by the bundle puts and the Restore annotations, so renaming one without the other
 * breaks the link between launch values and fields.
 */
package com.nd.ele.android.exp.wq.reason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;

/**
 * <p>错题原因统计Activity</p>
 *
 */

public class ReasonAnalysisActivity extends BaseCoreSingleFragmentActivity<ReasonAnalysisFragment> {

    /**
     * Keys for the launch extras. The same strings are declared again in ReasonAnalysisFragment,
     * which repackages these values into its own arguments.
     */
    private static final String ID_PARAM = "idParam";
    private static final String QUESTION_TYPE_TAGS = "questionTypeTags";
    private static final String WRONG_REASON_TAGS = "wrongReasonTags";
    private static final String IS_MASTERED = "isMastered";
    private static final String IS_MARK_KEY = "isMarkKey";
    private static final String CHAPTER_TAG_PARAM = "chapter_tag_param";
    private static final String TITLE = "title";

    @Restore(ID_PARAM)
    private ArrayList<TagParam> mIdParam;
    @Restore(QUESTION_TYPE_TAGS)
    private ArrayList<TagParam> mQuestionTypeParam;
    @Restore(WRONG_REASON_TAGS)
    private ArrayList<TagParam> mWrongReasonParam;
    @Restore(IS_MASTERED)
    private TagParam mMasterParam;
    @Restore(IS_MARK_KEY)
    private TagParam mMarkKeyParam;
    @Restore(CHAPTER_TAG_PARAM)
    private TagParam mChapterParam;
    @Restore(TITLE)
    private String mTitle;

    /**
     * Lists go in as parcelable array lists and the single tags as serializables, so TagParam has
     * to be both Parcelable and Serializable for this to compile.
     */
    public static void launch(Context context,
                              ArrayList<TagParam> idParam,
                              ArrayList<TagParam> questionTypeTags,
                              ArrayList<TagParam> wrongReasonTags,
                              TagParam isMastered,
                              TagParam isMarkKey,
                              TagParam chapterParam,
                              String title) {
        Intent intent = new Intent(context, ReasonAnalysisActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ID_PARAM, idParam);
        bundle.putParcelableArrayList(QUESTION_TYPE_TAGS, questionTypeTags);
        bundle.putParcelableArrayList(WRONG_REASON_TAGS, wrongReasonTags);
        bundle.putSerializable(IS_MASTERED, isMastered);
        bundle.putSerializable(IS_MARK_KEY, isMarkKey);
        bundle.putSerializable(CHAPTER_TAG_PARAM, chapterParam);
        bundle.putString(TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Left empty because all screen work happens in the fragment returned by onCreateFragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected ReasonAnalysisFragment onCreateFragment() {
        // Forwards the seven restored values unchanged, in the same order launch received them.
        return ReasonAnalysisFragment.newInstance(mIdParam, mQuestionTypeParam, mWrongReasonParam, mMasterParam
                    , mMarkKeyParam, mChapterParam, mTitle);
    }

}
