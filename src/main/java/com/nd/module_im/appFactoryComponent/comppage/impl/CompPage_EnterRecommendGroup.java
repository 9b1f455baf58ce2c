/*
 * Join-and-enter page for a recommended group, registered as "join_group_chat". goPage reads the
 * groupId and rid from the URI parameters and goes on only when both are positive. If the group is
 * already in the local group list it opens the chat at once; otherwise JoinGroupPresenter is asked
 * to join. The anonymous view given to the presenter shows and dismisses a progress dialog, opens
 * the chat on success or on a duplicate-member error, and shows a toast for other failures.
 * Opening the chat also finishes the activity behind the context, if one can be found.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IJoinGroupPresenter;
import com.nd.module_im.group.f.JoinGroupPresenter;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * 推荐群：加入并进入
 */
public class CompPage_EnterRecommendGroup extends CompPage_Base {
    private static final String PAGE_ENTER_RECOMMEND_GROUP = "join_group_chat";

    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_RID = "rid";

    public CompPage_EnterRecommendGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取群ID
     * @param param 参数
     * @return 群ID
     */
    private long getGid(Map<String, String> param) {
        // A missing map, a missing or empty value, or text that does not parse all give 0, which
        // goPage treats as invalid; for example, "12a" gives 0 and navigation stops. A negative
        // number such as "-5" parses but also fails goPage's positive check.
        long gid = 0;
        if (null != param) {
            String objectId = param.get(KEY_GROUP_ID);
            if (!TextUtils.isEmpty(objectId)) {
                try {
                    gid = Long.parseLong(objectId);
                } catch (Exception e) {
                    gid = 0;
                    e.printStackTrace();
                }
            }
        }
        return gid;
    }

    /**
     * 获取推荐群ID
     * @param param 参数
     * @return 推荐群ID
     */
    private long getRid(Map<String, String> param) {
        // Same parsing rules as getGid, applied to the rid key; 0 means absent or unparsable.
        long rid = 0;
        if (null != param) {
            String objectId = param.get(KEY_RID);
            if (!TextUtils.isEmpty(objectId)) {
                try {
                    rid = Long.parseLong(objectId);
                } catch (Exception e) {
                    rid = 0;
                    e.printStackTrace();
                }
            }
        }
        return rid;
    }

    /**
     * 进入群聊天窗口
     * @param context
     * @param gId
     */
    final void gotoChat(Context context, String gId) {
        // The chat opens first, and then the activity the context unwraps to is finished so the
        // launching page drops off the back stack. If the context is not backed by an activity,
        // nothing is finished.
        ActivityUtil.goChatActivity(context, gId, "", "", true);

        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);

        if (activity != null) {
            activity.finish();
        }

    }

    /**
     * 加入推荐群并进入
     * @param context
     * @param gid
     * @param rid
     */
    private void joinAndEnterRecommendGroup(final Context context, final long gid,  final long rid) {
        // The callbacks capture this call's context and gid, so each result is reported against
        // the group that was actually requested.
        JoinGroupPresenter group = new JoinGroupPresenter(new IJoinGroupPresenter.IView() {

            // The dialog is held from showPending until dismissPending, and it is cleared on
            // dismiss so a repeated dismiss does nothing.
            private ProgressDialog mProgressDialog;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void dismissPending() {
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            @Override
            public void onJoinFaild(final Throwable ex) {
                // A duplicate-member error means the user is already in the group, so it is
                // handled like success: the chat opens and no error toast is shown.
                if (ex instanceof ResourceException) {
                    ResourceException exception = (ResourceException) ex;
                    // 已是群成员时不提示
                    if (null != exception.getExtraErrorInfo()
                            && "IMG/MEMBER_DUPLICATE".equals(exception.getExtraErrorInfo().getCode())) {
                        // In this case the chat is opened directly, without any toast.
                        gotoChat(context, gid+"");
                        return;
                    }
                }
                // Any other failure shows the exception's display message, or a generic "join
                // failed" string when that message is empty.
                String errorPrompt = ExceptionUtils.getDisplayMessage(context, ex);
                if (TextUtils.isEmpty(errorPrompt)){

                    ToastUtils.display(context, R.string.im_chat_join_recommend_group_failed);
                }else{
                    ToastUtils.display(context, errorPrompt);
                }



            }

            @Override
            public void onJoinSuccess() {
                // 打开群聊天窗口
                ToastUtils.display(context, R.string.im_chat_join_recommend_group_success);

                // The success toast is shown before navigating; gid+"" gives gotoChat the string
                // form of the numeric ID.
                gotoChat(context, gid+"");
            }

            @Override
            public void showPending() {
                mProgressDialog = ActivityUtil.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(context), mProgressDialog, "",
                        context.getString(R.string.im_chat_requesting_now));
                mProgressDialog.show();
            }
        });
        // Starts the join; the outcome arrives only through the view callbacks above.
        group.joinGroup(gid, rid);
    }

    @Override
    public String getPageName() {
        return PAGE_ENTER_RECOMMEND_GROUP;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // rid is parsed only once gid is valid. A non-positive value from either one ends
        // navigation silently, with no toast and no log.
        long gid = getGid(uri.getParam());
        if (gid > 0L) {
            long rid = getRid(uri.getParam());
            if (rid > 0L) {
                String sGid = "" + gid;
                // A group found locally is treated as already joined, so no join request is sent
                // and no dialog appears.
                if (MyGroups.getInstance().getLocalGroupByGid(gid) != null) {
                    // 本地已存在群，直接进入
                    gotoChat(context, sGid);
                } else {
                    // 没有加入群，先加入并进入
                    joinAndEnterRecommendGroup(context, gid, rid);
                }
            }
        }
    }
}
