/*
 * Builds a full-screen popup answer card for a quiz session and sends the user's choices back out
 * as events. The constructor runs three steps in a fixed order: it inflates the popup, finds its
 * views, then splits the answer card infos into tabs. The tabs feed a ViewPager and a TabLayout,
 * and each page is a sticky-header grid whose adapter is built from that tab's list. Tapping a
 * grid cell, the submit button or the back button posts an event through the NotifyListener when
 * one was given, and through the global EventBus otherwise.
 */
package com.nd.ele.android.measure.problem.view.card;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.card.AnswerCardAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 测验的答题卡帮助类
 */

public class ExamCardPpwHelper {
    /**
     * Popup that hosts mRootView; it is dismissed after a grid cell click, and after a back click
     * only when there is no listener.
     */
    private PopupWindow mPpwAnswerCard;
    private LayoutInflater mInflater;

    private TextView mTvTitle;
    private TextView mTvSubmit;
    private TabLayout mTlIndicator;
    private ViewPager mViewPager;

    /**
     * Must be a FragmentActivity at runtime, because show casts it to one.
     */
    private Context mContext;
    private View mRootView;
    private ProblemContext mProblemContext;

    /**
     * Source sections, each with a title and the quiz indexes it contains; a null list is treated
     * as empty when tabs are built.
     */
    private List<AnswerCardInfo> mAnswerCardInfoList;
    private MeasureModuleType mMeasureModuleType;
    /**
     * One entry per tab and per pager page; getCount reads its size, so it must be filled before
     * setupViewPager runs.
     */
    private List<ExamCardTabInfo> mExamCardTabInfos;
    /**
     * Handed to each grid adapter; it comes from the listener when one exists, otherwise from the
     * first constructor's argument.
     */
    private int mCurrentPosition;
    private boolean mIsVideoExercise;
    /**
     * When non-null, every outgoing event goes through this listener instead of EventBus.
     */
    private NotifyListener mNotifyListener;

    /**
     * Instantiates a new Exam card ppw helper.
     *
     * @param context                  the context
     * @param currentPosition          the current position
     * @param problemContext           the problem context
     * @param sourceAnswerCaardInfoList the answer card info list
     * @param measureModuleType        the measure module type
     */
    public ExamCardPpwHelper(Context context, int currentPosition, ProblemContext problemContext, List<AnswerCardInfo> sourceAnswerCaardInfoList, MeasureModuleType measureModuleType) {
        // The delegated constructor gets a null listener, so it never overwrites the position; the
        // argument is stored afterwards, after all setup has run.
        this(context, null, problemContext, sourceAnswerCaardInfoList, measureModuleType, false);
        this.mCurrentPosition = currentPosition;
    }

    /**
     * Instantiates a new Exam card ppw helper.
     *
     * @param context                  the context
     * @param notifyListener           the notify listener
     * @param problemContext           the problem context
     * @param sourceAnswerCaardInfoList the answer card info list
     * @param measureModuleType        the measure module type
     * @param isVideoExercise          the is video exercise
     */
    public ExamCardPpwHelper(Context context, NotifyListener notifyListener, ProblemContext problemContext, List<AnswerCardInfo> sourceAnswerCaardInfoList, MeasureModuleType measureModuleType, boolean isVideoExercise) {
        this.mContext = context;
        this.mNotifyListener = notifyListener;
        this.mProblemContext = problemContext;
        this.mAnswerCardInfoList = sourceAnswerCaardInfoList;
        this.mMeasureModuleType = measureModuleType;
        this.mIsVideoExercise = isVideoExercise;
        // Order matters: initView needs mRootView from initPopupWindow, and initTabData uses the
        // title, indicator and pager found in initView.
        initPopupWindow();
        initView();
        initTabData();

        if (MeasureModuleType.isExam(mMeasureModuleType)) {
            DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_card");
        }

        // The listener's position wins over any passed value; grid adapters read mCurrentPosition
        // only when a page is instantiated, not during tab setup here.
        if (mNotifyListener != null) {
            mCurrentPosition = mNotifyListener.getCurrentQuizPosition();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new adapter for one page's sections and wires every cell click to handleItemClick;
     * mCurrentPosition is read at the moment this runs.
     */
    private AnswerCardAdapter getAnswerCardAdapter(List<AnswerCardInfo> answerCardInfoList) {

        return new ExamAnswerCardAdapter(mContext, mProblemContext, mCurrentPosition, answerCardInfoList, mMeasureModuleType, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                handleItemClick(v);

            }
        });
    }

