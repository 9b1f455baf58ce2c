/*
 * Gates the project-unavailable and must-upgrade notices so only the page that should show them
 * does, then renders them. The two static show methods are the entry points. The Activity path
 * fires only for an INoticePage that is on screen. The Fragment path fires only for a visible
 * fragment whose host is not an INoticePage, so a page and its fragment do not both show the same
 * event. Each path hands off to an INotice; Type renders it as one tagged confirm dialog on
 * FragmentActivity hosts and as a toast elsewhere.
 */
package com.nd.ele.android.view.base.notice;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.ele.android.view.R;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;

import java.util.List;

/**
 * 页面（页面对应的Fragment）相关的通知封装
 * <ul>
 *     <li>若页面对应的Activity是{@link INoticePage}并且{@link INoticePage#isPageShow()}放回{@code true}时，通知发生至该页面</li>
 *     <li>若页面对应的Activity是{@link INoticePage}并且{@link INoticePage#isPageShow()}放回{@code false}时，说明是非当前页面，不进行通知</li>
 *     <li>若是Fragment且其Activity不是{@link INoticePage}，在Fragment可见时直接进行通知</li>
 * </ul>
 * <br>
 * 具体有哪些通知在{@link Type}定义，自定义的可以实现{@link INotice}
 * <br>
 * @see Type
 * @see INotice
 */
public class EleNotice {

    /**
     * 工程不可用事件
     */
    public static final String EVENT_PROJECT_NOT_AVAILABLE = "EleProjectNotAvailable";

    /**
     * 工程必须更新事件
     */
    public static final String EVENT_PROJECT_MUST_UPGRADE = "EleProjectMustUpgrade";

    public EleNotice() {
    }

    /**
     * 在Activity发出一个通知
     *
     * @param activity 上下文
     * @param notice 通知类型{@link INotice INotice}
     * @param moreInfo 补充信息
     */
    public static void show(@NonNull Activity activity, @NonNull INotice notice, @Nullable CharSequence moreInfo) {
        // Both checks must pass: an Activity that is not an INoticePage never shows anything here,
        // and one that is gets skipped while isPageShow() returns false.
        if (activity instanceof INoticePage && ((INoticePage) activity).isPageShow()) {
            notice.show(activity, moreInfo);
        }
    }

    /**
     * 在Fragment发出一个通知
     *
     * @param fragment 上下文
     * @param notice 通知类型{@link INotice INotice}
     * @param moreInfo 补充信息
     */
    public static void show(@NonNull Fragment fragment, @NonNull INotice notice, @Nullable CharSequence moreInfo) {
        // The host check is the inverse of the Activity path: an INoticePage host owns the notice,
        // so its fragments stay silent to avoid a duplicate.
        if (fragment.isVisible() && !(fragment.getActivity() instanceof INoticePage)) {
            notice.show(fragment, moreInfo);
        }
    }

    /**
     * 通知类型的接口。可自定义实现该接口，在非{@link INoticePage}和{@link Fragment}中抛出一个通知
     */
    public interface INotice {
        /**
         * 获取标题资源id
         * @return
         */
        @StringRes int getTitleRes();

        /**
         * 通过Activity抛出一个通知
         * @param activity 上下文
         * @param moreInfo 补充信息
         */
        void show(@NonNull Activity activity, @Nullable CharSequence moreInfo);

        /**
         * 通过Fragment抛出一个通知
         * @param fragment 上下文
         * @param moreInfo 补充信息
         */
        void show(@NonNull Fragment fragment, @Nullable CharSequence moreInfo);
    }

    /**
     * Built-in notices, each pairing a title string resource with a default body resource used
     * when the caller gives no extra information.
     */
    public enum Type implements INotice {

        /**
         * 工程不可用
         */
        PROJECT_NOT_AVAILABLE(R.string.ele_project_not_available, R.string.ele_project_not_available_content),
        /**
         * 工程必须更新
         */
        PROJECT_MUST_UPGRADE(R.string.ele_project_must_upgrade, R.string.ele_project_must_upgrade_content);

        private @StringRes int mTitleRes;
        private @StringRes int mContentRes;

        Type(@StringRes int titleRes, @StringRes int contentRes) {
            this.mTitleRes = titleRes;
            this.mContentRes = contentRes;
        }

        /**
         * 获取标题资源id
         * @return
         */
        public @StringRes int getTitleRes() {
            return mTitleRes;
        }

        @Override
        public void show(@NonNull Activity activity, @Nullable CharSequence moreInfo) {
            // The title is always the constant's own resource; only the body can be replaced.
            // Example: moreInfo null or "" gives the default body, while "Server down" is shown as
            // given.
            String title = activity.getString(getTitleRes());
            CharSequence content = TextUtils.isEmpty(moreInfo) ? activity.getString(mContentRes) : moreInfo;
            // Only a FragmentActivity has the support FragmentManager the dialog needs; a plain
            // Activity gets a long toast with the title alone, without the body.
            if (activity instanceof FragmentActivity) {
                showDialog((FragmentActivity) activity, title, content);
            } else {
                Toast.makeText(activity, title, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void show(@NonNull Fragment fragment, @Nullable CharSequence moreInfo) {
            String title = fragment.getString(getTitleRes());
            if (TextUtils.isEmpty(moreInfo)) {
                moreInfo = fragment.getString(R.string.ele_project_not_available_content);
            }
            // The toast takes its context from the fragment's view, so nothing is shown when the
            // fragment has no view yet or its view is gone.
            View view = fragment.getView();

            if (view != null) {
                Toast.makeText(view.getContext(), title, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Dismisses every DialogFragment whose tag matches, not just the first, so all dialogs
         * registered under the same tag close together.
         */
        private void dismissAll(FragmentManager fm, String fragmentTag) {
            List<Fragment> fragments = fm.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DialogFragment) {
                    if (fragmentTag.equals(fragment.getTag())) {
                        DialogFragment dialogFragment = (DialogFragment) fragment;
                        dialogFragment.dismiss();
                    }
                }
            }
        }

        /**
         * Returns the fragment under the fixed confirm tag only when it is a DialogFragment; a
         * missing fragment or one of another type both give null.
         */
        private DialogFragment findDialog(FragmentManager fm) {
            Fragment confirmFragment = fm.findFragmentByTag("CommonConfirmFragment");
            return null == confirmFragment ? null : confirmFragment instanceof DialogFragment ? (DialogFragment) confirmFragment : null;
        }

        /**
         * Synchronized on the enum constant, so two calls for the same type cannot interleave the
         * lookup and the show.
         */
        private synchronized void showDialog(@NonNull FragmentActivity activity, CharSequence title,
                CharSequence content) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            DialogFragment dialog = findDialog(fm);
            // An existing dialog under the tag suppresses the new one, so a notice arriving while
            // one is open is dropped along with its title and body.
            if (null == dialog) {
                CommonConfirmDialogFragment confirmDialogFragment = new CommonConfirmDialogFragment.Builder(fm)
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(activity.getString(android.R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Looks the dialog up again at click time instead of capturing the
                                // built instance, so it dismisses whatever is registered under the
                                // tag then.
                                DialogFragment dialogFragment = findDialog(fm);
                                if (null != dialogFragment) {
                                    dialogFragment.dismiss();
                                }
                            }
                        })
                        .setDialogDismissListener(new OnDialogDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Any dismissal, by button or otherwise, sweeps all dialogs with
                                // the tag so none is left to block the next notice at findDialog.
                                dismissAll(fm, "CommonConfirmFragment");
                            }
                        }).build();
                confirmDialogFragment.show();
            }
        }
     }
}
