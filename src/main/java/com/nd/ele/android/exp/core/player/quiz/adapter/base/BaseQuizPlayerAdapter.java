/*
 * Keeps the context, problem context and configuration an adapter is built with, plus a root view
 * that a subclass inflates once through setContentView and then searches with findView; getView
 * returns that root to the player.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>
 * Quiz播放器适配器基类
 * </p>
 */
public abstract class BaseQuizPlayerAdapter implements QuizPlayerAdapter {

    private Context mContext;
    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;
    private View mRootView;

    public BaseQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        mContext = context;
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cast is unchecked and goes to whatever type the caller assigns it to, so a wrong type
     * fails at the caller with ClassCastException; the result is null before setContentView has
     * run.
     */
    protected <T> T findView(int resId) {
        return getView() == null ? null : (T) getView().findViewById(resId);
    }

    public Context getContext() {
        return mContext;
    }

    public ExpCoreConfig getExpCoreConfig() {
        return mExpCoreConfig;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    public View getView() {
        return mRootView;
    }

    protected void setContentView(@LayoutRes int resId) {
        // Inflating with a null parent leaves the layout root's own layout params unapplied;
        // calling this again replaces the root.
        mRootView = LayoutInflater.from(getContext()).inflate(resId, null);
    }

}
