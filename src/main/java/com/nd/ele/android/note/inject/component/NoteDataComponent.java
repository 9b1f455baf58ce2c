/*
 * Declares a single injection target, BaseManager. Instance holds a shared component, and its
 * get() builds the default DaggerProNoteDataComponent on first use unless init() has already
 * stored one.
 */
package com.nd.ele.android.note.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.note.service.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description：数据层注入组件
 * <p/>
 * 注意此类是一个component，用于Manager中的属性注入，
 * 其他类型的注入不要使用此component
 */
public interface NoteDataComponent {

    void inject(BaseManager manager);

    class Instance {
        private static volatile NoteDataComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static NoteDataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProNoteDataComponent.builder().build();
            }
            return sComponent;
        }

        /**
         * init() overwrites whatever is stored, including a component get() already built, so
         * later get() calls return the new one.
         */
        public static void init(@NonNull NoteDataComponent component) {
            sComponent = component;
        }
    }
}
