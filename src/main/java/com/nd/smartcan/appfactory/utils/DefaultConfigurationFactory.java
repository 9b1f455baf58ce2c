/*
 * Builds the fixed-size thread pool for app-factory tasks. Its thread factory names each thread
 * apf-task-N from a counter belonging to this pool, marks it daemon and gives it the requested
 * priority. Tasks beyond the pool size wait in an unbounded FIFO queue.
 */
package com.nd.smartcan.appfactory.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 默认的任务线程池
 */
public final class DefaultConfigurationFactory {

    /** 任务的处理顺序 */
    public enum QueueProcessingType { FIFO }

    private DefaultConfigurationFactory() {
    }

    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType type) {
        final AtomicInteger count = new AtomicInteger();
        final int priority = threadPriority;
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "apf-task-" + count.incrementAndGet());
                thread.setDaemon(true);
                thread.setPriority(priority);
                return thread;
            }
        };
        // Core and maximum are both threadPoolSize and the queue has no bound, so the pool never
        // grows past that size. The zero keep-alive only touches threads above core, and there are
        // none.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), factory);
    }
}