    private void handleItemClick(View v) {
        // The cell tag must hold a boxed int quiz position; a null tag would throw on unboxing.
        int pos = (int) v.getTag();

        if (MeasureModuleType.isExam(mMeasureModuleType)) {
            DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_select");
        }

        // With a listener the position change goes to it; otherwise it is posted on the global
        // bus. In both cases the popup is then dismissed.
        if (mNotifyListener != null) {
            mNotifyListener.postEvent("problem.ON_QUIZ_POSITION_CHANGE", pos);
        } else {
            // 事件通知切换题目
            EventBus.postEvent("ele.measure.problem.CHANGE_QUIZ_POSITION", pos);
        }

        // 隐藏掉答题卡
        mPpwAnswerCard.dismiss();
    }

    /**
     * Only posts the submit request and leaves the popup showing; whoever receives the event
     * decides what happens next.
     */
    private void handleSubmitClick() {
        if (mNotifyListener != null) {
            mNotifyListener.postEvent("ele.exam.ON_TRY_SUBMIT");
        } else {
            // 事件通知交卷
            EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
        }
    }

    /**
     * 问题解析-取消“全部” 纠错筛选
     *
     * @param resId
     */
    private void initAnalyseAllTabData(int resId) {
        // Produces exactly one tab that holds the whole section list, labelled with the given
        // string; a null source still gives one empty tab.
        ExamCardTabInfo errorInfo = new ExamCardTabInfo(mContext.getString(resId), mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mExamCardTabInfos = new ArrayList<>();
        mExamCardTabInfos.add(errorInfo);
    }

    /**
     * 初始化浮层
     */
    private void initPopupWindow() {
        // Both the popup content and every grid page are inflated with this inflater.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = mInflater.inflate(R.layout.hyee_ppw_answer_card, null);
        // MATCH_PARENT in both dimensions makes the card cover the whole window.
        mPpwAnswerCard = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPpwAnswerCard.setContentView(mRootView);
    }

    /**
     * 初始化问题答题卡数据-选项卡数据
     */
    private void initProblemTabData() {
        // Builds four tabs in a fixed order: all, done, undo, marked. Example: a section with
        // indexes [0,1,2], where 0 is done and marked, 1 is not done and 2 has no answer, gives
        // done [0], undo [1,2] and marked [0].
        mExamCardTabInfos = new ArrayList<>();
        // 获取全部选卡信息
        ExamCardTabInfo allInfo = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_all), mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mExamCardTabInfos.add(allInfo);
        List<AnswerCardInfo> undoAnswerCardInfoList = null;
        List<AnswerCardInfo> doneAnswerCardInfoList = null;
        List<AnswerCardInfo> markedAnswerCardInfoList = null;
        // 获取已做未做信息
        if (mAnswerCardInfoList != null) {
            // Each source section is split on its own, so the filtered tabs keep the section
            // titles and grouping.
            for (AnswerCardInfo cardInfo : mAnswerCardInfoList) {
                // 做过/未做筛选
                List<Integer> doneAnswerList = new ArrayList<>();
                List<Integer> undoAnswerList = new ArrayList<>();
                // 标记
                List<Integer> markedAnswerList = new ArrayList<>();
                List<Integer> indexes = cardInfo.getQuizIndexes();
                for (int index : indexes) {
                    // A missing answer counts as not done and can never be marked.
                    Answer answer = mProblemContext.getUserAnswerByIndex(index);
                    if (answer == null) {
                        undoAnswerList.add(index);
                        continue;
                    }
                    // Each index lands in exactly one of done or undo, and may also appear in
                    // marked.
                    if (answer.isDone()) {
                        doneAnswerList.add(index);
                    } else {
                        undoAnswerList.add(index);
                    }
                    // The mark flag is read from the answer's extras; null or false means
                    // unmarked, and a value that is not a Boolean would throw on the cast.
                    Boolean isMarked = (Boolean) answer.getSerialExpand("USER_ANSWER_MARK");
                    if (isMarked != null && isMarked) {
                        markedAnswerList.add(index);
                    }
                }
                // 做完
                if (doneAnswerList.size() > 0) {
                    // Sections with no done index are left out of the done tab, so filtered tabs
                    // hold only non-empty sections.
                    AnswerCardInfo doneAnswerCardInfo = new AnswerCardInfo();
                    doneAnswerCardInfo.setTitle(cardInfo.getTitle());
                    doneAnswerCardInfo.setQuizIndexes(doneAnswerList);
                    if (doneAnswerCardInfoList == null) {
                        doneAnswerCardInfoList = new ArrayList<>();
                    }
                    doneAnswerCardInfoList.add(doneAnswerCardInfo);
                }
                // 未做
                if (undoAnswerList.size() > 0) {
                    AnswerCardInfo undoAnswerCardInfo = new AnswerCardInfo();
                    undoAnswerCardInfo.setTitle(cardInfo.getTitle());
                    undoAnswerCardInfo.setQuizIndexes(undoAnswerList);
                    if (undoAnswerCardInfoList == null) {
                        undoAnswerCardInfoList = new ArrayList<>();
                    }
                    undoAnswerCardInfoList.add(undoAnswerCardInfo);
                }

                if (markedAnswerList.size() > 0) {
                    AnswerCardInfo markedAnswerCardInfo = new AnswerCardInfo();
                    markedAnswerCardInfo.setTitle(cardInfo.getTitle());
                    markedAnswerCardInfo.setQuizIndexes(markedAnswerList);
                    if (markedAnswerCardInfoList == null) {
                        markedAnswerCardInfoList = new ArrayList<>();
                    }
                    markedAnswerCardInfoList.add(markedAnswerCardInfo);
                }
            }
        }

        // 获取已做信息
        ExamCardTabInfo doneInfo = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_done), doneAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : doneAnswerCardInfoList);
        // A null filtered list becomes an empty list, so the tab still shows with no cells.
        mExamCardTabInfos.add(doneInfo);


        // 获取未做信息
        ExamCardTabInfo undoInfo = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_undo), undoAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : undoAnswerCardInfoList);
        mExamCardTabInfos.add(undoInfo);

        ExamCardTabInfo markedInfo = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_marked), markedAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : markedAnswerCardInfoList);
        mExamCardTabInfos.add(markedInfo);
    }

    /**
     * Problem types 17 and 16 each get one tab holding the full list, labelled "all" or "error"
     * respectively; every other type gets the four filtered tabs.
     */
    private void initTabData() {
        // 解析答题卡"全部"
        if (mProblemContext.getProblemType() == 17) {
            initAnalyseAllTabData(R.string.hyee_answer_card_tab_all);
        } else if (mProblemContext.getProblemType() == 16) {
            initAnalyseAllTabData(R.string.hyee_answer_card_tab_error);
        } else {
            initProblemTabData();
        }

        // With a single tab, the tab strip is hidden and its name moves to the title; with four
        // tabs the title text is left untouched.
        if (mExamCardTabInfos.size() == 1) {
            mTlIndicator.setVisibility(View.GONE);
            mTvTitle.setText(mExamCardTabInfos.get(0).getTabName());
        }

        // Must run after mExamCardTabInfos is built, since the pager adapter reads it directly.
        setupViewPager();
    }

    private void setupGrid(StickyGridHeadersGridView gridView, List<AnswerCardInfo> answerCardInfoList) {
        // When the context reports zero quizzes, the grid gets no adapter and the page stays
        // blank.
        if (mProblemContext.getCurrentQuizCount() > 0) {
            gridView.setAdapter(getAnswerCardAdapter(answerCardInfoList));
        }
    }

    private void setupViewPager() {
        mViewPager.setAdapter(new AnswerCardPagerAdapter());
        // Switching tabs only records an analytics event, and only for the exam module type.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                if (MeasureModuleType.isExam(mMeasureModuleType)) {
                    DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_fliter");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip takes its labels from the adapter's getPageTitle, that is, the tab names.
        mTlIndicator.setupWithViewPager(mViewPager);
    }

    /**
     * Gets answer card popup window.
     *
     * @return the answer card popup window
     */
    public PopupWindow getAnswerCardPopupWindow() {
        return mPpwAnswerCard;
    }

    /**
     * 初始化界面显示
     */
    protected void initView() {
        // Submit is shown only for normal-response problems or problem type 3, and never for a
        // video exercise; otherwise mTvSubmit stays null.
        if ((mProblemContext.isNormalResponseType() || mProblemContext.getProblemType() == 3) && !mIsVideoExercise) {
            mTvSubmit = (TextView) mRootView.findViewById(R.id.tv_submit);
            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    handleSubmitClick();
                }
            });

            mTvSubmit.setVisibility(View.VISIBLE);
        }

        TextView tvBack = (TextView) mRootView.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // With a listener, back asks the listener to exit and does not dismiss the popup
                // itself.
                if (mNotifyListener != null) {
                    mNotifyListener.postEvent("problem.ON_TRY_EXIT");
                } else {
                    mPpwAnswerCard.dismiss();
                }
            }
        });
        // These three views are required by initTabData, which runs right after this method.
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTlIndicator = (TabLayout) mRootView.findViewById(R.id.tl_answer_card_indicator);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.vp_answer_card);
    }

    /**
     * Show.
     *
     * @param parent the parent
     */
    public void show(View parent) {
        // Uses R.style.HyPbmAnimFromRight as the popup animation.
        show(parent, R.style.HyPbmAnimFromRight);
    }

    /**
     * Show.
     *
     * @param parent    the parent
     * @param animStyle the anim style
     */
    public void show(View parent, int animStyle) {
        // A Context that is not a FragmentActivity throws here; nothing is shown if the activity
        // is finishing, since a popup needs a live window to attach to.
        FragmentActivity activity = (FragmentActivity) mContext;
        if (activity != null && !activity.isFinishing()) {
            mPpwAnswerCard.setAnimationStyle(animStyle);
            // The negative y offset of the anchor's height places the popup's top at the anchor's
            // top instead of below it.
            mPpwAnswerCard.showAsDropDown(parent, 0, -parent.getHeight());
        }
    }

    /**
     * One page per tab, each a freshly inflated grid over that tab's section list.
     */
    private class AnswerCardPagerAdapter extends PagerAdapter {

        private AnswerCardPagerAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, which is also what
            // isViewFromObject compares against.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mExamCardTabInfos.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mExamCardTabInfos.get(position).getTabName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new grid and a new adapter are built on every instantiation, so reopened pages
            // pick up the current mCurrentPosition.
            View view = mInflater.inflate(R.layout.hyee_ppw_answer_card_grid, null);
            StickyGridHeadersGridView gridView = (StickyGridHeadersGridView) view.findViewById(R.id.gv_answer_card);
            setupGrid(gridView, mExamCardTabInfos.get(position).getAnswerCardInfoList());
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
