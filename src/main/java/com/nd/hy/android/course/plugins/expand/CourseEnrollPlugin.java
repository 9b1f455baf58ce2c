/*
 * Drives the enroll button of a course page from the status fields in the course's extended data.
 * The framework calls onCreated, which binds the views, wires the click and draws, and then
 * onCourseUpdate for each new course info, which stores it and redraws through refreshView.
 * refreshView either hands the area to an embedded enroll component in a container or shows the
 * plugin's own button with a label chosen by status code. A click runs onClickEnroll, which either
 * opens the unlock dialogs and the coin certificate screen for status 23 or launches the enroll
 * component.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.inject.ECourseViewModule;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.TimeUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

/**
 *
 * <pre>
 * CourseEnrollPlugin
 * 课程报名插件
 * </pre>
 */
public class CourseEnrollPlugin extends AbsCsPlugin {

    /**
     * Clickable enroll row; its enabled flag decides whether a click reaches onClickEnroll, and it
     * is hidden whenever the embedded container is shown.
     */
    private RelativeLayout mRlEnroll;
    private TextView mtvEnroll;
    /**
     * Second text line under the label, used either for the remaining places count or for a
     * formatted start time, and hidden otherwise.
     */
    private TextView mtvlastnum;
    /**
     * Latest course info from onCourseUpdate; while it is null, refreshView draws nothing and the
     * click and coin paths return at once.
     */
    private PlatformCourseInfo platformCourseInfo;
    /**
     * Host view for the embedded enroll component; whether it already has children decides between
     * a refresh and a full launch.
     */
    private FrameLayout mEnrollContainer;

    public CourseEnrollPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Status code seen on the previous update, kept to detect moves into or out of status 20; -1
     * means no update has been seen yet.
     */
    private int mCourseStatusCode = -1;

    /**
     * Enables the row with the given label; the remaining count is shown only when needLimit is
     * set, course info exists and the limit is nonzero.
     */
    private void enableEnroll(int strId, boolean needLimit) {
        mRlEnroll.setEnabled(true);
        mtvEnroll.setText(strId);
        if (platformCourseInfo != null && needLimit) {
            ExtendData exData = platformCourseInfo.getExData();
            // The value is unboxed by the cast, so a null value for this key fails with a
            // NullPointerException.
            int limitCount = (int) exData.get("limit_access_count");
            if (limitCount == 0) {
                mtvlastnum.setVisibility(View.GONE);
            } else {
                mtvlastnum.setVisibility(View.VISIBLE);
                int regNum = (int) exData.get("regist_num");
                // Remaining places are limit minus registered: with limit_access_count 50 and
                // regist_num 12 the line shows 38.
                mtvlastnum.setText(StringUtil.getAppContextString(R.string.course_enroll_last_num, limitCount - regNum));
            }
        } else {
            mtvlastnum.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the context is missing or not a FragmentActivity; every dialog path and
     * the login check test for that null.
     */
    private FragmentManager getFragmentManager() {
        Context context = getContext();
        if (context != null && context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getSupportFragmentManager();
        }
        return null;
    }

    /**
     * Builds the two-button dialog for unlock type 1: the left button closes it and opens the coin
     * certificate screen, the right button only closes it.
     */
    private CommonConfirmDlg getStockOrUnLockDlg(final String perionTitle) {
        final CommonConfirmDlg stockOrUnLockDlg = new CommonConfirmDlg();
        stockOrUnLockDlg.setTitle(R.string.ele_cs_alert);
        String content = getContext().getString(R.string.course_stock_or_unlock_content, perionTitle);
        stockOrUnLockDlg.setContent(content);
        stockOrUnLockDlg.setLeftBtn(R.string.course_use_stock_btn);
        stockOrUnLockDlg.setRightBtn(R.string.course_i_known_btn);
        stockOrUnLockDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnSingleClickListener() {
            }

            @Override
            public void OnRightClickListener() {
                stockOrUnLockDlg.dismiss();
            }

            @Override
            public void OnLeftClickListener() {
                stockOrUnLockDlg.dismiss();
                showUsableCoinCertificateDialogFragment();
            }
        });
        return stockOrUnLockDlg;
    }

