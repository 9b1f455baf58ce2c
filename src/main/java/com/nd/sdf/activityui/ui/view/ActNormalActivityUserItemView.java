/*
 * Renders one participant row: sign-in and sign-out markers and a computed duration from an
 * ActActivityUserModule, plus a user-info group view for that user's uid. setData must run before
 * initGroupView or bindGroupView, because both parse the uid of the bound module. initGroupView
 * creates the group view and stores it; bindGroupView reuses that stored view, so it must come
 * afterwards. The right-hand container is hidden whenever all three markers are hidden.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.common.util.ActCalendarUtil;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

public class ActNormalActivityUserItemView extends ActBaseActivityUserItemView {
    private Context mContext;
    private TextView tv_sign_in;
    private TextView tv_sign_out;
    private TextView tv_duration;
    private LinearLayout mLlRightContainer;// 是否显示该视图
    /**
     * Stored by setUser but not read in this class; updateUserData is empty.
     */
    private User mUser;
    private ActActivityUserModule mActActivityUserModule = null;

    private RelativeLayout mUserInfoContainer;
    private IUserInfoGroupView mIUserInfoGroupView;
    /**
     * Fetched once per row at construction from the injected user-info group component.
     */
    private final IGroupViewManager mGroupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    public ActNormalActivityUserItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

        LayoutInflater.from(mContext)
                .inflate(R.layout.act_activity_user_item_view, this, true);

        tv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
        tv_sign_out = (TextView) findViewById(R.id.tv_sign_out);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        mLlRightContainer = (LinearLayout) findViewById(R.id.ll_right);
        mUserInfoContainer = (RelativeLayout) findViewById(R.id.rl_uigv_container);
    }

    @Override
    public void updateUserData(User user) {
    }


    @Override
    public void setUser(User user) {
        this.mUser = user;
    }

    /**
     * Rebinds the group view stored by initGroupView to the current module's uid; Long.valueOf
     * throws if the uid is not numeric.
     */
    public void bindGroupView (Map<String,String> options) {
        mGroupViewManager.bindGroupView(
                mIUserInfoGroupView,
                "A13",
                Long.valueOf(mActActivityUserModule.getUid()),
                options,
                0,
                null);
    }

    @Override
    public void destroy() {
        mContext = null;
        tv_sign_in = null;
        tv_sign_out = null;
        tv_duration = null;
        mActActivityUserModule = null;

    }

    /**
     * 获取用户信息组视图并放入容器
     */
    public void initGroupView(Map<String,String> options) {
        // Builds a new group view for the bound module's uid with the caller's options.
        IUserInfoGroupView iUserInfoGroupView = mGroupViewManager.getGroupView(
                getContext(),
                "A13",
                Long.valueOf(mActActivityUserModule.getUid()),
                options,
                0,
                null);
        // Any earlier group view is removed first, so the container holds only the newest one.
        if (mUserInfoContainer.getChildCount() > 0) {
            mUserInfoContainer.removeAllViews();
        }
        mIUserInfoGroupView = iUserInfoGroupView;
        // The group view is added at wrap-content size in both directions.
        mUserInfoContainer.addView(iUserInfoGroupView.getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(ActActivityUserModule module) {
        mActActivityUserModule = module;

        // Only visibility depends on the timestamps here; these views' text is not set in this
        // method.
        if (mActActivityUserModule.getSign_in_at() == null) {
            tv_sign_in.setVisibility(View.GONE);
        } else {
            tv_sign_in.setVisibility(View.VISIBLE);
        }

        if (mActActivityUserModule.getSign_out_at() == null) {
            tv_sign_out.setVisibility(View.GONE);
        } else {
            tv_sign_out.setVisibility(View.VISIBLE);
        }

        // The duration appears only when both timestamps exist; calcActivityTime computes the text
        // from sign-in to sign-out.
        if (mActActivityUserModule.getSign_in_at() == null || mActActivityUserModule.getSign_out_at() == null) {
            tv_duration.setVisibility(View.GONE);
        } else {
            String duration = ActCalendarUtil.calcActivityTime(mContext,
                    mActActivityUserModule.getSign_in_at(),
                    mActActivityUserModule.getSign_out_at());
            tv_duration.setText(duration);
            tv_duration.setVisibility(View.VISIBLE);
        }

        // Hides the right container when all three markers are gone and shows it otherwise;
        // visibility is changed only when it differs from the current value.
        if (tv_sign_in.getVisibility() == GONE &&
            tv_sign_out.getVisibility() == GONE &&
            tv_duration.getVisibility() == GONE) {
            if (mLlRightContainer.getVisibility() == VISIBLE) {
                mLlRightContainer.setVisibility(GONE);
            }
        } else {
            if (mLlRightContainer.getVisibility() == GONE) {
                mLlRightContainer.setVisibility(VISIBLE);
            }
        }
    }
}
