/*
 * Title bar for reviewing a paper, built on the base bar's event viewer and answer card. Quiz
 * readiness and pager changes keep the card button's position text current. The back button posts
 * a try-exit event, and the viewer turns that into either closing an open card or a real exit.
 * Flow errors are re-posted as an error-view event.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

/**
 * The title bar of a paper's analysis: back, and the answer card showing the quiz position.
 */
public class ExamAnalyseTitleBarExtra extends ExamBaseTitleBarExtra {

    private TextView mTvAnswerCard;

    /**
     * Calls the base viewer first, so the config, card closing and error handling run before this
     * bar's own cases.
     */
    private DramaViewer mTitleBarDramaViewer = new BaseTitleBarDramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            super.onReceiveEvent(problemContext, event);
            switch (event.getName()) {
                // Both events carry the 0-based quiz position; the card button is made visible
                // here, once a quiz is ready or the pager moves.
                case "problem.core.ON_PREPARE_QUIZ_READY":
                case "problem.ON_QUIZ_PAGER_CHANGE":
                    mTvAnswerCard.setVisibility(View.VISIBLE);
                    updateQuizPosition(mTvAnswerCard, event.getData().getInt("problem.core.QUIZ_POSITION"));
                    break;
                // Back therefore takes two steps while the card is open: the first only closes the
                // card, the second exits.
                case "problem.ON_TRY_EXIT":
                    if (isAnswerCardShowing()) {
                        dismissAnswerCard();
                    } else {
                        postEvent("problem.ON_EXIT");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyee_extra_analyse_title_bar);
        // Registered after the layout is set, so the viewer can rely on the card view; a ready or
        // pager event that came before findView ran would hit a null mTvAnswerCard.
        registerDramaViewer(mTitleBarDramaViewer);
        findView(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not exit directly; it goes through the viewer's ON_TRY_EXIT case so an
                // open card is closed first.
                postEvent("problem.ON_TRY_EXIT");
            }
        });
        mTvAnswerCard = (TextView) findView(R.id.tv_card);
        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the fast-click window, keyed by the view id, are dropped so
                // the card is not rebuilt twice.
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    showAnswerCard(mTvAnswerCard);
                }
            }
        });
    }

    @Override
    protected void handleCommonError(ProblemErrorEntry errorEntry) {
        // Null entries are ignored; any other entry is forwarded under the same key in a new event
        // for the error view.
        if (errorEntry != null) {
            postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW", Arguments.create()
                    .putSerializable("problem.core.PROBLEM_ERROR_ENTRY", errorEntry).get()));
        }
    }
}
