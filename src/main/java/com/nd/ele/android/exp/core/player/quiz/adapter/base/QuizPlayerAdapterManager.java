/*
 * Hands out quiz adapters by quiz type through one shared instance. findQuizPlayerAdapter first
 * asks each cached factory in turn, and only when none builds an adapter does it create a factory
 * for the type, cache it and build from it. Factories are thus created on first need and reused by
 * later lookups.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class QuizPlayerAdapterManager {

    private static QuizPlayerAdapterManager mAdapterManager;

    /**
     * Factories in the order they were first created; a lookup returns the first non-null adapter
     * among them.
     */
    private List<QuizPlayerAdapter.Factory> mQuizPlayerAdapterFactorys = new ArrayList<QuizPlayerAdapter.Factory>();

    public QuizPlayerAdapterManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static QuizPlayerAdapterManager getInstance() {
        if (mAdapterManager == null) {
            synchronized (QuizPlayerAdapterManager.class) {
                if (mAdapterManager == null) {
                    mAdapterManager = new QuizPlayerAdapterManager();
                }
            }
        }
        return mAdapterManager;
    }

    /**
     * Only QTI maps to a factory; the short-answer and essay types log that they are not supported
     * and, like a null or any other type, yield null.
     */
    private QuizPlayerAdapter.Factory createQuizPlayerAdapterFactory(QuizPlayerType quizPlayerType) {
        if (quizPlayerType != null) {
            switch (quizPlayerType) {
                case QTI:
                    return new QtiQuizPlayerAdapterFactory();
                case QTI_SHORTANSWER:
                case QTI_ESSAY:
                    ExpLog.d("QuizPlayerAdapterManager", "quiz player type no support");
                    return null;
                default:
                    return null;
            }
        }
        return null;
    }

    /***
     * 根据quiz类型查找对应的Adapter
     * @param quizPlayerType Quiz类型
     * @param context 上下文
     * @param problemContext 答案获取服务
     * @param expCoreConfig 配置信息
     * @return quiz类型对应的Adapter
     */
    public QuizPlayerAdapter findQuizPlayerAdapter(QuizPlayerType quizPlayerType, Context context,
                                                   ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        if (quizPlayerType != null) {
            QuizPlayerAdapter itemAdapter = null;
            // Example: the first QTI lookup finds the list empty, falls through, then creates and
            // caches a QtiQuizPlayerAdapterFactory; every later QTI lookup is answered here by
            // that cached factory.
            for (QuizPlayerAdapter.Factory adapterFactory : mQuizPlayerAdapterFactorys) {
                itemAdapter = adapterFactory.buildAdapter(quizPlayerType, context, problemContext, expCoreConfig);
                if (itemAdapter != null) {
                    return itemAdapter;
                }
            }

            // Reached only when no cached factory handled the type; for an unsupported type
            // nothing is cached and null comes back, so each such lookup repeats the loop and the
            // log line.
            QuizPlayerAdapter.Factory adapterFactory = createQuizPlayerAdapterFactory(quizPlayerType);
            if (adapterFactory != null) {
                mQuizPlayerAdapterFactorys.add(adapterFactory);
                itemAdapter = adapterFactory.buildAdapter(quizPlayerType, context, problemContext, expCoreConfig);
                return itemAdapter;
            }
            return null;
        }
        return null;
    }

}