    /**
     * Builds a one-button dialog for unlock type 2 when not all prior courses are passed; only the
     * single button acts, closing the dialog.
     */
    private CommonConfirmDlg getUnPassAllDlg(String perionTitle) {
        final CommonConfirmDlg unPassAllDlg = new CommonConfirmDlg();
        unPassAllDlg.setTitle(R.string.ele_cs_alert);
        String content = getContext().getString(R.string.course_stock_and_unlock_content, perionTitle);
        unPassAllDlg.setContent(content);
        unPassAllDlg.setSingleBtn(R.string.course_i_known_btn);
        unPassAllDlg.setShowSingleBtn(true);
        unPassAllDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnSingleClickListener() {
                unPassAllDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
            }

            @Override
            public void OnLeftClickListener() {

            }
        });
        return unPassAllDlg;
    }

    private void hideEnroll() {
        hide();
    }

    /**
     * Finds every view the other methods write to, so it has to run before setListener and
     * refreshView.
     */
    private void initView() {
        mRlEnroll = (RelativeLayout) findViewById(R.id.ele_rl_course_enroll);
        mtvEnroll = (TextView) findViewById(R.id.ele_tv_course_enroll);
        mtvlastnum = (TextView) findViewById(R.id.ele_tv_course_last_num);
        mEnrollContainer = (FrameLayout) findViewById(R.id.course_enroll_container);
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Clears the static weak reference held by ECourseStudyPolicy, so later readers of that
        // field get null.
        ECourseViewModule.ECourseStudyPolicy.mCourseStudyExpanderWeakRef = null;
    }

    /**
     * When no support fragment manager is reachable this returns true and the click goes on
     * without the login check; otherwise the login check decides.
     */
    private boolean loginValidate() {
        FragmentManager fragmentManager = getFragmentManager();
        return fragmentManager == null || CourseLoginValidateUtil.loginValidate(fragmentManager);
    }

    //点击去执行报名动作
    private void onClickEnroll() {
        // Checks the login first, so a click by a user who fails it does nothing further.
        if (!loginValidate()) {
            return;
        }

        if (platformCourseInfo == null) {
            return;
        }
        ExtendData exData = platformCourseInfo.getExData();
        // The unboxing cast fails with a NullPointerException if this value is null.
        int courseStatusCode = (int) exData.get("course_status_code");//课程状态类型
        switch (courseStatusCode) {
            case 23:
                //课程解锁规则
                int unlockType = (int) exData.get("courseinfo_unlocktype");
                // Unlock type 1 asks through a dialog, type 2 depends on the prior-course flag,
                // type 3 goes straight to the coin screen, and other types do nothing.
                switch (unlockType) {
                    case 1:
                        String perionTitle = (String) exData.get("courseinfo_perior_course_title");
                        showStockOrUnLockDlg(perionTitle);
                        break;
                    case 2:
                        //前置课程全过
                        Object passAllPriorCourse = exData.get("courseinfo_pass_all_prior_course");
                        // A missing prior-course flag makes the click do nothing at all.
                        if (passAllPriorCourse != null) {
                            boolean isPassAllPriorCourse = (boolean) passAllPriorCourse;
                            if (isPassAllPriorCourse) {
                                showUsableCoinCertificateDialogFragment();
                            } else {
                                String content = (String) exData.get("courseinfo_perior_course_title");
                                showUnPassAllDlg(content);
                            }
                        }
                        break;
                    case 3:
                        //金币解锁
                        showUsableCoinCertificateDialogFragment();
                        break;
                    default:
                        break;
                }
                break;
            default:
                // Any status other than 23 logs the apply event and then opens the enroll
                // component for this course id.
                CourseAnalyticsUtil.ele2CourseApply();
                //非解锁课程
                CmpLaunchUtil.cmpLaunchEnroll(getContext(), platformCourseInfo.getCourseId());
                break;
        }
    }

    /**
     * Used only for status 0; registration type 1 and unknown types hide the plugin, 2 and 3
     * enable the row with the remaining count, and 4 shows a disabled offline label.
     */
    private void refreshRegistStatus(int registType) {
        switch (registType) {
            case 1: //不允许报名
                hideEnroll();
                break;
            case 2:
            case 3: //允许报名、允许自由学习
                // The label depends on CourseLaunchUtil.isVrLanLearn(): true gives course_enroll,
                // false gives course_join_this_course.
                enableEnroll(CourseLaunchUtil.isVrLanLearn() ? R.string.course_enroll : R.string.course_join_this_course,
                        true);
                break;
            case 4: //允许报名、线下报名
                unEnableEnroll(R.string.course_offline_enroll);
                break;
            default:
                hideEnroll();
                break;
        }
    }

    /**
     * Redraws from platformCourseInfo and does nothing while it is null.
     */
    private void refreshView() {
        if (platformCourseInfo != null) {
            ExtendData exData = platformCourseInfo.getExData();
            int courseStatusCode = (int) exData.get("course_status_code");//课程状态类型
            int registType = (int) exData.get("course_regist_type");
            Boolean isAccessed = (Boolean) exData.get("is_accessed");
            // When CourseEnrollUtil.isShowEnrollContainer accepts these three values, the embedded
            // component replaces the button.
            if (CourseEnrollUtil.isShowEnrollContainer(isAccessed,
                    registType, courseStatusCode)) {
                mRlEnroll.setVisibility(View.GONE);
                mEnrollContainer.setVisibility(View.VISIBLE);
                // A filled container only gets a refresh; an empty one gets the full component
                // placed into course_enroll_container, keyed by this plugin's hashCode.
                if (mEnrollContainer.getChildCount() != 0) {
                    CmpLaunchUtil.triggerRefreshEnroll(getContext(), platformCourseInfo.getCourseId(), hashCode());
                } else {
                    Context context = getContext();
                    if (context != null && context instanceof FragmentActivity) {
                        // With a context that is not a FragmentActivity the container stays
                        // visible but empty.
                        CmpLaunchUtil.triggerWholeEnroll((FragmentActivity) context, platformCourseInfo.getCourseId(),
                                hashCode(), R.id.course_enroll_container);
                    }
                }
            } else {
                mRlEnroll.setVisibility(View.VISIBLE);
                mEnrollContainer.setVisibility(View.GONE);
                // Status 7, 5 and 23 enable the row (only 5 counts places), 0 defers to the
                // registration type, 20 and unknown codes hide, and the rest disable it with a
                // fixed label.
                switch (courseStatusCode) {
                    case 7:
                        enableEnroll(R.string.course_unlogin, false);
                        break;
                    case 0:
                        refreshRegistStatus(registType);
                        break;
                    case 4:
                        unEnableEnroll(R.string.course_state_waiting_auditings);
                        break;
                    case 5:
                        enableEnroll(R.string.course_state_enroll_again, true);
                        break;
                    case 1:
                        // Status 1 and 21 also show a start time when the matching ISO string is
                        // present.
                        unEnableEnroll(R.string.course_state_will_enroll, exData.get("courseinfo_regist_start_time"));
                        break;
                    case 2:
                        unEnableEnroll(R.string.course_finish_enroll);
                        break;
                    case 3:
                        unEnableEnroll(R.string.course_number_full);
                        break;
                    case 6:
                        unEnableEnroll(R.string.course_offline_enroll);
                        break;
                    case 20:
                        hideEnroll();
                        break;
                    case 23:
                        enableEnroll(R.string.course_course_unlock, false);
                        break;
                    case 22:
                        unEnableEnroll(R.string.course_course_over);
                        break;
                    case 21:
                        unEnableEnroll(R.string.course_will_begin, exData.get("courseinfo_course_start_time"));
                        break;
                    default:
                        hideEnroll();
                        break;
                }
            }
        }
    }

    /**
     * The listener only forwards to onClickEnroll, so all enroll rules live there.
     */
    private void setListener() {
        mRlEnroll.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                onClickEnroll();
            }
        });
    }

    private void showEnroll() {
        show(true);
    }

    /**
     * Shows nothing when no fragment manager is reachable; the dialog itself is built inside the
     * builder callback under the tag stockOrUnLockDlg.
     */
    private void showStockOrUnLockDlg(final String perionTitle) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            CourseViewUtil.safeShowDialogFragment(fragmentManager,
                    new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public CommonConfirmDlg build() {
                            return getStockOrUnLockDlg(perionTitle);
                        }
                    }, "stockOrUnLockDlg");
        }

    }

    private void showUnPassAllDlg(final String perionTitle) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            CourseViewUtil.safeShowDialogFragment(fragmentManager,
                    new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public CommonConfirmDlg build() {
                            return getUnPassAllDlg(perionTitle);
                        }
                    }, "unPassAllDlg");
        }
    }

    /**
     * Opens the coin certificate screen with object type "course", the course title and an id from
     * getObjectId.
     */
    private void showUsableCoinCertificateDialogFragment() {
        if (platformCourseInfo == null) {
            return;
        }
        CmpLaunchUtil.cmpLaunchCoinCertificate(getContext(),
                getObjectId(platformCourseInfo.getExData().get("courseinfo_custom_id"),
                        platformCourseInfo.getCourseId()), "course"
                ,
                platformCourseInfo.getTitle());
    }

    /**
     * Prefixes the course id with a non-empty custom id: custom id "abc" and course id "123" give
     * "abc_123", while a null or empty custom id gives "123".
     */
    private String getObjectId(Object customId, String courseId) {
        String mObjectId = courseId;
        // A custom id that is not a String fails here with a ClassCastException.
        if (customId != null && !StringUtil.isEmpty((String) customId)) {
            mObjectId = ((String) customId) + "_" + mObjectId;
        }
        return mObjectId;
    }

    /**
     * Disabled row with a fixed label and no second line.
     */
    private void unEnableEnroll(int strId) {
        mRlEnroll.setEnabled(false);
        mtvEnroll.setText(strId);
        mtvlastnum.setVisibility(View.GONE);
    }

    /**
     * Disabled row whose second line shows the given ISO time, or is hidden when the time is null.
     */
    private void unEnableEnroll(int strId, Object enrollTime) {
        mRlEnroll.setEnabled(false);
        mtvEnroll.setText(strId);
        if (enrollTime != null) {
            mtvlastnum.setVisibility(View.VISIBLE);
            // The value is cast to String and parsed as ISO before TimeUtil formats it.
            Date date = TimeUtil.isoToDate((String) enrollTime);
            mtvlastnum.setText(StringUtil.getAppContextString(R.string.course_enroll_time, TimeUtil.getDateStr(date)));
        } else {
            mtvlastnum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        this.platformCourseInfo = platformCourseInfo;
        if (platformCourseInfo != null) {
            int courseStatusCode;
            courseStatusCode = (int) platformCourseInfo.getExData().get("course_status_code");
            // 状态进入或离开 20 时刷新目录
            if (mCourseStatusCode == 20 && courseStatusCode != 20
                    ||
                    (mCourseStatusCode != -1 && mCourseStatusCode != 20 &&
                            courseStatusCode == 20)) {
                // Example: going from 20 to 0, or from 0 to 20, refreshes the catalog; going from
                // -1 to 20 does not, because -1 only marks the first update.
                MethodBridgeUtil.refreshCatalog();
            }
            // Stored after the comparison, so the next update is compared with this one.
            mCourseStatusCode = courseStatusCode;
            // A visible plugin is redrawn. A hidden one is shown and drawn (or hidden again) for the new state.
            if (isVisible()) {
                refreshView();
            } else {
                showEnroll();
                refreshView();
            }
        } else {
            // A null course info hides the plugin, and the stored info is null from then on.
            hideEnroll();
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Views first, then the click, then a first draw; refreshView draws nothing if no course
        // info has been stored yet.
        initView();
        setListener();
        refreshView();
    }

}
