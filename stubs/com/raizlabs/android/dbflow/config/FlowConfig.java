/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): the context and the module holders that
 * FlowManager.init starts with.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FlowConfig {

    private final Context mContext;
    private final List<Class<? extends DatabaseHolder>> mDatabaseHolders;

    private FlowConfig(Builder builder) {
        mContext = builder.mContext;
        mDatabaseHolders = builder.mDatabaseHolders;
    }

    public Context getContext() {
        return mContext;
    }

    public List<Class<? extends DatabaseHolder>> getDatabaseHolders() {
        return mDatabaseHolders;
    }

    /**
     * This builder keeps only the context and holder list, while DBFlow's also takes per-database
     * configs and openDatabasesOnInit.
     */
    public static class Builder {
        private final Context mContext;
        private final List<Class<? extends DatabaseHolder>> mDatabaseHolders = new ArrayList<>();

        public Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> holder) {
            mDatabaseHolders.add(holder);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
