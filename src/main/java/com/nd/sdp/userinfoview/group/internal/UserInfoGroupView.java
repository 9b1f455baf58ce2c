/*
 * Lays out an avatar, rows of user-info particle views and an optional trailing insert view inside
 * one ViewGroup. ready() makes new particles visible and attaches them, hides unused ones, then
 * setUserInfoList has ViewPresenter group the particles into rows keyed by row number and requests
 * layout. onMeasure measures every child without limits, picks the layout width and has
 * ViewPresenter.calculateHeight fill mPointMap with each child's position and return a HeightInfo.
 * onLayout hands those results to an LTR or RTL presenter. Attach and detach register and
 * unregister this view with the injected GroupViewManager.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ent.EntUiUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.ViewIdGenerator;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 头像及文字组合
 */
@SuppressLint("ViewConstructor")
public final class UserInfoGroupView extends ViewGroup implements IUserInfoGroupView {

    private static final String TAG = "UserInfoGroupView";
    /**
     * Static, so every instance shares them; each constructor overwrites them, and ViewPresenter
     * reads them as the gap after the avatar and the gap between rows.
     */
    static int sMarginLeft;
    static int sMarginTop;
    /**
     * 该组合的值是从上到下排序在某行时所有的用户信息控件
     * 需要在{@link #onDetachedFromWindow()}、
     * {@link #setUserInfoList(List)}时维护该Map
     */
    private final Map<Integer, List<IParticle>> mUserViewMap;
    /**
     * Top-left point of each placed child, keyed by the child's view id; rebuilt in onMeasure and
     * read in onLayout.
     */
    private final Map<Integer, Point> mPointMap;
    private GroupViewManager.MyRequest mMyRequest;
    /**
     * 宽度
     */
    private int mSettedWidth;

    /**
     * Must not be private, because the members injector assigns it directly during the
     * constructor's inject call.
     */
    @Inject
    GroupViewManager mGroupViewManager;

    /**
     * 头像之后的操作view
     */
    private View mInsertView;
    /**
     * Stays null until the first onMeasure, so onLayout depends on measure running before layout.
     */
    private HeightInfo mHeightInfo;
    /**
     * Width actually used for the last measure: either mSettedWidth or the width from the measure
     * spec.
     */
    private int mLayoutWidth;

    @Inject
    ILog mILog;

    /**
     * @param context Context
     */
    public UserInfoGroupView(Context context, View insertView, int width) {
        // Injection has to come before the log call below, because mILog is only assigned by
        // inject; setInsertView runs before the maps exist and works only because it does not
        // touch them.
        super(context);

        // 生成id
        setId(ViewIdGenerator.generateViewId());

        // 依赖注入
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);

        // get各个margin值
        sMarginLeft = EntUiUtil.dip2px(getContext(), R.dimen.user_info_view_group_margin_left);
        sMarginTop = EntUiUtil.dip2px(getContext(), R.dimen.user_info_view_group_margin_top);

        // 设置宽度
        mSettedWidth = width;

        // A ViewGroup skips its own drawing by default; this turns drawing back on.
        setWillNotDraw(false);
        setInsertView(insertView);

        mILog.d(TAG, "constructor viewId=" + getId());

        // 每行的信息 Map
        mUserViewMap = new HashMap<>();
        mPointMap = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces the row grouping; keys from 1 hold text rows and key 0 holds the avatar, if there
     * is one.
     */
    private void listToLine(List<IParticle> list) {
        mUserViewMap.clear();
        // 按头像、单行显示等规则把控件分配到各行
        ViewPresenter.listToMonoLineMap(list, mUserViewMap);
    }

    /**
     * addView throws if the child already has a parent, so children that are already attached
     * (here or elsewhere) and null views are skipped.
     */
    private void safeAddView(View view) {
        if (view != null && view.getParent() == null) {
            addView(view);
        }
    }

