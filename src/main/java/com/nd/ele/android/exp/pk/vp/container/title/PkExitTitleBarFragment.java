/*
 * Shows a title bar whose back view finishes the hosting activity. The click listener is attached
 * from afterCreate, so findView must already see the inflated layout by then.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;

public class PkExitTitleBarFragment extends PkBaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_exit_titlebar;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        findView(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
