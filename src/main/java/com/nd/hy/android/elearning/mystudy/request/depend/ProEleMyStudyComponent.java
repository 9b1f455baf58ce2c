package com.nd.hy.android.elearning.mystudy.request.depend;

import com.nd.hy.android.elearning.mystudy.view.base.BaseActivity;
import com.nd.hy.android.elearning.mystudy.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;

/**
 * The my-study data component: the service manager and the base pages get their clients from it.
 */
public interface ProEleMyStudyComponent extends EleMyStudyManagerComponent {

    void inject(BaseActivity target);

    void inject(BaseDialogFragment baseDialogFragment);

    void inject(BaseFragment target);
}
