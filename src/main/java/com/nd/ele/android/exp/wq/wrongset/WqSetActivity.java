/*
 * Shows the wrong-question set screen: a header, a tab strip and a pager whose pages depend on the
 * "type" extra passed through launch. afterCreate binds the views first and only then builds the
 * pages, because getData uses the pager and tab strip found in initViews. createTabItem maps the
 * type to a homework page, a course page or both, each a WqSetFragment given its Component through
 * a bundle. The tab strip is hidden unless at least two pages result.
 */
package com.nd.ele.android.exp.wq.wrongset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.adapter.WqPagerAdapter;
import com.nd.ele.android.exp.wq.adapter.WqTabItem;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名 {@link WqSetActivity}.
 * <p>
 * 描述:错题集页面
 * </p>
 */

public class WqSetActivity extends BaseCoreCompatActivity {

    private static final String TYPE = "type";
    private static final String TYPE_HOMEWORK = "homework";
    private static final String TYPE_COURSE = "course";
    private static final String TYPE_INDEX = "index";//默认两个页面都显示

    /**
     * Holds the requested type; any value other than empty, "index", "homework" or "course" yields
     * no pages and a hidden tab strip.
     */
    @Restore(TYPE)
    private String mType;
    private TabLayout mTlTab;
    private ViewPager mVpWrongQuestions;
    private LoadingAndTipView mViewLoadingAndTip;


    /**
     * Accepts "homework", "course", "index" or an empty/null type; empty and "index" both show the
     * two pages.
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, WqSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_activity_wrong_question_set;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        getData();
    }

    private void initViews() {
        ExpComSimpleHeader esh_header = findView(R.id.esh_header);
        esh_header.setCenterText(R.string.ele_exp_wq_title_wq_set);
        esh_header.bindBackAction(this);
        mTlTab = findView(R.id.tl_tab);
        mVpWrongQuestions = findView(R.id.vp_wrong_questions);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);

    }


    private void getData() {
        // Pages are built synchronously here, so the activity's loading view is dismissed at once;
        // each fragment shows its own loading state.
        showLoadingIndicator(false);
        List<WqTabItem> list = createTabItem();
        WqPagerAdapter wqPagerAdapter = new WqPagerAdapter(this, getSupportFragmentManager(), list);
        mVpWrongQuestions.setAdapter(wqPagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        mTlTab.setupWithViewPager(mVpWrongQuestions);
        // One page, e.g. type "course", hides the strip and leaves only the pager.
        if (list != null && list.size() > 1) {
            mTlTab.setVisibility(View.VISIBLE);
        } else {
            mTlTab.setVisibility(View.GONE);
        }
    }


    private List<WqTabItem> createTabItem() {
        List<WqTabItem> wrongQuestionsTabItems = new ArrayList<>();
        // The homework page gets its own bundle, separate from courseBundle, so the two COMPONENT
        // values cannot overwrite each other.
        Bundle bundle = new Bundle();
        // Matching ignores case, so "HOMEWORK" or "Index" also add the homework page.
        if (TextUtils.isEmpty(mType)
                || TYPE_INDEX.equalsIgnoreCase(mType)
                || TYPE_HOMEWORK.equalsIgnoreCase(mType)) {
            bundle.putSerializable(WqSetFragment.COMPONENT, Component.HOMEWORK);
            WqTabItem wqTabItem = new WqTabItem(R.string.ele_exp_wq_tab_homework, WqSetFragment.class, bundle);
            wrongQuestionsTabItems.add(wqTabItem);
        }
        // Pages are added in order, so type "index" gives homework as the first tab and course as
        // the second.
        if (TextUtils.isEmpty(mType)
                || TYPE_INDEX.equalsIgnoreCase(mType)
                || TYPE_COURSE.equalsIgnoreCase(mType)) {
            Bundle courseBundle = new Bundle();
            courseBundle.putSerializable(WqSetFragment.COMPONENT, Component.COURSE);
            WqTabItem courseTabItem = new WqTabItem(R.string.ele_exp_wq_tab_study_online, WqSetFragment.class, courseBundle);
            wrongQuestionsTabItems.add(courseTabItem);
        }
        return wrongQuestionsTabItems;
    }

    /**
     * Toggles the activity-level LoadingAndTipView; getData only ever passes false.
     */
    private void showLoadingIndicator(boolean showLoadingIndicator) {
        if (showLoadingIndicator) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }
}
