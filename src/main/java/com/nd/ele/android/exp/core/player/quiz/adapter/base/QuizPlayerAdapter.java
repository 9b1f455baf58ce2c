/*
 * Defines what the player asks of a quiz adapter: a view for the quiz at a page position and a
 * request to show analysis, plus a Factory that builds an adapter for a quiz type.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>
 * Quiz播放器适配器
 * </p>
 */
public interface QuizPlayerAdapter {

    /**
     * 获取Quiz内容所在view
     * @param position Quiz在页面中的位置
     * @return quiz内容所在view
     */
    public View getQuizView(int position);

    public void showAnalyseResult();

    /**
     * Adapter抽象工厂
     */
    public static abstract class Factory {

        public Factory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * QuizPlayerAdapterManager treats a null result as "this factory does not handle the type"
         * and moves on to the next factory.
         */
        public abstract QuizPlayerAdapter buildAdapter(QuizPlayerType quizPlayerType, Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig);

    }

}
