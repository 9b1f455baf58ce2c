/*
 * Full-screen dialog that shows the answer card as tabbed grids. showDialog passes the problem
 * context and current position as arguments, and @Restore fills the matching fields. afterCreate
 * first binds views, then loads card sections from ExpCacheManager (the error list for problem
 * type 16), then builds tabs and the pager. Types 16, 17 and 18 get a single tab. Other types get
 * all/done/undo/marked tabs, made by splitting each section by each answer's state. Tapping a cell
 * posts a position change and closes the dialog. Submit posts a manual-submit event.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardDialogFragment extends BaseCoreDialogFragment {
    /**
     * Also used as the fragment tag when the dialog is shown.
     */
    public static final String TAG = "AnswerCardDialogFragment";

    /**
     * Keys must match the argument names that showDialog puts.
     */
    @Restore("problem_context")
    private ProblemContext mProblemContext;
    @Restore("quiz_current_position")
    private int mCurrentPosition;

    private ViewPager mViewPager;
    private ExpComSimpleHeader mShHeader;
    private TabLayout mTlIndicator;
    private TextView mTvSubmit;
    //答题卡页面列表数据
    private List<AnswerCardInfo> mAnswerCardInfoList;
    private List<AnswerCardTabInfo> mAnswerCardTabInfos;

    public AnswerCardDialogFragment() {

    }

    /**
     * Each tab page gets its own adapter, and they all share the same context, current position
     * and click handling.
     */
    private AnswerCardAdapter getAnswerCardAdapter(List<AnswerCardInfo> answerCardInfos) {
        return new AnswerCardAdapter(getContext(),mProblemContext, mCurrentPosition, answerCardInfos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(v);
            }
        });
    }

    /**
     * The tag is the value set by AnswerCardAdapter, either a quiz index or a flat position, and
     * it is unboxed straight from the view.
     */
    private void handleItemClick(View v) {
        ExpExtraEventProvider.postChangePosition((Integer) v.getTag());
        dismiss();
    }

    /**
     * Unlike a cell click, submitting leaves the dialog open.
     */
    private void handleSubmitClick() {
        ExpExtraEventProvider.postManualSubmit();
    }

    /**
     * Builds the single-tab case; a null section list becomes an empty list so that the pager
     * still has one page.
     */
    private void initAnalyseAllTabData(int resId) {
        List<AnswerCardInfo> cardInfos = mAnswerCardInfoList == null ? new ArrayList<>() : mAnswerCardInfoList;
        AnswerCardTabInfo allTab = new AnswerCardTabInfo(getString(resId),cardInfos);
        mAnswerCardTabInfos = new ArrayList<>();
        mAnswerCardTabInfos.add(allTab);
    }

    /**
     * Splits every section by answer state. For example, with indexes [0,1,2], where 0 is done and
     * marked, 1 is not done and 2 has no answer, done gets [0], undo gets [1,2] and marked gets
     * [0]. A marked index therefore also appears in done or undo. Sections with no index in a
     * category are left out of that tab, and the kept sections reuse the original title.
     */
    private void initProblemTabData() {
        List<AnswerCardInfo> markedAnswerCardInfoList = null;
        List<AnswerCardInfo> undoAnswerCardInfoList = null;
        List<AnswerCardInfo> doneAnswerCardInfoList = null;
        mAnswerCardTabInfos = new ArrayList<>();
        List<AnswerCardInfo> cardInfos = mAnswerCardInfoList == null ? new ArrayList<>() : mAnswerCardInfoList;
        AnswerCardTabInfo allTab = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_all),cardInfos);
        mAnswerCardTabInfos.add(allTab);
        for (AnswerCardInfo item : cardInfos){
            List<Integer> doneQuizIndexes = new ArrayList<>();
            List<Integer> undoQuizIndexes = new ArrayList<>();
            List<Integer> markedQuizIndexes = new ArrayList<>();
            for (int index : item.getQuizIndexes()){
                // Answers are looked up by quiz index, the same lookup the adapter uses for the
                // mark icon.
                Answer answer = mProblemContext.getUserAnswerByIndex(index);
                if (answer != null){
                    if (answer.isDone()){
                        doneQuizIndexes.add(index);
                    }else {
                        undoQuizIndexes.add(index);
                    }
                    if (answer.isMark()){
                        markedQuizIndexes.add(index);
                    }
                }else {
                    undoQuizIndexes.add(index);
                }
            }

            if (doneQuizIndexes.size() > 0){
                AnswerCardInfo  doneCardInfo = new AnswerCardInfo();
                doneCardInfo.setTitle(item.getTitle());
                doneCardInfo.setQuizIndexes(doneQuizIndexes);
                if (doneAnswerCardInfoList == null){
                    doneAnswerCardInfoList = new ArrayList<>();
                }
                doneAnswerCardInfoList.add(doneCardInfo);
            }
            if (undoQuizIndexes.size() > 0){
                AnswerCardInfo  undoCardInfo = new AnswerCardInfo();
                undoCardInfo.setTitle(item.getTitle());
                undoCardInfo.setQuizIndexes(undoQuizIndexes);
                if (undoAnswerCardInfoList == null){
                    undoAnswerCardInfoList = new ArrayList<>();
                }
                undoAnswerCardInfoList.add(undoCardInfo);
            }
            if (markedQuizIndexes.size() > 0){
                AnswerCardInfo  markedCardInfo = new AnswerCardInfo();
                markedCardInfo.setTitle(item.getTitle());
                markedCardInfo.setQuizIndexes(markedQuizIndexes);
                if (markedAnswerCardInfoList == null){
                    markedAnswerCardInfoList = new ArrayList<>();
                }
                markedAnswerCardInfoList.add(markedCardInfo);
            }

        }

        // Tab order is fixed as all, done, undo, marked, and a category with nothing in it still
        // gets a tab with an empty list.
        AnswerCardTabInfo doneTab = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_done),doneAnswerCardInfoList==null?new ArrayList<>():doneAnswerCardInfoList);
        mAnswerCardTabInfos.add(doneTab);
        AnswerCardTabInfo undoTab = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_undo), undoAnswerCardInfoList==null?new ArrayList<>():undoAnswerCardInfoList);
        mAnswerCardTabInfos.add(undoTab);
        AnswerCardTabInfo markedTab = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_marked),markedAnswerCardInfoList==null?new ArrayList<>():markedAnswerCardInfoList);
        mAnswerCardTabInfos.add(markedTab);
    }

    /**
     * Must run after initView, since it uses the header and tab indicator. With only one tab, the
     * indicator is hidden and the header shows that tab's name instead of the generic title.
     */
    private void initTabData(){
        if (mProblemContext.getProblemType() == 17 ||mProblemContext.getProblemType() == 18){
            initAnalyseAllTabData(R.string.ele_exp_core_card_tab_all);
        }else if (mProblemContext.getProblemType() == 16){
            initAnalyseAllTabData(R.string.ele_exp_core_card_tab_error);
        }else {
            initProblemTabData();
        }

        if (mAnswerCardTabInfos.size() == 1){
            mTlIndicator.setVisibility(View.GONE);
            mShHeader.setCenterText(mAnswerCardTabInfos.get(0).getTabName());
        }else {
            mShHeader.setCenterText(getString(R.string.ele_exp_core_answer_card));
        }
        setupViewPager();
    }

    /**
     * The submit button stays at its layout default visibility unless showSubmit is true.
     */
    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mShHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTlIndicator = (TabLayout) findView(R.id.tl_answer_card_indicator);
        mViewPager = (ViewPager) findView(R.id.vp_answer_card);
        if (showSubmit()) {
            mTvSubmit = (TextView) mRootView.findViewById(R.id.tv_submit);
            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    handleSubmitClick();
                }
            });
            mTvSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the current quiz count is not positive, the grid is left with no adapter and shows
     * nothing.
     */
    private void setupGrid(StickyGridHeadersGridView gvAnswerCard, List<AnswerCardInfo> answerCardInfos) {
        if (mProblemContext.getCurrentQuizCount() > 0) {
            gvAnswerCard.setAdapter(getAnswerCardAdapter(answerCardInfos));
        }
    }

    /**
     * Tab titles come from getPageTitle through setupWithViewPager; the page listener does
     * nothing.
     */
    private  void setupViewPager(){
        mViewPager.setAdapter(new AnswerCardPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTlIndicator.setupWithViewPager(mViewPager);
    }

    public static void showDialog(FragmentManager fragmentManager, final ProblemContext problemContext, final int currentPos) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return FragmentBuilder.create(new AnswerCardDialogFragment())
                        .putSerializable("problem_context", problemContext)
                        .putSerializable("quiz_current_position", currentPos)
                        .build();
            }
        }, TAG);
    }

    /**
     * 判断是否显示提交
     * @return isShow
     */
    private boolean showSubmit(){
        // Shown for the context's normal response type or for problem type 3.
        return (mProblemContext.isNormalResponseType())||mProblemContext.getProblemType() == 3;
    }

    /**
     * The source of sections must be set before initTabData, which reads mAnswerCardInfoList.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        if (mProblemContext.getProblemType() == 16) {
            mAnswerCardInfoList = ExpCacheManager.getInstance().getErrorAnswerCardInfoList();
        } else {
            mAnswerCardInfoList = ExpCacheManager.getInstance().getAnswerCardInfoList();
        }
        initTabData();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpComRight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_answer_card;
    }

    /**
     * Frameless style combined with the full-screen dialog theme; it is set in onCreate, before
     * the dialog is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    /**
     * One page per tab. Each page's grid is inflated when instantiated and removed from the
     * container when destroyed.
     */
    private class AnswerCardPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return mAnswerCardTabInfos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = mInflater.inflate(R.layout.ele_exp_core_answer_card_grid, null);
            StickyGridHeadersGridView gvAnswerCard = (StickyGridHeadersGridView) child.findViewById(R.id.gv_answer_card);
            setupGrid(gvAnswerCard, mAnswerCardTabInfos.get(position).getAnswerCardInfoList());
            container.addView(child);
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mAnswerCardTabInfos.get(position).getTabName();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is enough to match.
            return view == object;
        }
    }
}
