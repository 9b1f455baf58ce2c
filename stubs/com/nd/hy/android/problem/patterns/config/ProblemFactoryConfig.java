/*
 * Stand-in for the maker's e-learning problem patterns library (not served): the factories of a paper's page: of its
 * bars and of its quizzes' views.
 */
package com.nd.hy.android.problem.patterns.config;

import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizViewFactory;

import java.io.Serializable;

public class ProblemFactoryConfig implements Serializable {

    private Class<? extends AbsBarFactory> mBarFactoryClass;
    private Class<? extends AbsQuizViewFactory> mQuizViewFactoryClass;

    public Class<? extends AbsBarFactory> getBarFactoryClass() {
        return mBarFactoryClass;
    }

    public Class<? extends AbsQuizViewFactory> getQuizViewFactoryClass() {
        return mQuizViewFactoryClass;
    }

    public static class Builder {

        private final ProblemFactoryConfig mConfig = new ProblemFactoryConfig();

        public Builder setBarFactoryClass(Class<? extends AbsBarFactory> barFactoryClass) {
            mConfig.mBarFactoryClass = barFactoryClass;
            return this;
        }

        public Builder setQuizViewFactoryClass(Class<? extends AbsQuizViewFactory> quizViewFactoryClass) {
            mConfig.mQuizViewFactoryClass = quizViewFactoryClass;
            return this;
        }

        public ProblemFactoryConfig build() {
            return mConfig;
        }
    }
}
