/*
 * Base activity that fills its DataLayer field from the application component once creation
 * reaches afterCreate, and adds toast helpers that take either a string resource id or a ready
 * message.
 */
package com.nd.ele.android.exp.wq.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.inject.component.AppComponent;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseWqCompatActivity extends BaseCoreCompatActivity {

    @Inject
    DataLayer mDataLayer;

    public BaseWqCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Until this has run, mDataLayer and getDataLayer() are null, so subclasses must not use the
     * DataLayer earlier in creation.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // 注入 DataLayer
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /**
     * Resolves the resource to text and sends it through the String form, so both forms show the
     * same kind of toast.
     */
    public void showToastMessage(int messageId) {
        showToastMessage(getString(messageId));
    }

    public void showToastMessage(String message) {
        ToastUtil.toast(this, message);
    }
}
