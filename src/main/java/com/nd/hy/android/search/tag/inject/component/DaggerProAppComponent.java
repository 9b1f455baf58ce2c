/*
 * Builds one DataLayer over the shared tag service when the component is constructed, and hands
 * that same instance to every fragment and search tag view it injects. Fragments go through a
 * members injector whose parent step does nothing, while views have the field set directly.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.search.tag.base.BaseTagDialogFragment;
import com.nd.hy.android.search.tag.base.BaseTagDialogFragment_MembersInjector;
import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.hy.android.search.tag.store.EleTagServiceManager;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.hy.android.search.tag.view.widget.SearchTagView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The tag pages' graph (what Dagger generates for it): one data layer on the tag service.
 */
public final class DaggerProAppComponent implements AppComponent {

    private final Provider<DataLayer> mDataLayer;
    private final MembersInjector<BaseTagDialogFragment> mFragmentInjector;

    private DaggerProAppComponent() {
        final DataLayer dataLayer = new DataLayer(EleTagServiceManager.INSTANCE);
        // The provider always returns the one captured instance, so all targets injected by this
        // component share a single DataLayer.
        mDataLayer = new Provider<DataLayer>() {
            @Override
            public DataLayer get() {
                return dataLayer;
            }
        };
        // With the no-op parent injector, nothing is injected for the BaseEleDialogFragment
        // superclass, and only the data layer reaches the fragment.
        mFragmentInjector = BaseTagDialogFragment_MembersInjector.create(
                MembersInjectors.<BaseEleDialogFragment>noOp(), mDataLayer);
    }

    public static AppComponent create() {
        return new DaggerProAppComponent();
    }

    @Override
    public void inject(BaseTagDialogFragment fragment) {
        mFragmentInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SearchTagView view) {
        SearchTagView_MembersInjector.inject(view, mDataLayer.get());
    }
}
