/*
 * Builds a cancel/confirm dialog that deletes one weibo by id. Confirming first checks the
 * network. With no network it shows a toast and dismisses; otherwise it starts DeleteWeiboTask and
 * dismisses at once, so the dialog never waits for the result. The task calls the remote delete
 * with the environment's range bounds and then removes the local record through MicroblogInfoDao.
 * On success it toasts, broadcasts the deletion and, when finishOnDelete is set, finishes the
 * activity behind the context; on a DaoException it shows a mapped error message instead.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.OperationTimeLogger;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

public class DeleteWeiboDialog extends MaterialDialog.Builder {
    private Context context;
    private String weiboId;
    /**
     * When true, a successful delete finishes the activity that StyleUtils resolves from context;
     * WeiboMoreMenu passes true.
     */
    private boolean finishOnDelete;

    public DeleteWeiboDialog(Context context, String weiboId, boolean finishOnDelete) {
        super(context);
        this.context = context;
        this.weiboId = weiboId;
        this.finishOnDelete = finishOnDelete;
        // Content, buttons and title are all applied to the builder here, so a caller only needs
        // to call show().
        setDeleteContent();
        setupButtons();
        title(R.string.weibo_delete_weibo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDeleteContent() {
        content(R.string.weibo_sure_delete_tweet);
    }

    public void setupButtons() {
        negativeText(context.getResources().getString(R.string.weibo_cancel));
        positiveText(context.getResources().getString(R.string.weibo_confirm));
        onPositive(new MaterialDialog.SingleButtonCallback() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    ToastUtils3.showToast(R.string.weibo_net_warn_no_network);
                    dialog.dismiss();
                    return;
                }
                // The task runs off the UI thread and the dialog is dismissed without waiting, so
                // all feedback about the result comes from onDeleteFinished.
                ProgressAsyncTask.executeTask(new DeleteWeiboTask(context), new Void[0]);
                dialog.dismiss();
            }
        });
    }

    private class DeleteWeiboTask extends ProgressAsyncTask {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public DeleteWeiboTask(Context context) {
            super(context);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return deleteWeibo((Void[]) params);
        }

        protected Boolean deleteWeibo(Void... params) {
            try {
                long rangeStart = WeiboEnvironment.getRangeStart();
                long rangeEnd = WeiboEnvironment.getRangeEnd();
                // The remote delete runs before the local delete. If it throws a DaoException, the
                // local record is kept and false is returned.
                MicroblogManager.INSTANCE.getMicroBlogService().deleteMicroblog2(weiboId, rangeStart, rangeEnd);
                MicroblogInfoDao dao = new MicroblogInfoDao();
                dao.deleteById(weiboId);
                return true;
            } catch (DaoException e) {
                e.printStackTrace();
                // Kept in the inherited exception field so onDeleteFinished can turn it into a
                // message for the user.
                exception = e;
                return false;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // Every path in deleteWeibo that returns gives a Boolean, so this cast holds for the
            // task's own result.
            onDeleteFinished((Boolean) result);
        }

        protected void onDeleteFinished(Boolean success) {
            // The superclass post-execute step runs before the toasts and the broadcast.
            super.onPostExecute(success);
            if (success) {
                ToastUtils3.showToast(R.string.weibo_delete_succes);
                // The deleted id is sent through MicroblogRefreshBroadcasts only on success.
                MicroblogRefreshBroadcasts.sendMicroblogDeleted(context, weiboId);
                if (finishOnDelete) {
                    StyleUtils.contextThemeWrapperToActivity(DeleteWeiboDialog.this.context).finish();
                }
            } else {
                ToastUtils3.showMessage(context, DaoErrorMessages.getDaoErrorMessage(context, exception));
            }

            // Logged on both outcomes, timed from the inherited startTime.
            OperationTimeLogger.logSlowOperation("删除微博", startTime);
        }
    }
}
