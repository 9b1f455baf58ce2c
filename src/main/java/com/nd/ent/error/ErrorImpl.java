/*
 * Turns a Throwable into a hint string by finding a processor registered under the canonical name
 * of the throwable's exact class. It falls back to the processor stored under Throwable's name
 * when no specific hint is found. One instance per component id is cached in a static map. Each
 * instance registers a DefaultProcessor and a DaoExceptionProcessor when it is built. Both prefix
 * methods forward to that DAO processor.
 */
package com.nd.ent.error;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.ent.error.processor.DaoExceptionProcessor;
import com.nd.ent.error.processor.DefaultProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持Dao错误信息查询接口实现类
 */
public final class ErrorImpl implements IError, IDaoError {
    /**
     * Keyed by componentId and locked on itself. Entries are never removed, so an instance lives
     * for the life of the process.
     */
    private static final HashMap<String, ErrorImpl> instances = new HashMap<>();
    /**
     * Key is the canonical name of the processor's getClazz(), and each class has at most one
     * processor.
     */
    private final Map<String, IProcessor> mProcessors;
    private final DaoExceptionProcessor mDaoExceptionProcessor;

    private ErrorImpl(Context context, String componentId) {
        mProcessors = new HashMap<>();
        // Processors receive the application context, so the cached instance keeps no reference to
        // the context passed by the caller.
        context = context.getApplicationContext();
        IProcessor defaultProcessor = new DefaultProcessor(context, componentId);
        // Each processor must report a distinct class. Otherwise addProcessor throws and
        // construction fails.
        addProcessor(defaultProcessor);
        mDaoExceptionProcessor = new DaoExceptionProcessor(context, componentId);
        addProcessor(mDaoExceptionProcessor);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    private String getDefaultErrorHint(Throwable throwable) {
        // The cast expects the DefaultProcessor to be the processor registered under Throwable's
        // canonical name.
        DefaultProcessor defaultProcessor = (DefaultProcessor)mProcessors.get(Throwable.class.getCanonicalName());
        return defaultProcessor.getErrorHint(throwable);
    }

    /**
     * The context is used only on the first call for a given componentId. Later calls return the
     * cached instance whatever context they pass.
     */
    public static ErrorImpl instance(Context context, String componentId){
        // This fast path reads under the lock and creates nothing when the component already has an instance.
        ErrorImpl result;
        synchronized (instances) {
            result = instances.get(componentId);
        }
        if(result == null){
            synchronized (instances){
                // 再次检查，避免并发时重复创建
                result = instances.get(componentId);
                if (result == null) {
                    result = new ErrorImpl(context, componentId);
                    instances.put(componentId, result);
                }
            }
        }
        return result;
    }

    @Override
    public void addDaoProcessorPrefix(@NonNull final String groupId, @NonNull final String errorPrefix) {
        // Both addDaoProcessorPrefix and setDaoProcessorPrefix end up here.
        mDaoExceptionProcessor.setDaoProcessorPrefix(groupId, errorPrefix);
    }

    @Override
    public synchronized void addProcessor(@Nullable IProcessor errorProcessor)  {
        if (errorProcessor == null) {
            throw new IllegalArgumentException("processor or componentId is null");
        }
        Class<? extends Throwable> clazz = errorProcessor.getClazz();
        if (clazz == null) {
            throw new IllegalStateException("getClazz() should be not return null");
        }
        String key = clazz.getCanonicalName();
        // A duplicate class throws instead of replacing the existing processor, so the built-in
        // processors cannot be swapped out through this method.
        if (mProcessors.containsKey(key)) {
            throw new IllegalStateException("more than one processor return class name=[" + key+ "]");
        }
        mProcessors.put(key, errorProcessor);
    }

    @Override
    public String getErrorHint(@Nullable Throwable throwable) {
        String errorHint;
        if(throwable == null){
            errorHint = getDefaultErrorHint(null);
        } else {
            // Matching is by exact class. For example, a processor registered for IOException is
            // not used for a FileNotFoundException, which gets the default hint.
            String key = throwable.getClass().getCanonicalName();
            if (Throwable.class.getCanonicalName().equals(key)) {
                errorHint = getDefaultErrorHint(throwable);
            } else if (!mProcessors.containsKey(key)) {
                errorHint = getDefaultErrorHint(throwable);
            } else {
                IProcessor processor = mProcessors.get(key);
                errorHint = processor.getErrorHint(throwable);
                // A null or empty hint from the specific processor is replaced by the default
                // hint.
                if(TextUtils.isEmpty(errorHint)){
                    errorHint = getDefaultErrorHint(throwable);
                }
            }
        }
        return errorHint;
    }

    @Override
    public void setDaoProcessorPrefix(@NonNull final String groupId, @NonNull final String errorPrefix) {
        // Alias of addDaoProcessorPrefix.
        addDaoProcessorPrefix(groupId, errorPrefix);
    }
}
