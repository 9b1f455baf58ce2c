/*
 * Single-fragment host activity with the same lifecycle extras as BaseCoreCompatActivity: a lazy
 * activity page delegate tagged with the component id, and a RotationHelper observer that is
 * started in onBaseCreate and stopped in onDestroy. Unlike that class, it leaves content setup to
 * the base single-fragment activity.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 单片Fragment Activity抽象类
 * 
 */
public abstract class BaseCoreSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    private RotationHelper mRotationHelper;

    public BaseCoreSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }
    
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // super runs first so the base class finishes its setup before the rotation observer
        // starts. The helper here gets true as its first argument, where BaseCoreCompatActivity
        // passes false.
        super.onBaseCreate(savedInstanceState);
        mRotationHelper = new RotationHelper(true, false, this, new Handler());
        mRotationHelper.startObserver();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against an activity destroyed before onBaseCreate created the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }
    

}
