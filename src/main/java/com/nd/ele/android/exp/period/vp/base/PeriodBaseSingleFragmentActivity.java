/*
 * Generic base over BaseCoreSingleFragmentActivity, typed by the fragment F and adding no members
 * of its own.
 */
package com.nd.ele.android.exp.period.vp.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;

public abstract class PeriodBaseSingleFragmentActivity<F extends Fragment> extends BaseCoreSingleFragmentActivity<F> {
}
