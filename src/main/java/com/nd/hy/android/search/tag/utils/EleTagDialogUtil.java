package com.nd.hy.android.search.tag.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;

/**
 * <pre>
 * 标签dialogFragment类
 * </pre>
 */
public class EleTagDialogUtil {

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public EleTagDialogUtil() {
        super();
    }
    /**
     * 加载dialogFragment
     *
     * @param fm  fm
     * @param builder  builder
     * @param tag  tag
     * @param <T>  T
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {

        // An existing fragment under this tag is reused. If it is already showing, nothing is
        // done, so the dialog never shows twice.
        DialogFragment an = (DialogFragment) fm.findFragmentByTag(tag);
        if (an == null) {
            an = builder.build();
        } else {
            if (an.isVisible()) {
            	return;
            } else {
            	//do nothing
            }
        }

        // A fragment that is added but not visible is dismissed and replaced by a freshly built
        // one before it is added again.
        if (an.isAdded()) {
            an.dismiss();
            an = builder.build();
        } else {
        	//do nothing
        }

        // commitAllowingStateLoss lets the add go through after state is saved. Any exception is
        // only logged.
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(an, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * <pre>
     * 加载dialogFragment
     * </pre>
     * @param fm fragment管理器
     * @param builder 接口
     * T extends  DialogFragment dialogFragment
     * @param tag tag
     * @param <T> T extends  dialogFragment
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentDelayed(final FragmentManager fm, final IDialogBuilder<T> builder, final String tag) {

        // The show runs inside the task's call(), not directly in this method.
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {

                safeShowDialogFragmentSleep(fm, builder, tag);
                return null;
            }
        }.execute();
    }

    /**
     * <pre>
     * 加载dialogFragment
     * </pre>
     * @param fm fragment管理器
     * @param builder 接口
     * T extends  DialogFragment dialogFragment
     * @param tag tag
     * @param <T> T extends  dialogFragment
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentSleep(final FragmentManager fm, final IDialogBuilder<T> builder, final String tag) {

        // Synchronized on the class together with the delayed variant. The lock is held through
        // the sleep below.
        DialogFragment an = (DialogFragment) fm.findFragmentByTag(tag);
        if (an == null) {
            an = builder.build();
        } else {
            if (an.isVisible()) {
                return;
            } else {
               //do nothing
            }
        }

        if (an.isAdded()) {
            an.dismiss();
            an = builder.build();
        } else {
            //do nothing
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(an, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }

        // The 500 ms sleep happens while the class lock is held, so shows through this method
        // start at least 500 ms apart.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
