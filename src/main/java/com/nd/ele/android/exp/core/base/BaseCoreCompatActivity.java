/*
 * Base activity for the component's screens. On creation it starts a RotationHelper observer and
 * then inflates the subclass's layout from getLayoutId(). On destroy it stops that observer. The
 * page delegate it supplies is a LazyActivityPageDelegate tagged with the component's id string,
 * and the class also implements ISkinDelegate.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Activity 父类
 * 
 */
public abstract class BaseCoreCompatActivity extends BaseEleCompatActivity implements ISkinDelegate {

    private RotationHelper mRotationHelper;

    public BaseCoreCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cast is unchecked and its type is inferred from the assignment, so a wrong type fails
     * with ClassCastException where the result is used, and an id not in the layout gives null.
     */
    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    /**
     * get the layout resource id
     * 
     * @return int
     */
    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        
        mRotationHelper = new RotationHelper(false, false, this, new Handler());
        mRotationHelper.startObserver();

        setContentView(getLayoutId());
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onBaseCreate created the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }


    /**
     * Marked final so subclasses cannot override onResume; it only forwards to the base class.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }
}
