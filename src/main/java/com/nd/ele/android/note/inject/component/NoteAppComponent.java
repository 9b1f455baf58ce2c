/*
 * Declares the two injection targets, BaseCompatActivity and BaseFragment. Instance keeps one
 * process-wide component: get() lazily builds the default DaggerProNoteAppComponent when none is
 * stored, and init() replaces the stored one.
 */
package com.nd.ele.android.note.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.note.base.BaseCompatActivity;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 注意此类是一个component，只用于Activity/Fragment的属性注入，
 * 其他类型的注入不要使用此component
 */
public interface NoteAppComponent {


    void inject(BaseCompatActivity baseActivity);

    void inject(BaseFragment baseFragment);


    class Instance {
        private static volatile NoteAppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Call init() before the first get() to use a different component. The volatile field
         * makes a value stored by one thread visible to the others.
         */
        public static NoteAppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProNoteAppComponent.builder().build();
            }
            return sComponent;
        }

        public static void init(@NonNull NoteAppComponent component) {
            sComponent = component;
        }

    }
}
