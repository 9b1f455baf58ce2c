/*
 * Holds the one graph that injects the data layer into tag dialog fragments and the search tag
 * view. get() builds the default graph lazily unless init() has supplied one first.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.hy.android.search.tag.base.BaseTagDialogFragment;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;

/**
 * The tag pages' graph: each gets the data layer.
 */
public interface AppComponent {

    void inject(BaseTagDialogFragment fragment);

    void inject(SearchTagView view);

    class Instance {
        private static AppComponent sComponent;

        public static synchronized void init(AppComponent component) {
            sComponent = component;
        }

        public static synchronized AppComponent get() {
            // An init called after this point still replaces the graph for later get calls.
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.create();
            }
            return sComponent;
        }
    }
}
