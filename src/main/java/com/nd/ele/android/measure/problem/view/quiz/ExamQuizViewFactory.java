/*
 * Supplies the views for one quiz position: a list body, a top view, a top cover, a bottom cover
 * and a bottom view. For response-type quizzes the body call also builds a "more" tip view, and
 * the list's scroll and first-layout callbacks show or hide it; the bottom cover call later
 * returns that same instance. The top view call records the quiz position and, for brief-answer
 * response quizzes, builds a vertical container and registers an event viewer with the context, so
 * that a show-result event for that position hides the container. The fields hold only the latest
 * quiz built, so each call overwrites what the one before stored, and the bottom cover should be
 * requested after the body for the same position.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.ele.android.measure.problem.common.helper.ExamQuizViewHelper;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.view.quiz.content.ExamQuizFlexContentView;
import com.nd.ele.android.measure.problem.view.quiz.content.ExamQuizScrollContentView;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizViewFactory;
import com.nd.hy.android.problem.patterns.view.quiz.QuizInputConfirmView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.sdp.imapp.fix.Hack;

public class ExamQuizViewFactory extends AbsQuizViewFactory {

    /**
     * Tip view built by checkQuizMoreTipView. getQuizBodyView sets it to null for quizzes that are
     * not response-type, the list listeners read it, and getQuizBottomCoverView hands it out.
     */
    public View mQuizMoreTipView;

    /**
     * 题目位置
     */
    public int mQuizPosition;
    /**
     * Container built by getQuizTopView for brief-answer quizzes. It is not cleared when a later
     * quiz needs no container, so the viewer may act on an older instance.
     */
    public LinearLayout mTopLinearLayout;
    /**
     * Filters events by comparing the bundle's quiz position with mQuizPosition, which is the last
     * position given to getQuizTopView, so events for other quizzes are ignored.
     */
    public DramaViewer mQuizViewFactoryDramaViewer = new DramaViewer() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            Bundle arguments = event.getData();
            // A bundle without the position key yields -1, so it matches no non-negative recorded
            // position and the event is dropped.
            if (mQuizPosition == arguments.getInt("problem.core.QUIZ_POSITION", -1)) {
                switch (event.getName()) {
                    case "problem.ON_SHOW_QUIZ_RESULT":
                        if (mTopLinearLayout != null) {
                            // Once the result is shown for this quiz, the brief-answer content and
                            // divider container is removed from layout.
                            mTopLinearLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public ExamQuizViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the tip view hidden. Only when the body is a ListView does it attach a scroll
     * listener and a one-shot layout listener that toggle it; otherwise the tip stays hidden.
     * setOnScrollListener replaces any scroll listener the list already had.
     */
    private void checkQuizMoreTipView(Context context, View quizListView, final ProblemContext problemContext, ProblemDataConfig problemDataConfig, final int quizPosition) {
        mQuizMoreTipView = new ExamQuizMoreTipView().onCreateView(context, problemContext, problemDataConfig, quizPosition, -1);
        if (mQuizMoreTipView != null) {
            mQuizMoreTipView.setVisibility(View.GONE);

            if ((quizListView != null) && (quizListView instanceof ListView)) {
                final ListView listView = (ListView) quizListView;
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (mQuizMoreTipView != null) {
                            Ln.d("mQuizPosition:%1$d, firstVisibleItem:%2$d, visibleItemCount:%3$d, totalItemCount:%4$d", mQuizPosition,
                                    firstVisibleItem, visibleItemCount, totalItemCount);
                            // While items remain below the visible range the tip shows. Once the
                            // last item is attached (for example first 2 + visible 3 == total 5),
                            // the tip shows only if that last item is still cut off at the bottom.
                            if (problemContext.isResponseType(quizPosition)) {
                                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                                    mQuizMoreTipView.setVisibility(isOverScreen(view) ? View.VISIBLE : View.GONE);
                                } else {
                                    mQuizMoreTipView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The response-type check is repeated for each scroll event, using
                                // the position captured when the listener was created.
                                mQuizMoreTipView.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the check run once, after the first
                        // layout, so later layouts do not re-show a tip the scroll logic has
                        // hidden.
                        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // This step can only show the tip, which starts GONE; a list whose content
                        // fits in one screen keeps it hidden.
                        if (isOverScreen(listView)) {
                            if (mQuizMoreTipView != null) {
                                mQuizMoreTipView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Child coordinates are relative to the list, so a last attached child with bottom 1200 in a
     * list 1000 high returns true. A list with no children returns false.
     */
    private boolean isOverScreen(AbsListView listView) {
        boolean isOverScreen = false;
        View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
        if (lastVisibleItemView != null) {
            //如果当前最后一个可见Item的底部坐标大于列表高度就表示超过一屏了
            Ln.d("mQuizPosition:%1$d, lastVisibleItemView.getBottom():%2$d, listView.getHeight():%3$d", mQuizPosition, lastVisibleItemView.getBottom(), listView.getHeight());
            isOverScreen = lastVisibleItemView.getBottom() > listView.getHeight();
        }
        return isOverScreen;
    }

    @Override
    public View getQuizBodyView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        // The list body is always built. The tip exists only for response-type quizzes.
        View quizListView = new ExamQuizListView().onCreateView(context, problemContext, problemDataConfig, quizPosition, -1);
        if (problemContext.isResponseType(quizPosition)) {
            checkQuizMoreTipView(context, quizListView, problemContext, problemDataConfig, quizPosition);
        } else {
            // Clearing here keeps getQuizBottomCoverView from returning the tip of a previously
            // built quiz.
            mQuizMoreTipView = null;
        }
        return quizListView;
    }

    @Override
    public View getQuizBottomCoverView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        View quizSubListTitleView = null;
        // For problem type 4 the slot holds a new BarrierResultView, and any tip built by the body
        // call is not returned here.
        if (problemContext.getProblemType() == 4) {//如果是闯关，显示作答结果View
            quizSubListTitleView = new BarrierResultView().onCreateView(context, problemContext, problemDataConfig, quizPosition, -1);
        } else {//否则，返回更多提示View
            // This is whatever getQuizBodyView last stored. It is null if the last body built was
            // not response-type.
            quizSubListTitleView = mQuizMoreTipView;
        }
        return quizSubListTitleView;
    }

    @Override
    public View getQuizBottomView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        View quizListDivideView = null;
        // Problem type 4 always gets a BarrierSubmitAnswerView, whatever the quiz position.
        if (problemContext.getProblemType() == 4) {//如果是闯关，显示提交View
            quizListDivideView = new BarrierSubmitAnswerView().onCreateView(context, problemContext, problemDataConfig, quizPosition, -1);
        } else {
            // The last quiz has position count - 1, for example 9 of 10. The submit view also
            // needs a non-video exercise and either normal-response or single-analyse mode.
            if (((quizPosition == (problemContext.getCurrentQuizCount() - 1)) && !ExamCacheManager.getInstance().isVideoExercise()) && (problemContext.isNormalResponseType() || problemContext.isSingleAnalyseType())) {
                //如果是最后一个题目，显示提交View
                quizListDivideView = new ExamSubmitConfirmView().onCreateView(context, problemContext, problemDataConfig, quizPosition, -1);
            } else {
                //否则，针对单评类型题目，显示一个确认View
                Quiz quiz = problemContext.getQuiz(quizPosition);
                // The confirm view is added only in single-analyse mode for an existing quiz whose
                // result is not yet shown and for which the helper reports false. In every other
                // case the bottom view is null.
                if (problemContext.isSingleAnalyseType() && (quiz != null) && (!quiz.isShowResult()) && (!ExamQuizViewHelper.isSingleAnalyseNeedConfirmBtn(quiz))) {
                    quizListDivideView = new QuizInputConfirmView().onCreateView(context, problemContext, problemDataConfig, quizPosition, -1);
                }
            }
        }
        return quizListDivideView;
    }

    @Override
    public View getQuizTopCoverView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        View quizContentView = null;
        Quiz quiz = problemContext.getQuiz(quizPosition);
        // Only group quizzes get the flex content cover; for a missing or non-group quiz this
        // returns null.
        if ((quiz != null) && quiz.isGroup()) {
            quizContentView = new ExamQuizFlexContentView().onCreateView(context, problemContext, problemDataConfig, quizPosition, -1);
        }
        return quizContentView;
    }

    @Override
    public View getQuizTopView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        View quizTopView = null;
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz != null) {
            // The position is recorded before the type check, so the viewer filters on the latest
            // quiz even when no container is built.
            mQuizPosition = quizPosition;

            // Only brief-answer quizzes in response mode get the container; every other quiz gets
            // a null top view.
            if (problemContext.isResponseType(quizPosition) && (quiz.getQuizType().getTypeKey() == QuizTypeKey.BRIEF)) {
                mTopLinearLayout = new LinearLayout(context, null);
                mTopLinearLayout.setOrientation(LinearLayout.VERTICAL);

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mTopLinearLayout.setLayoutParams(layoutParams);

                QuizView quizScrollContentView = new ExamQuizScrollContentView();
                View scrollContentView = quizScrollContentView.onCreateView(context, problemContext, problemDataConfig, quizPosition, -1);
                // Children are stacked vertically in order, content first and divider below it.
                mTopLinearLayout.addView(scrollContentView);

                QuizView quizDividerView = new ExamQuizDividerView();
                View dividerView = quizDividerView.onCreateView(context, problemContext, problemDataConfig, quizPosition, -1);
                mTopLinearLayout.addView(dividerView);

                // The viewer is registered only when the context implements NotifyListener.
                // Without it, show-result events never reach this factory and the container stays
                // visible.
                if (context instanceof NotifyListener) {
                    NotifyListener notifyListener = (NotifyListener) context;
                    notifyListener.registerViewer(mQuizViewFactoryDramaViewer);
                }

                quizTopView = mTopLinearLayout;
            }
        }
        return quizTopView;
    }
}