    /**
     * Used when a child is added without layout params, as safeAddView does.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * 获取当前的请求
     *
     * @return 当前请求
     */
    public GroupViewManager.MyRequest getMyRequest() {
        return mMyRequest;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached groups are registered with the manager and removed again in
        // onDetachedFromWindow; the row map is cleared first, so a detached view has no rows until
        // setUserInfoList runs again.
        mGroupViewManager.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // do clear
        mUserViewMap.clear();

        mGroupViewManager.remove(this);
        super.onDetachedFromWindow();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // getLayoutDirection exists only from API 17, so older devices always use the
        // left-to-right presenter.
        boolean isRtl = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isRtl = getLayoutDirection() ==
                            View.LAYOUT_DIRECTION_RTL;
        }
        if (isRtl) {
            LayoutPresenterRTL layoutPresenterRTL = new LayoutPresenterRTL();
            // 按计算好的坐标布局
            layoutPresenterRTL.layoutByPoint(mInsertView, mUserViewMap, mPointMap, mHeightInfo, mLayoutWidth);
        } else {
            LayoutPresenterLTR layoutPresenterLTR = new LayoutPresenterLTR();
            // 按计算好的坐标布局
            layoutPresenterLTR.layoutByPoint(mInsertView, mUserViewMap, mPointMap, mHeightInfo, mLayoutWidth);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 取出给定的宽度和高度
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int screenHeight = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED lets each child report its natural size; children that do not fit are
        // narrowed later through setMaxWidth in ViewPresenter.calLineHeight.
        measureChildren(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.UNSPECIFIED));

        // 设置了宽度时以设置的宽度为准
        if (mSettedWidth == 0) {
            mLayoutWidth = screenWidth;
        } else {
            mLayoutWidth = mSettedWidth;
        }

        // 获取到最终控件高度信息， 在onLayout中使用
        mHeightInfo = ViewPresenter.calculateHeight(mLayoutWidth, mPointMap, mUserViewMap, mInsertView);
        // 设置整个控件的高度，宽度
        setMeasuredDimension(mLayoutWidth, mHeightInfo.getHeight());
    }

    /**
     * 要展示view
     *
     * @param request    请求
     * @param newList    新增
     * @param unUsedList 没有用的
     */
    public void ready(IViewManagerG.IRequest request, @NonNull List<IParticle> newList,
                         @NonNull Collection<IParticle> unUsedList) {
        mILog.d(TAG, "ready viewId=" + getId()
                + ", cmp=" + request.getInfoKey().getComponent()
                + ", uid=" + request.getInfoKey().getUid()
                + ", ext=" + UIVSUtil.flat(request.getInfoKey().getExtraParams())
                + ", newList=" + Util.getViewIdString(newList)
                + ", unused=" + Util.getViewIdString(unUsedList));
        // Particles in newList are shown and attached if they have no parent; unused particles are
        // only set to GONE and stay attached.
        for (IParticle particle : newList) {
            View view = particle.getView();
            particle.getView().setVisibility(View.VISIBLE);
            safeAddView(view);
        }

        for (IParticle particle : unUsedList) {
            particle.getView().setVisibility(View.GONE);
        }

        // 通过list，得到需要当行显示的用户信息 .. 将控件填入到这个Map中
        setUserInfoList(newList);
    }

    /**
     * insertView
     *
     * @param insertView 操作view
     */
    @Override
    public void setInsertView(View insertView) {
        if (mInsertView != insertView) {
            // The old insert view is detached before the new one is attached, so at most one
            // insert view stays among the children.
            removeView(mInsertView);
            mInsertView = insertView;
            safeAddView(mInsertView);
            postInvalidate();
        }
    }

    /**
     * 设置当前请求
     *
     * @param MyRequest 当前请求
     */
    public void setMyRequest(GroupViewManager.MyRequest MyRequest) {
        mMyRequest = MyRequest;
    }

    /**
     * Padding set through this method is discarded, and the layout code places children without
     * any padding.
     */
    @Override
    public void setPadding(@Px int left, @Px int top, @Px int right, @Px int bottom) {
    }

    /**
     * 设置控件List
     *
     * @param newList 新数据源
     */
    public void setUserInfoList(List<IParticle> newList) {
        mUserViewMap.clear();
        listToLine(newList);
        requestLayout();
    }

    /**
     * 设置宽度值
     *
     * @param width 值
     */
    @Override
    public void setWidth(int width) {
        // A relayout is requested only when the width actually changes; passing 0 goes back to the
        // measure-spec width.
        if (mSettedWidth != width) {
            mSettedWidth = width;
            requestLayout();
        }
    }
}
