/*
 * Fragment base that has the library graph from LibsComponent.Instance inject it in onCreate,
 * after super.onCreate and before the view is made.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LibsComponent.Instance.get().inject(this);
    }
}
