/*
 * Immutable setup values built through Builder: the application Context taken from whatever
 * Context the builder got, and the task executor read from the AppFactory singleton when build
 * runs.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.utils.DefaultConfigurationFactory;

import java.util.concurrent.Executor;

/**
 * 应用工厂的初始化配置: 应用的 Context 与组件异步任务的线程池
 */
public final class AppFactoryConfig {

    public final Context context;
    public final Executor mTaskExecutor;

    private AppFactoryConfig(Builder builder) {
        context = builder.context;
        // The executor is not part of the builder; it is whatever AppFactory.instance() returns at
        // build time.
        mTaskExecutor = AppFactory.instance().getExecutor();
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {

        public static final DefaultConfigurationFactory.QueueProcessingType DEFAULT_TASK_PROCESSING_TYPE =
                DefaultConfigurationFactory.QueueProcessingType.FIFO;

        private final Context context;

        public Builder(Context context) {
            // Storing the application Context means an Activity passed in is not held.
            this.context = context.getApplicationContext();
        }

        public AppFactoryConfig build() {
            return new AppFactoryConfig(this);
        }
    }
}
