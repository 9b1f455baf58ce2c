/*
 * Keeps one process-wide DataComponent, which BaseManager uses to fill its fields.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager;

/**
 * 数据层依赖注入
 */
public interface DataComponent {

	/**
	 * 属性注入
	 *
	 * @param object 待填充的对象
	 */
	void inject(BaseManager object);

    class Instance {
        private static DataComponent sComponent;

        /**
         * Replaces the held component. Call it before the first get() or BaseManager construction,
         * because managers already injected keep what they were given.
         */
        public synchronized static void init(@NonNull DataComponent component) {
            sComponent = component;
        }

        public synchronized static DataComponent get() {
            if (null == sComponent) {
                // When init() was never called, a default component is built here once and reused
                // by later calls.
                sComponent = DaggerProDataComponent
                        .builder()
                        .build();
            }
            return sComponent;
        }
    }
}
