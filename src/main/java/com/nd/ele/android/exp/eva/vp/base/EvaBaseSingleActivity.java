/*
 * Generic base over BaseCoreSingleFragmentActivity, typed by the fragment F and adding no members.
 */
package com.nd.ele.android.exp.eva.vp.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;

public abstract class EvaBaseSingleActivity<F extends Fragment> extends BaseCoreSingleFragmentActivity<F> {
}
