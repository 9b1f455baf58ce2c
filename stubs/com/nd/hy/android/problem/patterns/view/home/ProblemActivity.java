/*
 * Stand-in for the maker's e-learning problem patterns library (not served): the page that plays a paper. It runs
 * the paper's flow (a ProblemDrama with the data config's director, started with "problem.core.ON_CREATE" and the
 * page's arguments), shows the bar factory's title and bottom bars and one page per quiz made by the quiz view
 * factory, turns pages on "problem.ON_QUIZ_POSITION_CHANGE", posts "problem.core.ON_QUIZ_DONE" for the quiz left,
 * "problem.ON_QUIZ_PAGER_CHANGE" and, for a quiz not loaded yet, "problem.core.ON_PREPARE_QUIZ"; back posts
 * "problem.ON_TRY_EXIT", "problem.ON_EXIT" closes it, "problem.ON_SHOW_ERROR_VIEW" shows the error.
 */
package com.nd.hy.android.problem.patterns.view.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizViewFactory;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProblemActivity extends FragmentActivity implements NotifyListener {

    static final String ARGUMENTS = "problem.patterns.ARGUMENTS";
    static final String FACTORY_CONFIG = "problem.patterns.FACTORY_CONFIG";
    static final String DATA_CONFIG = "problem.patterns.DATA_CONFIG";
    static final String BASE_CMP = "problem.patterns.BASE_CMP";

    private ProblemContext mProblemContext;
    private ProblemDataConfig mDataConfig;
    private ProblemDrama mDrama;
    private Class<? extends AbsQuizViewFactory> mQuizViewFactoryClass;
    private final List<ProblemExtra> mExtras = new ArrayList<>();
    private ViewPager mViewPager;
    private TextView mTvError;
    private QuizPagerAdapter mAdapter;
    private int mCurrentPosition;

    private static <T> T create(Class<? extends T> type) {
        if (type == null) {
            return null;
        }
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDataConfig = (ProblemDataConfig) getIntent().getSerializableExtra(DATA_CONFIG);
        if (mDataConfig.getCurrentThemeId() != 0) {
            setTheme(mDataConfig.getCurrentThemeId());
        }
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getBundleExtra(ARGUMENTS);
        if (arguments == null) {
            arguments = new Bundle();
        }
        ProblemFactoryConfig factoryConfig = (ProblemFactoryConfig) getIntent().getSerializableExtra(FACTORY_CONFIG);

        mProblemContext = new ProblemContext();
        mProblemContext.setProblemType(mDataConfig.getProblemType());
        mDrama = new ProblemDrama(mProblemContext, create(mDataConfig.getDramaDirectorClass()));
        mDrama.setSubscribeScheduler(Schedulers.io());
        mDrama.setUiScheduler(AndroidSchedulers.mainThread());
        mDrama.registerViewer(mPageViewer);
        mQuizViewFactoryClass = factoryConfig.getQuizViewFactoryClass();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        AbsBarFactory barFactory = create(factoryConfig.getBarFactoryClass());
        ProblemExtra titleBar = barFactory == null ? null : barFactory.getTitleBar(mProblemContext);
        ProblemExtra bottomBar = barFactory == null ? null : barFactory.getBottomBar(mProblemContext);
        addExtra(root, titleBar, arguments);
        FrameLayout body = new FrameLayout(this);
        mViewPager = new ViewPager(this);
        mViewPager.setId(View.generateViewId());
        body.addView(mViewPager);
        mTvError = new TextView(this);
        mTvError.setVisibility(View.GONE);
        body.addView(mTvError);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addExtra(root, bottomBar, arguments);
        setContentView(root);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int left = mCurrentPosition;
                mCurrentPosition = position;
                postEvent("problem.core.ON_QUIZ_DONE", left);
                postEvent("problem.ON_QUIZ_PAGER_CHANGE", position);
                if (!mProblemContext.isQuizReady(position)) {
                    postEvent("problem.core.ON_PREPARE_QUIZ", position);
                }
            }
        });
        mDrama.postEvent(FlowEvent.create(ProblemDrama.ON_CREATE, arguments));
    }

    private void addExtra(LinearLayout root, ProblemExtra extra, Bundle arguments) {
        if (extra == null) {
            return;
        }
        extra.attach(this, mProblemContext, this, root);
        extra.onCreate(new Bundle(arguments));
        mExtras.add(extra);
        if (extra.getView() != null) {
            root.addView(extra.getView());
        }
    }

    private final DramaViewer mPageViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            switch (event.getName()) {
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    int position = event.getData().getInt(QuizEvent.QUIZ_POSITION);
                    if (mAdapter == null) {
                        mAdapter = new QuizPagerAdapter();
                        mViewPager.setAdapter(mAdapter);
                        mCurrentPosition = position;
                        mViewPager.setCurrentItem(position, false);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case "problem.ON_QUIZ_POSITION_CHANGE":
                    mViewPager.setCurrentItem(event.getData().getInt(QuizEvent.QUIZ_POSITION), false);
                    break;
                case "problem.ON_SHOW_ERROR_VIEW":
                    ProblemErrorEntry error = (ProblemErrorEntry) event.getData().getSerializable(ProblemDrama.PROBLEM_ERROR_ENTRY);
                    mTvError.setText(error == null || error.getThrowable() == null ? null : error.getThrowable().getMessage());
                    mTvError.setVisibility(View.VISIBLE);
                    break;
                case "problem.ON_EXIT":
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        postEvent("problem.ON_TRY_EXIT");
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ProblemExtra extra : mExtras) {
            extra.onResume();
        }
    }

    @Override
    protected void onPause() {
        for (ProblemExtra extra : mExtras) {
            extra.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (ProblemExtra extra : mExtras) {
            extra.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (ProblemExtra extra : mExtras) {
            extra.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (ProblemExtra extra : mExtras) {
            extra.onSaveInstanceState(outState);
        }
        mDrama.onSaveInstanceState(outState);
    }

    @Override
    public void registerViewer(DramaViewer viewer) {
        mDrama.registerViewer(viewer);
    }

    @Override
    public void postEvent(String name) {
        mDrama.postEvent(name);
    }

    @Override
    public void postEvent(IEvent event) {
        mDrama.postEvent(event);
    }

    @Override
    public void postEvent(String name, int quizPosition) {
        mDrama.postEvent(QuizEvent.create(name, quizPosition));
    }

    @Override
    public int getCurrentQuizPosition() {
        return mViewPager.getCurrentItem();
    }

    /**
     * One page a quiz: the views that a factory of its own makes for a loaded quiz (its text when there is no
     * factory), else empty.
     */
    private class QuizPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mProblemContext.getCurrentQuizCount();
        }

        @Override
        public int getItemPosition(Object object) {
            return ((View) object).getTag() == null ? POSITION_NONE : POSITION_UNCHANGED;
        }

        private void add(LinearLayout page, View view) {
            if (view != null) {
                page.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = ProblemActivity.this;
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            Quiz quiz = mProblemContext.getQuiz(position);
            if (quiz != null) {
                page.setTag(quiz);
                AbsQuizViewFactory factory = create(mQuizViewFactoryClass);
                if (factory == null) {
                    TextView content = new TextView(context);
                    content.setText(quiz.getContent() == null ? null : Html.fromHtml(quiz.getContent()));
                    page.addView(content);
                } else {
                    add(page, factory.getQuizTopCoverView(context, mProblemContext, mDataConfig, position));
                    add(page, factory.getQuizTopView(context, mProblemContext, mDataConfig, position));
                    View body = factory.getQuizBodyView(context, mProblemContext, mDataConfig, position);
                    if (body != null) {
                        page.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                    }
                    add(page, factory.getQuizBottomCoverView(context, mProblemContext, mDataConfig, position));
                    add(page, factory.getQuizBottomView(context, mProblemContext, mDataConfig, position));
                }
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
